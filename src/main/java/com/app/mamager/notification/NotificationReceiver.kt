/*
 * Handles broadcasts whose action is NOTIFICATION_ACTION_OPEN_RANK_PAGE by starting RankActivity;
 * it ignores any other action.
 */
package com.app.mamager.notification

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.app.rank.activity.RankActivity

/**
 * 接收自定义通知栏的反馈
 */
class NotificationReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action
        // Putting the constant first means a null action simply fails the comparison.
        if (CustomNotificationManager.NOTIFICATION_ACTION_OPEN_RANK_PAGE == action) {
            // 从非 Activity 的 Context 启动需要 NEW_TASK
            val rankIntent = Intent(context, RankActivity::class.java)
            rankIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(rankIntent)
        }
    }
}
