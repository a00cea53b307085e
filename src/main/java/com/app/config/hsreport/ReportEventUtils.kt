/*
 * Turns user actions in the app into analytics events and hands them to the shared AliyunLogHelper
 * instance. Each function copies its arguments into an insertion-ordered map under fixed key names
 * and calls reportEvent with a log store constant and an event name equal to the function's own
 * name. Click events use CLICK_STORE_DATA, download and login outcomes use ACTION_STORE_DATA, and
 * page views use PAGE_SHOW_STORE_DATA. Nothing is returned, and the actual write may happen later,
 * once a credential token has been fetched.
 */
package com.app.config.hsreport

import com.app.config.utils.log.AliyunLogHelper

object ReportEventUtils {
    /**
     * These labels are plain string constants that no function below reads; callers pass them in
     * as values such as page_type or page_source.
     */
    const val WoDe = "我的"
    const val TuJi = "图集"
    const val MeTu = "美图"
    const val DaTi = "答题"
    const val BillboardList = "排行榜"
    const val SamllBillboardList = "引导排行榜"
    const val defaultPage = "MainActivity"
    const val CollectionUserInfo = "收集用户信息弹窗"
    /**
     * page_view: 页面浏览 page_type-页面类型 page_source-页面来源
     */
    fun page_view(page_type: String, page_source: String) {
        // A LinkedHashMap keeps insertion order, so reportEvent writes page_type before
        // page_source into the log.
        val valueMap: MutableMap<String, String> = LinkedHashMap()
        valueMap["page_type"] = page_type
        valueMap["page_source"] = page_source
        // Page views are the only events sent to the page store; navigation and every other event
        // go to the click or action store.
        AliyunLogHelper.instance.reportEvent(AliyunLogHelper.PAGE_SHOW_STORE_DATA,"page_view", valueMap)
    }

    /**
     * navigation_view:导航浏览 nav_name-导航名称
     */
    fun navigation_view(nav_name: String) {
        val valueMap: MutableMap<String, String> = LinkedHashMap()
        valueMap["nav_name"] = nav_name
        // A navigation tap counts as a click, so it goes to the click store even though it is a
        // kind of view.
        AliyunLogHelper.instance.reportEvent(AliyunLogHelper.CLICK_STORE_DATA,"navigation_view", valueMap)
    }

    /**
     * invite_friend:邀请好友 clickType 点击类型
     */
    fun invite_friend(clickAction: String) {
        val valueMap: MutableMap<String, String> = LinkedHashMap()
        // The argument is stored under the key clickType, the same key that simulation_click,
        // zfb_icon_click and share_click use.
        valueMap["clickType"] = clickAction
        AliyunLogHelper.instance.reportEvent(AliyunLogHelper.CLICK_STORE_DATA,"invite_friend", valueMap)
    }

    /**
     * login:登录 login_type-登录类型
     */
    fun login(login_type: String) {
        val valueMap: MutableMap<String, String> = LinkedHashMap()
        valueMap["login_type"] = login_type
        // The login attempt is logged as a click; its result is logged separately by login_success
        // or login_fail in the action store.
        AliyunLogHelper.instance.reportEvent(AliyunLogHelper.CLICK_STORE_DATA,"login", valueMap)
    }

    /**
     * login_success:登录成功 login_type-登录类型
     */
    fun login_success(login_type: String) {
        val valueMap: MutableMap<String, String> = LinkedHashMap()
        valueMap["login_type"] = login_type
        AliyunLogHelper.instance.reportEvent(AliyunLogHelper.ACTION_STORE_DATA,"login_success", valueMap)
    }

    /**
     * login_fail:登录失败 login_type-登录类型 fail_reason-登录失败原因
     */
    fun login_fail(login_type: String, fail_reason: String) {
        val valueMap: MutableMap<String, String> = LinkedHashMap()
        valueMap["login_type"] = login_type
        // fail_reason is written exactly as the caller gives it, with no trimming or length limit
        // applied here.
        valueMap["fail_reason"] = fail_reason
        AliyunLogHelper.instance.reportEvent(AliyunLogHelper.ACTION_STORE_DATA,"login_fail", valueMap)
    }

    /**
     * hddownload_click:高清下载点击 pic_type-图片类型 pic_id-图片id
     */
    fun hddownload_click(pic_type: String, pic_id: String) {
        val valueMap: MutableMap<String, String> = LinkedHashMap()
        valueMap["pic_type"] = pic_type
        valueMap["pic_id"] = pic_id
        // HD and normal downloads use the same keys and store, so only the event name tells them
        // apart.
        AliyunLogHelper.instance.reportEvent(AliyunLogHelper.CLICK_STORE_DATA,"hddownload_click", valueMap)
    }

