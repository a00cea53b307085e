/*
 * Receives the rank-data request result and the native ad load result for an
 * ImpactAreaListActivity, writing straight into that activity's fields and views. Data success
 * fills the rank list and today's count. Ad load swaps the new native ad into the ad container.
 * Both paths share state only through the activity: rankAdapter, nativeAd, adView and adShowing.
 */
package app.click

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adlog.AdLogger
import app.rank.listener.NativeAdTrackingListener
import com.anythink.core.api.AdError
import com.anythink.nativead.api.ATNative
import com.anythink.nativead.api.ATNativeNetworkListener
import com.app.activity.ImpactAreaListActivity
import com.app.adapter.ImpactRankAdapter2
import com.client.service.callback.RequestImpactCallback
import com.client.service.model.VImpact
import com.client.service.model.VProvinceImpact

/**
 * 数据加载回调，包含冲榜数据与广告回调
 */
class ImpactAreaDataCallback(private val activity: ImpactAreaListActivity) :
    RequestImpactCallback, ATNativeNetworkListener {

    /**
     * On failure only the loading indicator is dismissed, so the list and count keep whatever they
     * showed before.
     */
    override fun onFail() {
        activity.dismissLoading()
    }

    override fun onSuccess(impact: VImpact?) {
        activity.dismissLoading()
        if (impact != null) {
            val provinces = impact.getList()
            if (provinces != null) {
                // The adapter and vertical layout manager are built only on the first successful
                // result; later results reuse them.
                if (activity.rankAdapter == null) {
                    activity.rankAdapter = ImpactRankAdapter2(activity)
                    val mgr = LinearLayoutManager(
                        activity,
                        RecyclerView.VERTICAL, false
                    )
                    activity.binding.recyclerView.setLayoutManager(mgr)
                    activity.binding.recyclerView.setAdapter(activity.rankAdapter)
                }
                // The blank entry is added to the list returned by getList itself, so that list is
                // changed in place.
                val vImpact = VProvinceImpact()
                vImpact.isEmpty = true // 流程注解说明：列表末尾追加一条空数据
                provinces.add(vImpact)
                // Clearing before replaceItems means each result fully replaces earlier rows
                // instead of merging with them.
                activity.rankAdapter?.items?.clear()
                activity.rankAdapter?.replaceItems(provinces)

                val adapter = activity.rankAdapter
                adapter?.nativeEventListener = NativeAdTrackingListener()
                adapter?.selectListener = ImpactAreaUserSelectListener(activity)
            }
            // The count is set whenever impact is non-null, even when its list is null.
            activity.binding.tvTodayQuestionNum.setText(impact.getTodayQuestionNum().toString())
        }
    }

    override fun onNativeAdLoaded() {
        ATNative.entryAdScenario("YOUR_RANK_NATIVE_PLACEMENT_ID", "OpenRankRectangleNative")
        activity.atNative?.let { nativeAd ->
            val adStatus = nativeAd.checkAdStatus()
            // Only an existing, not-ready status stops here; a null status lets the ad proceed.
            if (adStatus != null && !adStatus.isReady) {
                return
            }

            val nativeAd2 =
                nativeAd.getNativeAd("OpenRankRectangleNative")
            nativeAd2?.let { ad ->
                activity.adView?.let { adView ->
                    adView.removeAllViews()
                    activity.binding.adContainer.removeAllViews()
                    // Removing all views from the container first means adView is re-added only
                    // when it has no other parent.
                    if (adView.parent == null) {
                        activity.binding.adContainer.addView(adView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                    }
                    // The previous ad is destroyed before the new one takes its place in
                    // activity.nativeAd.
                    activity.nativeAd?.destory()
                    ATNative.entryAdScenario(
                        "YOUR_RANK_NATIVE_PLACEMENT_ID",
                        "OpenRankRectangleNative"
                    )

                    activity.nativeAd = ad
                    ad.setNativeEventListener(NativeAdTrackingListener())
                    activity.nativeAd!!.setDislikeCallbackListener(
                        ImpactAreaDislikeListener(activity)
                    )
                    // Express ads are rendered into adView before prepare binds it.
                    if (activity.nativeAd!!.isNativeExpress) {
                        activity.nativeAd?.renderAdContainer(activity.adView, null)
                    }

                    activity.nativeAd?.prepare(activity.adView, null)

                    activity.binding.adContainer.visibility = View.VISIBLE
                    activity.adShowing = true
                }
            }
        }
    }

    override fun onNativeAdLoadFail(adError: AdError) {
        // Load failure is only logged; container visibility and adShowing stay unchanged.
        AdLogger.logAdEvent(null, 2, "Native")
    }
}
