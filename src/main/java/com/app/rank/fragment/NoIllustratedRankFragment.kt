/*
 * Shows a three-column staggered grid of images fetched page by page from
 * APIRequestManager.getIllList, inserting empty ad items when AppHelper reports ads as loaded.
 * Becoming visible with a host activity starts the first load if the list is empty. It then checks
 * the image and phone-state permissions, builds a PermissionDialog when either is missing, and
 * requests both through XXPermissions. The fragment is registered on EventBus from onCreateView to
 * onDestroyView, and each HomeAnswerRightEvent received in that time puts its image at the top of
 * the grid. Paging is rolled back on failed or empty load-more, and lifecycle callbacks reach the
 * adapter's cached ad views and native ads.
 */
package com.app.rank.fragment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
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
import app.dialog.PermissionDialog
import app.dialog.RankBigImageDialog
import com.app.event.HomeAnswerRightEvent
import adlog.AdLogger
import com.app.rank.adapter.NativeIllustratedListAdapter
import app.rank.listener.NoIllustratedItemListener
import app.rank.listener.NoIllustratedPermissionCallback
import statusbar.StatusBarUtils
import com.client.service.APIRequestManager
import com.client.service.callback.RequestMeituListCallback
import com.client.service.model.IllustratedMarket
import com.selsato.ctds1ds73ru9sa.databinding.FragmentIllMarketBinding
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class NoIllustratedRankFragment : Fragment() {
    lateinit var binding: FragmentIllMarketBinding
    var hostActivity: FragmentActivity? = null
    private var nativeAdLoader: ATNative? = null
    /**
     * A quarter of the screen width minus 40dp, used as both the width and the height in ad
     * requests.
     */
    private var itemWidth = 0
    var adapter: NativeIllustratedListAdapter? = null
    private val markets = ArrayList<IllustratedMarket>()
    /**
     * Page number of the latest request. It changes before the request is sent and is rolled back
     * when a load-more fails or comes back empty.
     */
    private var page: Long = 1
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
     * Assigned only when at least one permission is missing; otherwise it keeps whatever value it
     * held before.
     */
    var permissionDialog: PermissionDialog? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentIllMarketBinding.inflate(layoutInflater)
        hostActivity = activity
        // Paired with the unregister in onDestroyView, so answer events are only handled while the
        // view exists.
        EventBus.getDefault().register(this)
        val statusBarHeight = StatusBarUtils.getStatusBarHeight(AppHelper.appContext)
        // A status bar taller than 50px pushes the refresh layout down by its height. A shorter
        // one leaves the layout's own margins unchanged.
        if (statusBarHeight > 50) {
            val layoutParams =
                binding.refreshLayout.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.setMargins(0, statusBarHeight, 0, 0)
            binding.refreshLayout.layoutParams = layoutParams
        }
        // Pull-to-refresh is off. Without a network connection, load-more only closes its spinner.
        binding.refreshLayout.setEnableRefresh(false)
        binding.refreshLayout.setOnLoadMoreListener {
            if (AppInfoUtils.isNetworkConnected(AppHelper.appContext)) {
                loadPage(true)
            } else {
                binding.refreshLayout.finishLoadMore()
            }
        }
        if (userVisibleHint) setUserVisibleHint(true)
        return binding.root
    }

    /**
     * Destroys each item's native ad, then empties the adapter's list and detaches it along with
     * the click callback. This runs on fragment destroy, after onDestroyView has already left
     * EventBus.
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
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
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
        // A visible call before the view exists is run again by onCreateView.
        if (isVisibleToUser && hostActivity != null) {
            if (AppInfoUtils.isNetworkConnected(AppHelper.appContext)) {
                // Only an empty list loads. Later visible calls skip the page and ad request but
                // still run the permission check below.
                if (markets.isEmpty()) {
                    // Example: a 1080px screen at density 3 gives 1080 - 120 = 960, so itemWidth
                    // is 240.
                    val availableWidth = AppInfoUtils.getScreenWidth(hostActivity) - DensityUtils.dpToPx(
                        40f
                    )
                    itemWidth = availableWidth / 4
                    // The ad loader is created only when ads are already reported loaded.
                    // Otherwise nativeAdLoader stays as it was, which is null on the first load,
                    // and is passed to the adapter as it stands.
                    if (hostActivity != null && AppHelper.isAdLoaded()) {
                        nativeAdLoader =
                            ATNative(hostActivity!!, "YOUR_ILLUSTRATED_NATIVE_PLACEMENT_ID", nativeAdListener)
                        val params = HashMap<String, Any>()
                        params["key_width"] = itemWidth!!
                        params["key_height"] = itemWidth!!
                        params["tt_image_height"] = 0
                        params["gdtad_height"] =
                            FrameLayout.LayoutParams.WRAP_CONTENT
                        nativeAdLoader?.setLocalExtra(params)
                        nativeAdLoader?.makeAdRequest()
                    }
                    loadPage(false)
                }
            }
            // Each part of the dialog is hidden when its permission is already granted: hideTop
            // covers images and hideBottom covers phone state.
            val imagesGranted =
                XXPermissions.isGranted(AppHelper.appContext, Permission.READ_MEDIA_IMAGES)
            val phoneStateGranted =
                XXPermissions.isGranted(AppHelper.appContext, Permission.READ_PHONE_STATE)
            if (!imagesGranted || !phoneStateGranted) {
                val builder = PermissionDialog.PermissionDialogBuilder(hostActivity!!)
                builder.params.hideTop = imagesGranted
                builder.params.hideBottom = phoneStateGranted
                permissionDialog = builder.build()
            }
            // Runs on every visible call, whether or not the permissions are already granted. The
            // outcome goes to NoIllustratedPermissionCallback.
            XXPermissions.with(this)
                .permission(Permission.READ_MEDIA_IMAGES, Permission.READ_PHONE_STATE)
                .request(NoIllustratedPermissionCallback(this))
        }
    }

    /**
     * Requests one page of image paths. With isLoadMore true it advances the page and appends;
     * with false it resets to page 1 and rebuilds the adapter. A null result or a failed load-more
     * rolls the page back, never below 1. No loading dialog is involved here.
     */
    fun loadPage(isLoadMore: Boolean) {
        if (isLoadMore) {
            page++
        } else {
            page = 1
        }
        APIRequestManager.getInstance().getIllList(page, object : RequestMeituListCallback {
            override fun onSuccess(data: List<String>?, key: String?, label: String?) {
                if (data == null) {
                    if (isLoadMore) {
                        page--
                        if (page < 1) {
                            page = 1
                        }
                        binding.refreshLayout.finishLoadMore()
                    }
                    return
                }
                // On a first-page load, an empty result only shows the empty views and keeps any
                // earlier list. Otherwise the old adapter's list is cleared, markets is rebuilt,
                // and a new adapter with a three-column layout is installed.
                if (!isLoadMore) {
                    if (data.size == 0) {
                        binding.emptyHint.visibility = View.VISIBLE
                        binding.emptyImage.visibility = View.VISIBLE
                        return
                    }
                    binding.emptyHint.visibility = View.GONE
                    binding.emptyImage.visibility = View.GONE
                    if (adapter != null) {
                        adapter!!.markets?.clear()
                    }
                    markets.clear()
                    markets.addAll(buildMarketList(data))
                    adapter = NativeIllustratedListAdapter(
                        this@NoIllustratedRankFragment,
                        markets,
                        NoIllustratedItemListener(this@NoIllustratedRankFragment)
                    )
                    // The adapter is recreated on each first-page load, so the ad loader is copied
                    // onto it every time.
                    adapter!!.nativeAdLoader = nativeAdLoader
                    val layoutManager = StaggeredGridLayoutManager(
                        3,
                        StaggeredGridLayoutManager.VERTICAL
                    )
                    layoutManager.orientation = StaggeredGridLayoutManager.VERTICAL
                    binding.recyclerView.layoutManager = layoutManager
                    binding.recyclerView.adapter = adapter
                } else {
                    // An empty load-more page undoes the increment, so the same page is requested
                    // again next time.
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
                    binding.refreshLayout.finishLoadMore()
                }
            }

            // On a load-more failure, closes the footer after 1000 ms, marks it unsuccessful and
            // rolls the page back. A failed first page changes nothing.
            override fun onFail() {
                if (isLoadMore) {
                    binding.refreshLayout.finishLoadMore(1000, false, false)
                    page--
                    if (page < 1) {
                        page = 1
                    }
                }
            }
        })
    }

    /**
     * Items added by answer events since the last ad slot was inserted. It is emptied each time it
     * reaches three.
     */
    private val pendingMarkets = ArrayList<IllustratedMarket?>()

    /**
     * Handles HomeAnswerRightEvent on the main thread by putting the event's image at the top of
     * the grid. It does nothing when the event or its img is null, or before the first page has
     * filled markets. Each call first destroys and clears the native ad of every ad item in
     * markets, then prepends the new item and redraws the whole list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun answerRightEvent(event: HomeAnswerRightEvent?) {
        if (event == null) {
            return
        }
        if (markets.isEmpty()) {
            return
        }
        val imgPath = event.img ?: return
        for (market in markets) {
            if (market.dataType == 2) {
                market.nativeAd?.destory()
                market.nativeAd = null
            }
        }
        val dataList = ArrayList<IllustratedMarket>()
        val market = IllustratedMarket()
        market.imgPath = imgPath
        dataList.add(market)
        pendingMarkets.add(market)
        // Example: the first two events each insert only their image at index 0, while the third
        // inserts [image, ad] and resets the count.
        if (pendingMarkets.size == 3) {
            val adMarket = IllustratedMarket()
            adMarket.dataType = 2
            dataList.add(adMarket)
            pendingMarkets.clear()
        }
        if (adapter != null) {
            // Runs only when addAll reports a change. It then redraws every row, including the ad
            // items whose native ads were just cleared.
            if (adapter!!.markets!!.addAll(0, dataList)) {
                adapter!!.notifyDataSetChanged()
            }
        }
    }

    /**
     * Turns paths into items and adds an empty dataType 2 item after each index where index % 3 ==
     * 2, as long as ads are loaded. For example, 6 paths give p0, p1, p2, ad, p3, p4, p5, ad.
     * AppHelper.isAdLoaded is checked for each path, so the result can change partway through a
     * page.
     */
    fun buildMarketList(imgPaths: List<String>): ArrayList<IllustratedMarket> {
        val res = ArrayList<IllustratedMarket>()
        var index = 0
        val plpIndex = 2
        for (path in imgPaths) {
            println("index = $index , value = $path")
            val nextAdItem = index % 3 == plpIndex
            val market = IllustratedMarket()
            market.imgPath = path
            res.add(market)
            if (AppHelper.isAdLoaded() && nextAdItem) {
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
