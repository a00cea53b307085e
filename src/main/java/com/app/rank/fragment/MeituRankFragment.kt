/*
 * Shows a two-column staggered grid of images fetched page by page from APIRequestManager, with
 * empty ad items mixed in when AppHelper reports ads as loaded. The first load runs when the
 * fragment becomes visible with a network connection and an empty list. It sizes the items from
 * the screen width, starts an ATNative ad request, and then loads page 1. Pull-up load-more
 * fetches the next page and appends it to the adapter. The page counter moves before each request
 * and steps back on a failed or empty load-more, never below 1. Lifecycle callbacks forward pause
 * and resume to the adapter's cached ad views and destroy each item's native ad.
 */
package com.app.rank.fragment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.anythink.core.api.AdError
import com.anythink.nativead.api.ATNative
import com.anythink.nativead.api.ATNativeNetworkListener
import app.common.AppHelper
import app.common.AppInfoUtils
import app.common.DensityUtils
import app.common.ToastUtils
import com.app.config.base.BaseActivity
import app.dialog.RankBigImageDialog
import adlog.AdLogger
import com.app.rank.adapter.NativeMeituListAdapter
import app.rank.listener.MeituItemClickListener
import app.rank.listener.MeituRefreshListener
import com.client.service.APIRequestManager
import com.client.service.callback.RequestMeituListCallback
import com.client.service.model.IllustratedMarket
import com.selsato.ctds1ds73ru9sa.databinding.FragmentMeituMarketBinding
import kotlin.random.Random
import kotlin.random.nextInt

class MeituRankFragment : Fragment() {
    lateinit var binding: FragmentMeituMarketBinding
    var hostActivity: FragmentActivity? = null
    private var nativeAdLoader: ATNative? = null
    /**
     * Screen width minus 40dp, in pixels. It is set on the first visible load and also passed to
     * the ad loader as the ad height.
     */
    private var availableWidth = 0
    /**
     * Half of availableWidth, which is one column's width. buildMarketList bases every item height
     * on it, so it must be set before a page is built.
     */
    private var itemWidth = 0
    var adapter: NativeMeituListAdapter? = null
    /**
     * List handed to each new adapter on a first-page load. Load-more appends through
     * adapter.markets instead of this field.
     */
    private val markets = ArrayList<IllustratedMarket>()
    /**
     * Page number of the latest request. It changes before the request is sent and is rolled back
     * when a load-more fails or comes back empty.
     */
    private var page: Long = 1
    /**
     * Key and label from the last first-page response, copied onto the adapter as imgParam1 and
     * imgParam2.
     */
    private var listKey: String? = null
    private var listLabel: String? = null
    /**
     * A successful ad load is ignored here; a failed load is only logged through AdLogger.
     */
    private val nativeAdListener = object : ATNativeNetworkListener {
        override fun onNativeAdLoaded() {

        }

        override fun onNativeAdLoadFail(adError: AdError) {
            AdLogger.logAdEvent(null,2,"Native")
        }
    }

    var stateHolder: RankBigImageDialog? = null
    /**
     * Inflates the layout and wires up pull-up load-more, with pull-to-refresh switched off. It
     * then replays a visible hint now that hostActivity is set.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentMeituMarketBinding.inflate(layoutInflater)
        hostActivity = activity
        val refreshListener = MeituRefreshListener(this)
        binding.refresh.setOnRefreshListener(refreshListener)
        binding.refresh.setEnableRefresh(false)
        // Without a network connection, the load-more spinner is closed at once and no page is
        // requested.
        binding.refresh.setOnLoadMoreListener {
            if (AppInfoUtils.isNetworkConnected(AppHelper.appContext)) {
                loadPage(true)
            } else {
                binding.refresh.finishLoadMore()
            }
        }
        if (userVisibleHint) setUserVisibleHint(true)
        return binding.root
    }

    /**
     * Destroys each item's native ad, then empties the adapter's list and detaches it along with
     * the click callback. Finally it dismisses any loading dialog that loadPage left open on the
     * host.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (adapter != null) {
            if (adapter!!.markets != null) {
                Log.i(adapter!!.tag, "Recycle Destory:" + adapter!!.markets!!.size)
                for (market in adapter!!.markets!!) {
                    if (market.nativeAd != null) market.nativeAd!!.destory()
                }
                adapter!!.markets!!.clear()
                adapter!!.markets = null
            }
            adapter!!.itemClickCallback = null
        }
        (hostActivity as? BaseActivity)?.dismissLoading()
    }

    /**
     * Pauses every cached ad view while the fragment is not in front; onResume resumes them the
     * same way.
     */
    override fun onPause() {
        super.onPause()
        if (adapter != null) {
            for (view in adapter!!.adCache.values) {
                view.onPause()
                Log.i(adapter!!.tag, "Ad View onPause:$view")
            }
        }

    }

