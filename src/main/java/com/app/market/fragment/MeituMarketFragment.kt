/*
 * Shows a two-column staggered grid of IllustratedMarket cards that buildItems makes from the
 * paths APIRequestManager.getMeituList returns. loadMeitu moves the page counter, refills both the
 * fragment's items and the adapter for page 1, and appends to the adapter only for later pages.
 * Page 1 loads when the fragment becomes visible with a network connection; later pages come from
 * pull-up. The host activity's loading dialog is shown for each request and dismissed on each
 * callback, when hidden and in onDestroy.
 */
package com.app.market.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.app.config.base.BaseActivity
import com.app.market.adapter.MeituMarketAdapter
import com.client.service.APIRequestManager
import com.client.service.callback.RequestMeituListCallback
import com.client.service.model.IllustratedMarket
import com.selsato.ctds1ds73ru9sa.databinding.FragmentMeituMarketBinding
import app.common.AppHelper
import app.common.AppInfoUtils
import app.common.DensityUtils
import app.common.ToastUtils
import app.dialog.BigImageDialog
import app.market.callback.IllustratedItemClickListener
import listener.MeituRefreshListener
import kotlin.random.Random
import kotlin.random.nextInt

class MeituMarketFragment : Fragment() {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    lateinit var binding: FragmentMeituMarketBinding
    private var activity: FragmentActivity? = null
    private var adapter: MeituMarketAdapter? = null
    /**
     * Holds page 1's IllustratedMarket items only; load-more pages go to the adapter, so an empty
     * list here means nothing has loaded yet.
     */
    private val items: ArrayList<Any> = ArrayList()
    /**
     * Last requested page, kept at 1 or more; advanced before a load-more request and stepped back
     * when that page fails or is empty.
     */
    private var page: Long = 1L
    var helper: BigImageDialog? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentMeituMarketBinding.inflate(layoutInflater)
        activity = getActivity()

        //设置刷新及加载更多监听
        binding.refresh.setOnRefreshListener(MeituRefreshListener(this))
        binding.refresh.setEnableRefresh(false)
        binding.refresh.setOnLoadMoreListener {
            loadMeitu(true)
        }

        adapter = MeituMarketAdapter()
        adapter!!.fragment = this

        //设置布局方式
        val layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        layoutManager.orientation = StaggeredGridLayoutManager.VERTICAL
        binding.recycler!!.layoutManager = layoutManager
        binding.recycler.adapter = adapter
        adapter!!.itemListener = IllustratedItemClickListener(this)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        //关闭加载框
        if (activity is BaseActivity)
            (activity as BaseActivity).dismissLoading()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Page 1 loads only when shown, connected and still empty, so later visibility changes
        // keep the loaded grid.
        if (isVisibleToUser) {
            if (AppInfoUtils.isNetworkConnected(AppHelper.appContext)) {
                if (items.isEmpty()) {
                    //加载数据
                    loadMeitu(false)
                }
            }
        } else {
            if (activity is BaseActivity)
                (activity as BaseActivity).dismissLoading()
        }
    }

    /* 加载美图数据 */
    fun loadMeitu(isLoadMore: Boolean) {
        //显示加载框
        if (activity is BaseActivity) {
            (activity as BaseActivity).showLoading()
        }

        if (isLoadMore) {
            page++
        } else {
            page = 1
        }
        APIRequestManager.getInstance().getMeituList(page, object : RequestMeituListCallback{
            override fun onFail() {
                if (activity is BaseActivity)
                    (activity as BaseActivity).dismissLoading()

                // A failed load-more steps the page back so the next pull retries it; for example,
                // page 4 fails, the counter returns to 3, and the next pull asks for 4 again.
                if (isLoadMore) {
                    binding.refresh.finishLoadMore(1000, false, false)
                    page--
                    if (page < 1) {
                        page = 1
                    }
                }
            }

            override fun onSuccess(
                data: List<String>?,
                path: String?,
                ratio: String?
            ) {
                if (activity is BaseActivity)
                    (activity as BaseActivity).dismissLoading()

                // A null load-more page is handled like a failure.
                if (data == null && isLoadMore) onFail()
                if (data != null) {
                    if (!isLoadMore) {          //刷新数据
                        if (data.isEmpty()){
                            //显示空图片
                            binding.emptyHint.visibility = View.VISIBLE
                            binding.emptyImg.visibility = View.VISIBLE
                        } else {
                            binding.emptyHint.visibility = View.GONE
                            binding.emptyImg.visibility = View.GONE

                            //刷新显示
                            adapter?.items?.clear()
                            items.clear()

                            // Paths are wrapped by buildItems before being stored, so this list
                            // and the adapter hold IllustratedMarket objects rather than strings.
                            items.addAll(buildItems(data))
                            //设置图片地址
                            adapter?.let {
                                it.imageSuffix = path
                                it.imageScale = ratio
                            }

                            adapter?.replaceItems(items)
                        }

                    } else {                    //加载更多
                        // An empty load-more page ends paging for now: the counter goes back to
                        // the last page with data and a toast reports it.
                        if (data.isEmpty()) {
                            //没有更多数据
                            page--
                            if (page < 1) {
                                page = 1
                            }
                            ToastUtils.showToast("没有更多数据")
                        } else {
                            //加载更多
                            adapter?.appendItems(buildItems(data))
                        }

                        binding.refresh.finishLoadMore()
                    }
                }
            }
        })
    }

    /**
     * Makes one IllustratedMarket per path, in input order, each with a card height from the
     * screen width plus a random offset and a random liveState.
     */
    fun buildItems(models: List<String>): ArrayList<Any> {
        val items = ArrayList<Any>()
        // Half of (screen width minus 40 dp) times 2.16; for example, a 1080 px screen where
        // dpToPx(40f) gives 120 yields (1080 − 120) / 2 × 2.16 = 1036.8 px.
        val baseLength = (AppInfoUtils.getScreenWidth(activity) - DensityUtils.dpToPx(40f)) / 2 * 2.16
        for (path in models) {
            val item = IllustratedMarket()
            item.imgPath = path
            //在基础高度上随机浮动
            val heightDiff = DensityUtils.dpToPx(Random.nextInt(-10..20).toFloat())
            item.height = (heightDiff + baseLength).toInt()
            // The inclusive range gives 0 or 1, picked separately for each item.
            item.liveState = Random.nextInt(0..1)
            items.add(item)
        }
        return items
    }
}
