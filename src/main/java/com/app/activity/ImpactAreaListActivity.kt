/*
 * Screen listing the areas of one city. onCreate builds the view and wires the back, home and
 * share buttons. It then passes one ImpactAreaDataCallback both to the native ad loader, when
 * AppHelper.isAdLoaded is true, and to the city ranking request keyed by the AD_CODE extra.
 * Because the callback is shared, ad events and ranking data both arrive there. setControlsVisible
 * hides the buttons and ad while the page is captured, and brings the ad back only when adShowing
 * is set.
 */
package com.app.activity

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import app.click.ImpactAreaClickListener
import app.click.ImpactAreaDataCallback
import app.click.StoragePermissionImageClickListener
import app.common.AppHelper
import app.common.AppInfoUtils
import app.dialog.SharePosterDialog
import app.dialog.SimulationUserDialog
import com.anythink.nativead.api.ATNative
import com.anythink.nativead.api.ATNativeAdView
import com.anythink.nativead.api.NativeAd
import com.app.adapter.ImpactRankAdapter2
import com.app.config.base.BaseActivity
import com.client.service.APIRequestManager
import com.selsato.ctds1ds73ru9sa.databinding.ActivityAreaImpactBinding

/**
 * The areas of one city (extras AD_CODE, AD_NAME) ranked like the provinces, today's answer count
 * and, when ads are on, a native ad.
 */
class ImpactAreaListActivity : BaseActivity() {
    lateinit var binding: ActivityAreaImpactBinding
    var rankAdapter: ImpactRankAdapter2? = null
    @JvmField
    var userDialog: SimulationUserDialog? = null
    var shareBitmap: Bitmap? = null
    var shareDialog: SharePosterDialog? = null
    var atNative: ATNative? = null
    var adView: ATNativeAdView? = null
    var nativeAd: NativeAd? = null
    var adShowing = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAreaImpactBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.back.setOnClickListener(ImpactAreaClickListener(this, 0))
        binding.backHome.setOnClickListener(ImpactAreaClickListener(this, 1))
        binding.share.setOnClickListener(StoragePermissionImageClickListener(binding.share, this))
        val callback = ImpactAreaDataCallback(this)
        if (AppHelper.isAdLoaded()) {
            atNative = ATNative(this, "YOUR_RANK_NATIVE_PLACEMENT_ID", callback)
            adView = ATNativeAdView(this)
            val width = AppInfoUtils.getScreenWidth(this)
            // The ad size follows the screen, with height equal to width divided by 2.4; for
            // example, a width of 1080 asks for 1080 by 450.
            atNative?.setLocalExtra(mapOf<String, Any>("key_width" to width, "key_height" to (width / 2.4).toInt()))
            atNative?.makeAdRequest()
        }
        showLoading()
        // showLoading runs before the request so the page waits for the callback; a missing
        // AD_CODE extra is passed on as null.
        APIRequestManager.getInstance().getCityRankingList(0, intent.getStringExtra(ImpactProvinceListActivity.AD_CODE), callback)
    }

    /** Shows or hides the buttons and the ad (hidden while the page is captured). */
    fun setControlsVisible(visible: Boolean) {
        val visibility = if (visible) View.VISIBLE else View.INVISIBLE
        binding.back.visibility = visibility
        binding.backHome.visibility = visibility
        binding.share.visibility = visibility
        // The ad container uses GONE rather than INVISIBLE and comes back only while an ad is
        // showing, so an empty container takes no space.
        binding.adContainer.visibility = if (visible && adShowing) View.VISIBLE else View.GONE
    }
}