    override fun onResume() {
        super.onResume()
        if (adapter != null) {
            for (view in adapter!!.adCache.values) {
                view.onResume()
                Log.i(adapter!!.tag, "Ad View onResume:$view")
            }
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            // Offline, or before the view exists, returns early without marking anything loaded,
            // so the next visible call (or onCreateView) tries again.
            if (!AppInfoUtils.isNetworkConnected(AppHelper.appContext) || hostActivity == null) {
                return
            }
            // Only an empty list starts the initial load, so becoming visible again neither
            // reloads the page nor requests a new ad.
            if (markets.isEmpty()) {
                // Example: a 1080px screen at density 3 turns 40dp into 120px, giving
                // availableWidth 960 and itemWidth 480.
                availableWidth = AppInfoUtils.getScreenWidth(hostActivity) - DensityUtils.dpToPx(
                    40f
                )
                itemWidth = availableWidth / 2
                if (hostActivity != null) {
                    // The result is not used; the ad loader is created either way
                    AppHelper.isAdLoaded()
                    nativeAdLoader =
                        ATNative(hostActivity!!, "YOUR_MEITU_NATIVE_PLACEMENT_ID", nativeAdListener)
                    // Local extras for the ad loader: the width is one column and the height is
                    // the full available width. Two network-specific height keys are set to 0 and
                    // WRAP_CONTENT.
                    val params = HashMap<String, Any>()
                    params["key_width"] = itemWidth!!
                    params["key_height"] = availableWidth!!
                    params["tt_image_height"] = 0
                    params["gdtad_height"] =
                        FrameLayout.LayoutParams.WRAP_CONTENT
                    nativeAdLoader?.setLocalExtra(params)
                    nativeAdLoader?.makeAdRequest()
                }
                loadPage(false)
            }
        } else {
            (hostActivity as? BaseActivity)?.dismissLoading()
        }
    }

