/*
 * Adds icon and intent setters to ShortcutInfoCompat.Builder. A resource id becomes a Drawable and
 * a Drawable becomes a Bitmap, so every path ends in the Bitmap overload. That overload passes the
 * bitmap through ImageUtils.merge when mergeWithLauncher is true.
 */
package com.app.mamager.shortcut

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.TextUtils
import androidx.annotation.ChecksSdkIntAtLeast
import androidx.annotation.DrawableRes
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.IconCompat

fun ShortcutInfoCompat.Builder.setIcon(
    icon: Bitmap,
    context: Context,
    mergeWithLauncher: Boolean = true,
): ShortcutInfoCompat.Builder {
    // The return inside apply exits setIcon itself, handing back this builder for chaining.
    this.apply {
        if (mergeWithLauncher && canSharpWithLauncher()) {
            setIcon(IconCompat.createWithBitmap(ImageUtils.merge(icon, context)))
        } else {
            setIcon(IconCompat.createWithBitmap(icon))
        }

        return this
    }
}

fun ShortcutInfoCompat.Builder.setIcon(
    icon: Drawable,
    context: Context,
    mergeWithLauncher: Boolean = true,
): ShortcutInfoCompat.Builder {
    return setIcon(ImageUtils.drawable2Bitmap(icon), context, mergeWithLauncher)
}

fun ShortcutInfoCompat.Builder.setIcon(
    @DrawableRes drawableRes: Int,
    context: Context,
    mergeWithLauncher: Boolean = true,
): ShortcutInfoCompat.Builder {
    // The drawable is resolved with the application context's theme, not an activity's.
    val icon = ImageUtils.drawable2Bitmap(
        ResourcesCompat.getDrawable(
            context.resources,
            drawableRes,
            context.applicationContext.theme
        )
    )
    return setIcon(icon, context, mergeWithLauncher)
}


/**
 * The annotation lets lint treat a true result as API 26 or higher; since it always returns true,
 * mergeWithLauncher alone decides.
 */
@ChecksSdkIntAtLeast(Build.VERSION_CODES.O)
private fun canSharpWithLauncher(): Boolean {
    return true
}

/**
 * Changes the passed intent in place; shortcut intents need an action.
 */
fun ShortcutInfoCompat.Builder.setIntent(
    intent: Intent,
    action: String = "android.intent.action.VIEW",
): ShortcutInfoCompat.Builder {
    // Keep an action already set on the intent
    if (TextUtils.isEmpty(intent.action)) {
        intent.action = action
    }
    return setIntent(intent)
}
