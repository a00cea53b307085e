package com.app.mamager

/**
 * 广告位: the TopOn placement ids, one place for what the ad managers load and what the screens show.
 */
object AdPlacementConfig {
    /** 插屏广告位 */
    const val INTERSTITIAL_PLACEMENT_ID = "your_placement_id"

    /** 激励视频广告位 */
    const val REWARD_PLACEMENT_ID = "b659e4f08979c6"
}