    /**
     * hddownload_success:高清下载成功 pic_type-图片类型 pic_id-图片id
     */
    fun hddownload_success(pic_type: String, pic_id: String) {
        val valueMap: MutableMap<String, String> = LinkedHashMap()
        valueMap["pic_type"] = pic_type
        valueMap["pic_id"] = pic_id
        // Success and failure go to the action store, while the click that started the download
        // goes to the click store.
        AliyunLogHelper.instance.reportEvent(AliyunLogHelper.ACTION_STORE_DATA,"hddownload_success", valueMap)
    }

    /**
     * hddownload_fail:高清下载失败 pic_type-图片类型 pic_id-图片id fail_reason-下载失败原因
     */
    fun hddownload_fail(pic_type: String, pic_id: String, fail_reason: String) {
        val valueMap: MutableMap<String, String> = LinkedHashMap()
        valueMap["pic_type"] = pic_type
        valueMap["pic_id"] = pic_id
        valueMap["fail_reason"] = fail_reason
        AliyunLogHelper.instance.reportEvent(AliyunLogHelper.ACTION_STORE_DATA,"hddownload_fail", valueMap)
    }

    /**
     * download_click:下载点击 pic_type-图片类型 pic_id-图片id
     */
    fun download_click(pic_type: String, pic_id: String) {
        val valueMap: MutableMap<String, String> = LinkedHashMap()
        valueMap["pic_type"] = pic_type
        valueMap["pic_id"] = pic_id
        AliyunLogHelper.instance.reportEvent(AliyunLogHelper.CLICK_STORE_DATA,"download_click", valueMap)
    }

    /**
     * download_success:下载成功 pic_type-图片类型 pic_id-图片id
     */
    fun download_success(pic_type: String, pic_id: String) {
        val valueMap: MutableMap<String, String> = LinkedHashMap()
        valueMap["pic_type"] = pic_type
        valueMap["pic_id"] = pic_id
        AliyunLogHelper.instance.reportEvent(AliyunLogHelper.ACTION_STORE_DATA,"download_success", valueMap)
    }

    /**
     * download_fail:下载失败 pic_type-图片类型 pic_id-图片id fail_reason-下载失败原因
     */
    fun download_fail(pic_type: String, pic_id: String, fail_reason: String) {
        val valueMap: MutableMap<String, String> = LinkedHashMap()
        valueMap["pic_type"] = pic_type
        valueMap["pic_id"] = pic_id
        valueMap["fail_reason"] = fail_reason
        AliyunLogHelper.instance.reportEvent(AliyunLogHelper.ACTION_STORE_DATA,"download_fail", valueMap)
    }

    fun answer_click(IfRight: Boolean, qusetion_id: String) {
        val valueMap: MutableMap<String, String> = LinkedHashMap()
        // The boolean is sent as one of two fixed text labels, not as true or false.
        valueMap["if_right"] = if (IfRight) "正确" else "错误"
        valueMap["qusetion_id"] = qusetion_id
        AliyunLogHelper.instance.reportEvent(AliyunLogHelper.CLICK_STORE_DATA,"answer_click", valueMap)
    }

    fun simulation_click(clickAction: String) {
        val valueMap: MutableMap<String, String> = LinkedHashMap()
        // A fixed prefix and a hyphen go in front of the action, so an action "A" is logged as
        // prefix-A under clickType.
        valueMap["clickType"] = "模拟用户信息-$clickAction"
        AliyunLogHelper.instance.reportEvent(AliyunLogHelper.CLICK_STORE_DATA,"simulation_click", valueMap)
    }

    fun zfb_icon_click() {
        val valueMap: MutableMap<String, String> = LinkedHashMap()
        // This event takes no arguments, so every call logs the same fixed clickType value.
        valueMap["clickType"] = "绑定支付宝点击"
        AliyunLogHelper.instance.reportEvent(AliyunLogHelper.CLICK_STORE_DATA,"zfb_icon_click", valueMap)
    }

    /**
     * share_click:分享点击
     * 参数：clickType -点击类型
     */
    fun share_click(clickType: String, clickAction: String) {
        val valueMap: MutableMap<String, String> = LinkedHashMap()
        valueMap["clickType"] = clickAction
        AliyunLogHelper.instance.reportEvent(AliyunLogHelper.CLICK_STORE_DATA,"share_click", valueMap)
    }
}
