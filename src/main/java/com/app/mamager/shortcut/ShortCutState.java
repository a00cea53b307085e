/*
 * Outcome of a shortcut request: created now, creation failed, or already present.
 */
package com.app.mamager.shortcut;

public enum ShortCutState {
    CREATE_SUCCESS,CREATE_FAIL,HAS_CREATED
}
