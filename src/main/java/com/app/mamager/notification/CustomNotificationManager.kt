/*
 * Posts app notifications through one lazily created shared instance. One kind is a dismissible
 * push notification with a random id. The other is an ongoing custom-layout notification that is
 * re-posted under one fixed id. Both create methods fetch the system NotificationManager on first
 * use, cache it, register their channel and write the shared companion flag before building
 * PendingIntents. Cancel calls do nothing until a create method has run.
 */
package com.app.mamager.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.Html
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import com.app.rank.activity.RankActivity
import com.selsato.ctds1ds73ru9sa.R
import java.util.Random
import kotlin.random.Random as KotlinRandom
import kotlin.random.nextInt

class CustomNotificationManager {

    /**
     * Stays null until a create method runs, so the safe calls in the cancel methods are no-ops
     * before then.
     */
    private var mManager: NotificationManager? = null
    /**
     * Kept between calls to createNotificationForCustom and reset by cancelAllNotify, so the next
     * custom call builds a fresh one.
     */
    private var mBuilder: NotificationCompat.Builder? = null

    fun cancelAllNotify() {
        mManager?.cancelAll()
        mBuilder = null
    }

    fun cancelByNotifyId(id: Int) {
        mManager?.cancel(id)
    }

    fun createGeTuiNotification(context: Context, title: String, contextText: String, mChannelId: String) {

        if (mManager == null) {
            mManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        }
        // Registering a channel whose id already exists does not create a second one, so running
        // this on every call is allowed.
        val channGeTuiel = NotificationChannel(
            mChannelId,
            mCustomChannelName, NotificationManager.IMPORTANCE_DEFAULT
        )
        mManager?.createNotificationChannel(channGeTuiel)

        // Stored in the companion, so the value written here is shared by every instance and by
        // the other create method. It is FLAG_IMMUTABLE on API 31 and later and
        // FLAG_UPDATE_CURRENT below that.
        mFlag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.FLAG_IMMUTABLE
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }

        val activityIntent = Intent(context, RankActivity::class.java)
        activityIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        activityIntent.putExtra(INTENT_EXTRA_GE_TUI_KEY, "打开排行榜")
        // 这个 PendingIntent 主要是用来给 Notification 使用的
        val contentIntent = PendingIntent.getActivity(context,
            0,
            activityIntent,
        mFlag
        )

        val pushBuilder = NotificationCompat.Builder(
            context, mChannelId
        )
            .setSmallIcon(R.mipmap.app_ic_launcher)
            .setAutoCancel(true)
            .setContentTitle(title)
            .setContentText(contextText)
            .setOnlyAlertOnce(true)
            .setSound(null)
            .setContentIntent(contentIntent)

        // 随机通知 id
        val idRange = IntRange(4432, 99999999)
        // The id is drawn from 4432 to 99999999 inclusive, so push notifications usually sit side
        // by side. A repeated draw would replace the earlier notification.
        val mAnInt = KotlinRandom.nextInt(idRange)
        mManager?.notify(mAnInt, pushBuilder.build())
    }


    fun createNotificationForCustom(context: Context, questionNum: String):Notification? {

        if (mManager == null) {
            mManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        }
        val channGeTuiel = NotificationChannel(
            mCustomChannelId,
            mCustomChannelName, NotificationManager.IMPORTANCE_DEFAULT
        )
        mManager?.createNotificationChannel(channGeTuiel)

        mFlag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.FLAG_IMMUTABLE
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }

        val remoteViews = RemoteViews(context.packageName, R.layout.view_notify_layout)
        val intentOpenPage = Intent(NOTIFICATION_ACTION_OPEN_RANK_PAGE)
        val openPageIntent = PendingIntent.getBroadcast(context,
            0,
            intentOpenPage,
            mFlag
        )

        // An empty count falls back to "5", so the text reads 再猜5题 with the number shown in red.
        val txt = if (questionNum.isEmpty()) "5" else questionNum
        // 末尾展示这个文案：再猜 X 题
        remoteViews.setTextViewText(R.id.tv_income_info, Html.fromHtml("再猜<font color= #FC3129>${txt}</font>题", Html.FROM_HTML_MODE_LEGACY))

        // A random request code keeps this PendingIntent from matching an earlier one that has the
        // same activity intent.
        val nextInt = Random().nextInt()
        val activityIntent = Intent(context, RankActivity::class.java)
        activityIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP

        // 这个 PendingIntent 主要是用来给 Notification 使用的
        val contentIntent = PendingIntent.getActivity(context,
            nextInt,
            activityIntent,
            mFlag
        )
        remoteViews.setOnClickPendingIntent(R.id.root_layout, contentIntent)

        // On the first call the builder is made ongoing and not auto-cancelled. Later calls only
        // swap the view and the tap intent and keep the other settings.
        if (mBuilder == null) {
            mBuilder = NotificationCompat.Builder(context, mCustomChannelId)
                .setSmallIcon(R.mipmap.app_ic_launcher)
                .setAutoCancel(false)
                .setOngoing(true)
                .setCustomContentView(remoteViews)
                .setOnlyAlertOnce(true)
                .setSound(Uri.EMPTY)
                .setContentIntent(contentIntent)
        } else {
            mBuilder?.setCustomContentView(remoteViews)
            mBuilder?.setContentIntent(contentIntent)
        }

        // A fixed id means each call updates the same notification instead of adding one. The
        // return value is a second build from the same builder.
        mManager?.notify(NOTIFICATION_ID, mBuilder!!.build())

        return mBuilder?.build()
    }


    companion object {

        const val mCustomChannelName = "猜图通知"

        const val INTENT_EXTRA_GE_TUI_KEY = "intent_extra_ge_tui_key"

        var mFlag = 0

        const val NOTIFICATION_ACTION_OPEN_RANK_PAGE = "com.selsato.ctds1ds73ru9sa.notification_action_open_rank_page"
        var mCustomChannelId  = "ctds_custom_channel_id01321"

        var NOTIFICATION_ID = 0
        /**
         * Kotlin's default lazy is synchronized, so the first access from any thread creates the
         * single shared instance.
         */
        val instance: CustomNotificationManager by lazy {
            CustomNotificationManager()
        }
    }
}
