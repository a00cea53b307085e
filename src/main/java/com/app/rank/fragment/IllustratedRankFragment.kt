/*
 * Shows illustration image strings in a three-column staggered grid, fetched page by page from
 * APIRequestManager, and requests a native ad when the fragment becomes visible. onCreateView
 * builds the binding, registers with EventBus and wires the adapter. setUserVisibleHint starts the
 * first load while loadedImages is empty, and the refresh layout's load-more calls
 * loadIllustrations(true). The requests share page, which is rolled back when a load-more fails or
 * returns nothing. loadedImages holds the last reloaded page, and answerRightEvent checks it
 * before inserting an image at the top.
 */
package com.app.rank.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.viewbinding.ViewBindings
import com.anythink.nativead.api.ATNative
import com.anythink.nativead.api.ATNativeAdView
import com.anythink.nativead.api.NativeAd
import com.app.event.HomeAnswerRightEvent
import com.app.market.adapter.IllustratedMarketAdapter
import com.app.rank.activity.RankActivity
import com.client.service.APIRequestManager
import com.client.service.callback.RequestMeituListCallback
import com.selsato.ctds1ds73ru9sa.R
import com.selsato.ctds1ds73ru9sa.databinding.FragmentIllRankBinding
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import app.common.AppHelper
import app.common.AppInfoUtils
import app.common.ToastUtils
import app.dialog.RankBigImageDialog
import app.rank.listener.IllustrationDialogListener
import app.rank.listener.IllustratedNativeAdListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import statusbar.StatusBarUtils
import java.util.ArrayList
import java.util.HashMap

class IllustratedRankFragment : Fragment() {
    companion object {
        const val EMPTY_INT = 0
    }

    lateinit var binding: FragmentIllRankBinding
    @JvmField
    var activity: FragmentActivity? = null

    var adapter: IllustratedMarketAdapter? = null
    var refresher: RankBigImageDialog? = null
    /**
     * Start Ad
     */
    var nativeAdLoader: ATNative? = null
    var nativeAd: NativeAd? = null
    var adView: ATNativeAdView? = null
    /**
     * End Ad
     */

    val loadedImages: MutableList<String?> = ArrayList()
    /**
     * The 1-based number of the most recent page requested; a load-more raises it before the
     * request and lowers it again if that page brings nothing.
     */
    var page: Long = 1

    /**
     * is=true asks for the next page and appends it, while false reloads page 1. Example: with
     * page 3, a load-more requests page 4; if that fails, returns null or returns an empty list,
     * page goes back to 3.
     */
    fun loadIllustrations(`is`: Boolean) {
        if (activity is RankActivity) {
            (activity as RankActivity?)?.showLoading()
        }

        if (`is`) {
            page++
        } else {
            page = 1
        }
        APIRequestManager.getInstance().getIllList(page, object : RequestMeituListCallback {
            override fun onFail() {
                if (activity != null) {
                    if (activity is RankActivity) {
                        (activity as RankActivity?)?.dismissLoading()
                    }
                }
                if (`is`) {
                    // Ends the load-more as unsuccessful after a 1000 ms delay without flagging
                    // that no more data exists, so the user can pull again.
                    binding.refresh.finishLoadMore(1000, false, false)
                    page--
                    if (page < 1) {
                        page = 1
                    }
                }
            }

            override fun onSuccess(imgs: List<String>?, suffix: String?, scale: String?) {
                if (activity != null) {
                    if (activity is RankActivity) {
                        (activity as RankActivity?)?.dismissLoading()
                    }
                }
                // On a reload, a null list changes nothing beyond dismissing the loading indicator.
                // On a load-more, it is handled like a failure.
                if (imgs == null && `is`) {
                    binding.refresh.finishLoadMore(1000, false, false)
                    page--
                    if (page < 1) {
                        page = 1
                    }
                }
                imgs?.let { None ->
                    if (!`is`) {
                        // An empty reload shows the empty hint and returns before clearing, so
                        // items already in the adapter stay on screen.
                        if (None.isEmpty()) {
                            binding.emptyHint.setVisibility(View.VISIBLE)
                            binding.emptyImg.setVisibility(View.VISIBLE)
                            return
                        } else {
                            binding.emptyHint.setVisibility(View.GONE)
                            binding.emptyImg.setVisibility(View.GONE)
                        }
                        // The adapter's list is cleared and loadedImages takes the new page.
                        // suffix and scale are then set on the adapter before replaceItems, so
                        // they apply to the new rows.
                        adapter?.items?.clear()
                        loadedImages.clear()
                        loadedImages.addAll(None)
                        adapter?.let { beta ->
                            beta.imageSuffix = suffix
                            beta.imageScale = scale
                            beta.replaceItems(loadedImages)
                        }

                    } else {
                        if (None.isEmpty()) {
                            page--
                            if (page < 1) {
                                page = 1
                            }
                            // A toast is shown, and load-more stays enabled because finishLoadMore
                            // below passes no no-more-data flag.
                            ToastUtils.show("没有更多数据")
                        } else {
                            adapter?.appendItems(None)
                        }
                        binding.refresh.finishLoadMore()
                    }
                }
            }
        })
    }

