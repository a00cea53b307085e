/*
 * Routes clicks from several screens through one listener, using an integer mode fixed at
 * construction to pick the action in a single when. Many modes only show a toast, and some also
 * report a simulation click event. Modes 12 and 14 clear the app's caches and schedule
 * ClearCompleteListener, and modes 13 and 15 start feedback. Any unlisted mode finishes every
 * activity held by ActivityStack.
 */
package app.click

import android.os.Environment
import android.view.View
import com.app.config.hsreport.ReportEventUtils
import com.umeng.umcrash.UMCrash
import app.feedback.permission.initFeedback
import app.common.AppHelper
import app.common.AppInfoUtils
import app.common.ToastUtils
import app.rank.listener.ClearCompleteListener
import app.manager.ActivityStack
import bolts.Task

/**
 * 杂项 (模式 0-19)：
 * SettingActivity(0-5) / BillboardListDialog(6) /
 *   SimulationUserDialog(7-11) / SettingMarketFragment+SettingRankFragment(12-15 共享实现) /
 *   TestActivity(16-18) / TestaActivity(其余)。
 */
class MiscClickListener(private val mode: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (mode) {
            // SettingActivity
            0 -> {
                AppHelper.showToast("微信登录按钮") }
            1 -> {
                AppHelper.showToast("清除缓存") }
            2 -> {
                AppHelper.showToast("检查更新") }
            3 -> {
                AppHelper.showToast("注销") }
            4 -> {
                AppHelper.showToast("关于") }
            5 -> {
                AppHelper.showToast("退出登录") }
            // BillboardListDialog
            6 -> {
            }
            // SimulationUserDialog
            7 -> {
            }
            8 -> {
                // Modes 8 to 11 each pair a toast with a simulation_click report whose label names
                // the tapped element.
                ToastUtils.showToast("智商分达到130开启功能"); ReportEventUtils.simulation_click("关注") }
            9 -> {
                ToastUtils.showToast("智商分达到140开启功能"); ReportEventUtils.simulation_click("打招呼") }
            10 -> {
                ToastUtils.showToast("智商分达到150开启功能"); ReportEventUtils.simulation_click("查看更多生活照") }
            11 -> {
                ToastUtils.showToast("智商分达到150开启功能"); ReportEventUtils.simulation_click("生活照-图片") }
            // SettingMarketFragment + SettingRankFragment（共享实现）
            12, 14 -> {
                AppHelper.showToast("清除缓存")
                // appContext is force-unwrapped, so these modes throw if it has not been set.
                AppHelper.showCacheSize(AppHelper.appContext!!)
                val context = AppHelper.appContext!!
                AppHelper.deleteRecursive(context.cacheDir)
                // The external cache directory is deleted only while external storage is mounted;
                // otherwise only the internal cache is cleared.
                if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
                    AppHelper.deleteRecursive(context.externalCacheDir)
                }
                if (mode == 12) {
                    // The callback runs on the UI thread after a 400 ms delay.
                    Task.delay(400L).continueWith(ClearCompleteListener(), Task.UI_THREAD_EXECUTOR)
                } else {
                    Task.delay(400L).continueWith(ClearCompleteListener(), Task.UI_THREAD_EXECUTOR)
                }
            }
            // initFeedback runs directly, with no toast or event report.
            13, 15 -> initFeedback()
            // TestActivity
            16 -> {
                val s = "https://oss.img.vendor.example/Question/ee8b8a76aabe4536981cfb0e99402d03.jpeg?Expires=1707454799&OSSAccessKeyId=YOUR_ACCESS_KEY_ID&Signature=YOUR_SIGNATURE"
                val index1: Int = s.indexOf("Expires=")
                // Takes the 10 characters that follow the 8-character "Expires=" marker. If the
                // marker were absent, indexOf would return -1 and the range would become 7 to 17.
                val finalUrl = s.substring(index1 + 8, index1 + 10 + 8)
                val log = "测试结果---->>$finalUrl"
                println(log)
            }
            17 -> {
                AppInfoUtils.isNetworkConnected(AppHelper.appContext)
            }
            18 -> {
                //主动触发崩溃以测试友盟上报
                val i = 3 / 0
                UMCrash.generateCustomLog("test_umeng", "UmengException_自定义异常代码")
            }
            // TestaActivity
            else -> {
                // Every mode not matched above, including negative ones, ends up here.
                ActivityStack.finishAll() }
        }
    }
}
