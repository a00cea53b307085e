/*
 * Shows image paths from APIRequestManager.getIllList in a three-column staggered grid, loading
 * page 1 when the fragment becomes visible and later pages on pull-up. loadIllustrated keeps the
 * page counter, the fragment's items and the adapter in step: page 1 replaces both lists and sets
 * the adapter's imageSuffix and imageScale, while a load-more appends to the adapter only. The
 * host activity's loading dialog is shown for each request and dismissed on each callback, when
 * the fragment is hidden and in onDestroyView. Images carried by HomeAnswerRightEvent over
 * EventBus are prepended to the grid.
 */
package com.app.market.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.app.config.base.BaseActivity
import com.app.event.HomeAnswerRightEvent
import com.app.market.adapter.IllustratedMarketAdapter
import com.client.service.APIRequestManager
import com.client.service.callback.RequestMeituListCallback
import com.selsato.ctds1ds73ru9sa.databinding.FragmentIllMarketBinding
import app.common.AppHelper
import app.common.AppInfoUtils
import app.common.ToastUtils
import app.dialog.BigImageDialog
import listener.IllustratedMarketItemListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import statusbar.StatusBarUtils

class IllustratedMarketFragment : Fragment() {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    private lateinit var binding: FragmentIllMarketBinding
    private var activity: FragmentActivity? = null
    private var adapter: IllustratedMarketAdapter? = null
    /**
     * Holds only page 1's paths; load-more pages go to the adapter alone, so an empty list here
     * means no first page has loaded yet.
     */
    private val items: ArrayList<String> = ArrayList()
    /**
     * Last requested page, kept at 1 or more; a load-more advances it before the request and steps
     * it back if that page fails or comes back empty.
     */
    private var page: Long = 1L
    var helper: BigImageDialog? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentIllMarketBinding.inflate(layoutInflater)
        activity = getActivity()
        // Paired with the unregister in onDestroyView, so the bus stops delivering events to this
        // fragment once its view is gone.
        EventBus.getDefault().register(this)

        //为状态栏留出顶部边距
        val statusBarHeight = StatusBarUtils.getStatusBarHeight(AppHelper.appContext)
        // Only status bars taller than 50 px get the top margin; lp1 and lp2 are the same object,
        // and the cast requires refreshLayout's parent to be a ConstraintLayout.
        if (statusBarHeight > 50) {
            val lp1 = binding.refreshLayout.layoutParams
            val lp2 = lp1 as ConstraintLayout.LayoutParams
            lp2.setMargins(0, statusBarHeight, 0,0)
            binding.refreshLayout.layoutParams = lp1
        }

        //设置加载更多监听
        binding.refreshLayout.setEnableRefresh(false)
        binding.refreshLayout.setOnLoadMoreListener {
            loadIllustrated(true)
        }

        adapter = IllustratedMarketAdapter()
        adapter!!.fragment = this

        //设置布局方式
        val layoutManager = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
        layoutManager.orientation = StaggeredGridLayoutManager.VERTICAL
        binding.recyclerView!!.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter
        adapter!!.itemListener = IllustratedMarketItemListener(this)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (EventBus.getDefault().isRegistered(this))       //已注册时才取消订阅
            EventBus.getDefault().unregister(this)

        //关闭加载框
        if (activity is BaseActivity)
            (activity as BaseActivity).dismissLoading()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        // Page 1 is requested only when the fragment is shown, the network is connected and
        // nothing has loaded, so later visibility changes keep the loaded grid.
        if (isVisibleToUser) {
            if (AppInfoUtils.isNetworkConnected(AppHelper.appContext)) {
                if (items.isEmpty()) {
                    //加载数据
                    loadIllustrated(false)
                }
            }
        } else {
            if (activity is BaseActivity)
                (activity as BaseActivity).dismissLoading()
        }
    }

    /* 加载插画大全 */
    fun loadIllustrated(isLoadMore: Boolean) {
        //显示加载框
        if (activity is BaseActivity) {
            (activity as BaseActivity).showLoading()
        }

        // For example, at page 3 a load-more asks for page 4, while any other call restarts at
        // page 1.
        if (isLoadMore) {
            page++
        } else {
            page = 1
        }
        APIRequestManager.getInstance().getIllList(page, object : RequestMeituListCallback{
            override fun onFail() {
                if (activity is BaseActivity)
                    (activity as BaseActivity).dismissLoading()

                // Only a failed load-more moves the counter back, so the next pull retries the
                // same page.
                if (isLoadMore) {
                    binding.refreshLayout.finishLoadMore(1000, false, false)
                    page--
                    if (page < 1) {
                        page = 1
                    }
                }
            }

            override fun onSuccess(data: List<String>?, path: String?, ratio: String?) {
                if (activity is BaseActivity)
                    (activity as BaseActivity).dismissLoading()

                // A null load-more page is handled like a failure.
                if (data == null && isLoadMore) onFail()
                if (data != null) {
                    if (!isLoadMore) {          //刷新数据
                        // An empty page 1 shows the empty hint and image but leaves earlier grid
                        // content in place.
                        if (data.isEmpty()){
                            //显示空图片
                            binding.emptyHint.visibility = View.VISIBLE
                            binding.emptyImage.visibility = View.VISIBLE
                        } else {
                            binding.emptyHint.visibility = View.GONE
                            binding.emptyImage.visibility = View.GONE

                            //刷新显示
                            adapter?.items?.clear()
                            items.clear()
                            items.addAll(data)

                            //设置图片地址
                            adapter?.let {
                                it.imageSuffix = path
                                it.imageScale = ratio
                            }

                            adapter?.replaceItems(items)
                        }

                    } else {                    //加载更多
                        // An empty load-more page means there is no more data; the counter returns
                        // to the last page that had items, and a toast reports it.
                        if (data.isEmpty()) {
                            //没有更多数据
                            page--
                            if (page < 1) {
                                page = 1
                            }
                            ToastUtils.showToast("没有更多数据")
                        } else {
                            //加载更多
                            adapter?.appendItems(data)
                        }

                        binding.refreshLayout.finishLoadMore()
                    }
                }
            }
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun answerRightEvent(event: HomeAnswerRightEvent?) {
        if (event != null) {
            // Images are added only after page 1 has loaded; the contains check stops the same
            // image being prepended twice, and the whole list is redrawn because the insert is at
            // position 0.
            if (items.isNotEmpty()) {
                //刷新适配器
                val img = event.img
                if (img != null && adapter?.items?.contains(img) != true) {
                    if (adapter != null) {
                        adapter!!.items.add(0, img)
                        adapter!!.notifyDataSetChanged()
                    }
                }
            }
        }
    }
}
