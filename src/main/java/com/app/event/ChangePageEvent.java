package com.app.event;

/**
 * Asks the home screen to show its last page (我的).
 */
public final class ChangePageEvent {
}
