package com.client.service.callback

import com.client.service.model.VAreaInfo

/**
 * 功能：请求上报地址选择的接口回调
 */
interface RequestReportAddressSelectCallback {

    // 获取地址成功的回调
    fun onSuccess(areaInfo: VAreaInfo)

    // 获取地址失败的回调
    fun onFail(errorMsg: String? = null)
}
