/*
 * Requests a pinned home-screen shortcut that opens RankActivity with the item's label and uid as
 * extras, and reports the outcome through a callback. createPinShortcuts first calls
 * isShortcutExit: an existing pin yields HAS_CREATED at once, otherwise it sends the pin request,
 * waits three seconds and checks again on the main thread. isShortcutExit matches pinned shortcuts
 * by id, and on devices chosen by needCheckSameName it throws when only a same-label shortcut
 * exists.
 */
package com.app.mamager.shortcut

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutManager
import android.os.Build
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import com.app.rank.activity.RankActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object ShortCutHelper {


    fun createPinShortcuts(
        context: Context,
        item: ShortcutInfo,
        block: (ShortCutState) -> Unit,
    ) {
        // When pinning is unsupported the callback is never invoked, so callers receive no state.
        if (ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
            // On matching devices this call can throw, which leaves this method before any request
            // is built.
            if (isShortcutExit(context, item)) {
                block.invoke(ShortCutState.HAS_CREATED)
                return
            }
            val builder: ShortcutInfoCompat.Builder =
                ShortcutInfoCompat.Builder(context, item.uid)
            builder.setShortLabel(item.label)
            builder.setAlwaysBadged()
            builder.setIcon(item.drawableRes, context)
            val pinnedShortcutInfo: Intent = Intent(context, RankActivity::class.java)
            pinnedShortcutInfo.putExtra("name", item.label)
            pinnedShortcutInfo.putExtra("id", item.uid)
            pinnedShortcutInfo.putExtra("isShortcut", true)
            builder.setIntent(pinnedShortcutInfo, "android.intent.action.VIEW")
            val info = builder.build()
            val shortcutCallbackIntent =
                ShortcutManagerCompat.createShortcutResultIntent(context, info)
            // The callback is a broadcast PendingIntent with request code 0, and FLAG_IMMUTABLE is
            // set from API 31 (S) on.
            val requestPinShortcut = ShortcutManagerCompat.requestPinShortcut(
                context, info, PendingIntent.getBroadcast(
                    context,
                    0,
                    shortcutCallbackIntent,
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE else 0
                ).intentSender
            )
            // Give the launcher time to add the shortcut before checking the result
            CoroutineScope(Dispatchers.IO).launch {
                // The wait is fixed, so a pin confirmed after three seconds is still reported as
                // CREATE_FAIL.
                delay(3000)
                withContext(Dispatchers.Main) {
                    if (requestPinShortcut && isShortcutExit(context, item)) {
                        block.invoke(ShortCutState.CREATE_SUCCESS)
                    } else {
                        block.invoke(ShortCutState.CREATE_FAIL)
                    }
                }

            }
        }
    }

    fun isShortcutExit(context: Context, item: ShortcutInfo): Boolean {
        val shortcutManager = context.getSystemService(ShortcutManager::class.java) ?: return false
        // An id match returns true from isShortcutExit at once, while label matches only set the
        // fold's result; for example, pinned ids "a" and "b" with labels "X" and "Y", checked
        // against uid "c" and label "Y", fold to true.
        val sizeWithSameShortName = shortcutManager
            .pinnedShortcuts
            .fold(false) { sizeSameShortName: Boolean, shortcutInfoSystem: android.content.pm.ShortcutInfo ->
                if (shortcutInfoSystem.id == item.uid) {
                    return true
                }
                return@fold sizeSameShortName || item.label == shortcutInfoSystem.shortLabel
            }
        // A label match alone never counts as existing: the method either throws or returns false.
        if (sizeWithSameShortName && needCheckSameName()) {//存在同名快捷方式华为需要检测提示
            throw RuntimeException("huawei shortcut exit with same label")
        }
        return false
    }

    private fun needCheckSameName(): Boolean {
        val model = Build.MANUFACTURER
        // Manufacturer names are compared ignoring case (Huawei reports "HUAWEI"). Vivo needs the
        // check on every version, Huawei only up to 8.1 (O_MR1).
        return if ("vivo".equals(model, true)) {
            true
        } else "huawei".equals(model, true) && Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1
    }


}
