/*
 * Holds one display item for a list: an image path, a height, live-state and data-type codes, and
 * an optional native ad object.
 */
package com.client.service.model

import com.anythink.nativead.api.NativeAd

class IllustratedMarket {

    // 图片路径
    var imgPath: String = ""
    // 高度
    var height = 0
    // 直播状态
    var liveState = 0
    // 数据类型
    var dataType = 1
    // 广告对象
    var nativeAd: NativeAd? = null

    constructor()

    /**
     * Only imgPath appears in the text, so the other fields are not visible in logs.
     */
    override fun toString(): String {
        return "IllustratedMarket(imgPath='$imgPath')"
    }
}