    /**
     * Runs on the main thread because it changes the adapter's list and calls
     * notifyDataSetChanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun answerRightEvent(event: HomeAnswerRightEvent?) {
        // Events are ignored until a first page has loaded. An image is inserted at the top only
        // if it is not already in the list.
        if (event != null && !loadedImages.isEmpty()) {
            val image = event.img
            if (image != null && !loadedImages.contains(image)) {
                adapter?.let { mAdapter ->
                    if (mAdapter.items.contains(image)) return@let
                    mAdapter.items.add(0, image)
                    mAdapter.notifyDataSetChanged()
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Each child is looked up in turn. i always holds the id of the latest lookup, so when one
        // view is missing, the exception at the end names that view.
        val view = layoutInflater.inflate(R.layout.fragment_ill_rank, null, false)
        var i = R.id.ab_frame
        val abFrame = ViewBindings.findChildViewById<FrameLayout?>(view, i)
        if (abFrame != null) {
            i = R.id.empty_hint
            val emptyHint = ViewBindings.findChildViewById<AppCompatTextView?>(view, i)
            if (emptyHint != null) {
                i = R.id.empty_img
                val emptyImg = ViewBindings.findChildViewById<ImageFilterView?>(view, i)
                if (emptyImg != null) {
                    i = R.id.linear
                    val linearLayout = ViewBindings.findChildViewById<LinearLayout?>(view, i)
                    if (linearLayout != null) {
                        i = R.id.recycler
                        val recyclerView = ViewBindings.findChildViewById<RecyclerView?>(view, i)
                        if (recyclerView != null) {
                            i = R.id.refresh
                            val smartRefreshLayout = ViewBindings.findChildViewById<SmartRefreshLayout?>(view, i)
                            if (smartRefreshLayout != null) {
                                binding = FragmentIllRankBinding(
                                    view as ConstraintLayout, abFrame, emptyHint, emptyImg,
                                    linearLayout, recyclerView, smartRefreshLayout
                                )

                                activity = getActivity()
                                // Registered here and unregistered in onDestroyView, so events
                                // arrive only while the view exists.
                                EventBus.getDefault().register(this)

                                val top = StatusBarUtils.getStatusBarHeight(
                                    AppHelper.appContext
                                )
                                // A status bar taller than 50 px pushes the linear header down by
                                // its full height. With 72 px the top margin becomes 72, while 40
                                // px leaves the layout's margins unchanged.
                                if (top > 50) {
                                    val params = binding.linear.getLayoutParams() as ConstraintLayout.LayoutParams
                                    params.setMargins(0, top, 0, 0)
                                    binding.linear.setLayoutParams(params)
                                }

                                // Pull-to-refresh is off and only load-more paging is offered; a
                                // reload happens only through setUserVisibleHint.
                                binding.refresh.setEnableRefresh(false)
                                binding.refresh.setOnLoadMoreListener {
                                    loadIllustrations(true)
                                }

                                adapter = IllustratedMarketAdapter()
                                adapter?.fragment = this

                                // Three vertical columns; the setOrientation call repeats the
                                // orientation already given to the constructor.
                                val layoutManager =
                                    StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
                                layoutManager.setOrientation(StaggeredGridLayoutManager.VERTICAL)
                                binding.recycler.setLayoutManager(layoutManager)
                                binding.recycler.setAdapter(adapter)
                                adapter!!.itemListener = IllustrationDialogListener(this)
                                return binding.root
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup fails; getResourceName turns the id in i into its resource
        // name for the message.
        var resourceName: String? = view.resources.getResourceName(i)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The guard keeps unregister from running when this fragment is not registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Serves as the visibility signal. Becoming visible starts the first load and an ad request,
     * and becoming hidden only dismisses the loading indicator.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {

            val isConnect = AppInfoUtils.isNetworkConnected(AppHelper.appContext)
            if (isConnect) {
                // Only the first load starts here; once loadedImages holds a page, returning to
                // the fragment does not reload.
                if (loadedImages.isEmpty()) {
                    loadIllustrations(`is` = false)
                }
                if (AppHelper.isAdLoaded()) {
                    if (activity != null) {
                        // A new loader is built on every visible call that passes the checks
                        // above, with IllustratedNativeAdListener receiving its callbacks.
                        nativeAdLoader = ATNative(
                            activity,
                            "YOUR_PLACEMENT_ID",
                            IllustratedNativeAdListener(this)
                        )
                        if (adView == null) {
                            adView = ATNativeAdView(activity)
                        }
                        val isLoading = nativeAdLoader?.checkAdStatus()
                        // A request is made unless the loader's status reports that it is already
                        // loading.
                        if (nativeAdLoader == null || isLoading == null || !isLoading.isLoading()) {
                            // The ad width is the screen width minus the qb_px_40 dimension, and
                            // the height is width / 0.9. For example, a 1080 px screen with a 40
                            // px dimension gives width 1040 and height 1155.
                            val width =
                                (AppInfoUtils.getScreenWidth(activity) - AppHelper.appContext!!.resources.getDimension(R.dimen.qb_px_40)).toInt()
                            val height = (width / 0.9).toInt()
                            val localExtra: MutableMap<String, Any> = HashMap()
                            localExtra["key_width"] = width
                            localExtra["key_height"] = height
                            localExtra["tt_image_height"] = 0
                            localExtra["gdtad_height"] = -2
                            // The sizes are set on the loader before makeAdRequest so the request
                            // uses them.
                            nativeAdLoader?.setLocalExtra(localExtra)
                            nativeAdLoader?.makeAdRequest()
                        }
                    }
                }
            }
        } else {
            // Hiding the fragment dismisses the activity's loading indicator even while a request
            // is still running; that request's callback still updates this fragment when it
            // arrives.
            if (activity != null) {
                if (activity is RankActivity) {
                    (activity as RankActivity?)?.dismissLoading()
                }
            }
        }
    }


}
