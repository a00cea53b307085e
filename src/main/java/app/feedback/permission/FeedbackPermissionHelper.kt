/*
 * Sets up the feedback SDK and opens its feedback screen, and builds the dialog that asks the user
 * to confirm a sensitive permission request. initFeedback registers one interceptor each for
 * camera, album and audio recording, then sets the user nick, and opens the activity last.
 * showPermissionDialog sends confirm to PermissionDialogListener with action 0 and cancel with
 * action 1.
 */
@file:JvmName("FeedbackPermissionHelper")

package app.feedback.permission

import android.app.AlertDialog
import android.content.Context

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI
import com.alibaba.sdk.android.feedback.impl.InterruptCallback

import app.common.AppHelper

fun initFeedback(){
    //设置权限拦截器
    FeedbackAPI.setPermissionInterrupt("camera", PermissionInterruptCallback(0)) //相机权限拦截
    FeedbackAPI.setPermissionInterrupt("album", PermissionInterruptCallback(1))//相册权限拦截
    FeedbackAPI.setPermissionInterrupt("audio_record", PermissionInterruptCallback(2))//麦克风权限拦截
    // The nick puts the WeChat nickname in parentheses before the user id, so a nickname "Tom" and
    // id "42" become "(Tom)42".
    FeedbackAPI.setUserNick("("+AppHelper.getWxNickName()+")"+AppHelper.getUserId())
    FeedbackAPI.openFeedbackActivity()
}

/**
 * 弹框提示的方法
 */
fun showPermissionDialog(context: Context, permissionName: String?, permissionDesc: String?, callback: InterruptCallback){
    val builder = AlertDialog.Builder(context)
    builder.setTitle("即将进行敏感权限授权")
    // A null permissionName or permissionDesc appears as the text "null", because string templates
    // turn null into that text.
    builder.setMessage("$permissionName"+"权限作用：$permissionDesc")
    builder.setPositiveButton("确定",
        PermissionDialogListener(callback, 0))
    builder.setNegativeButton("取消",
        PermissionDialogListener(callback, 1))
    builder.show()
}
