/*
 * Holds the id, label and drawable resource for one pinned shortcut.
 */
package com.app.mamager.shortcut

data class ShortcutInfo(
    var uid: String,
    var label: CharSequence,
    var drawableRes: Int
)