    /**
     * Requests one page of image paths. With isLoadMore true it advances the page and appends;
     * with false it resets to page 1 and rebuilds the adapter and layout manager. A loading dialog
     * is shown when the host is a BaseActivity and is dismissed in both callbacks.
     */
    fun loadPage(isLoadMore: Boolean) {
        (hostActivity as? BaseActivity)?.showLoading()
        if (isLoadMore) {
            page++
        } else {
            page = 1
        }
        APIRequestManager.getInstance()
            .getMeituList(page, object : RequestMeituListCallback {
                override fun onSuccess(data: List<String>?, key: String?, label: String?) {
                    (hostActivity as? BaseActivity)?.dismissLoading()
                    // A null result leaves the list and empty views untouched; a load-more steps
                    // page back.
                    if (data == null) {
                        if (isLoadMore) {
                            page--
                            if (page < 1) {
                                page = 1
                            }
                            binding.refresh.finishLoadMore()
                        }
                        return
                    }
                    // On a first-page load, an empty result only shows the empty views and leaves
                    // any earlier list in place. Otherwise the old adapter's list is cleared and
                    // everything is rebuilt.
                    if (!isLoadMore) {
                        if (data.size == 0) {
                            binding.emptyHint.visibility = View.VISIBLE
                            binding.emptyImg.visibility = View.VISIBLE
                            return
                        }
                        binding.emptyHint.visibility = View.GONE
                        binding.emptyImg.visibility = View.GONE
                        if (adapter != null) {
                            adapter!!.markets?.clear()
                        }
                        markets.clear()
                        markets.addAll(buildMarketList(data))
                        listKey = key
                        listLabel = label
                        // A new adapter is created on every first-page load, so the ad loader and
                        // both image parameters must be copied onto it each time.
                        adapter = NativeMeituListAdapter(
                            this@MeituRankFragment,
                            markets,
                            MeituItemClickListener(this@MeituRankFragment)
                        )
                        adapter!!.imgParam1 = listKey
                        adapter!!.imgParam2 = listLabel
                        adapter!!.nativeAdLoader = nativeAdLoader
                        val layoutManager = StaggeredGridLayoutManager(
                            2,
                            StaggeredGridLayoutManager.VERTICAL
                        )
                        layoutManager.orientation = StaggeredGridLayoutManager.VERTICAL
                        binding.recycler.layoutManager = layoutManager
                        binding.recycler.adapter = adapter
                    } else {
                        // An empty load-more page undoes the increment, so the same page is
                        // requested next time.
                        if (data.size == 0) {
                            page--
                            if (page < 1) {
                                page = 1
                            }
                            ToastUtils.show("没有更多数据")
                        } else if (adapter != null && adapter!!.markets != null) {
                            val dataList: List<IllustratedMarket> = buildMarketList(data)
                            val fromIndex = adapter!!.markets!!.size
                            val count = dataList.size
                            adapter!!.markets!!.addAll(dataList)
                            adapter!!.notifyItemRangeInserted(fromIndex, count)
                        }
                        // Closes the load-more spinner in both the empty and the appended case.
                        binding.refresh.finishLoadMore()
                    }
                }

                // On a load-more failure, closes the footer after 1000 ms, marks it unsuccessful
                // and rolls the page back. A failed first page only dismisses the loading dialog.
                override fun onFail() {
                    (hostActivity as? BaseActivity)?.dismissLoading()
                    if (isLoadMore) {
                        binding.refresh.finishLoadMore(1000, false, false)
                        page--
                        if (page < 1) {
                            page = 1
                        }
                    }
                }
            })
    }

    /**
     * Turns each path into an item with a random liveState of 0 or 1 and a height of itemWidth *
     * 2.16 plus a random offset of -10 to 20 dp, so the staggered columns vary. When ads are
     * loaded, an empty dataType 2 item follows each odd index, so 4 paths give p0, p1, ad, p2, p3,
     * ad.
     */
    fun buildMarketList(imgPaths: List<String>): ArrayList<IllustratedMarket> {
        val res = ArrayList<IllustratedMarket>()
        val adIndex = 1
        var index = 0
        val maxItemHeight = itemWidth * 2.16
        // Read once, so ad interleaving is decided for the whole page at the same time.
        val isAdLoaded = AppHelper.isAdLoaded()
        for (path in imgPaths) {
            println("index = $index , value = $path")
            // True at odd indices. index restarts at 0 for every page, so the ad positions are
            // counted within the page only.
            val nextAdItem = index % 2 == adIndex
            val market = IllustratedMarket()
            market.imgPath = path
            val yOffset = Random.nextInt(IntRange(-10, 20))
            // Example: with itemWidth 480 the base height is 1036.8. An offset of 10dp at density
            // 3 adds 30, and toInt gives 1066.
            market.height = (DensityUtils.dpToPx(yOffset.toFloat()) + maxItemHeight).toInt()
            market.liveState = Random.nextInt(IntRange(0, 1))
            res.add(market)
            if (isAdLoaded && nextAdItem) {
                val adMarket = IllustratedMarket()
                adMarket.dataType = 2
                res.add(adMarket)
            }
            index += 1
        }
        return res
    }

    companion object {
        const val INITIAL_STATE = 0
    }
}
