package com.app.activity

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.click.AreaRankCallback
import app.click.AreaRankClickListener
import app.click.ShareClickListener
import app.dialog.SharePosterDialog
import com.app.adapter.AreaRankAdapter
import com.app.config.base.BaseActivity
import com.app.config.hsreport.ReportEventUtils
import com.client.service.APIRequestManager
import com.client.service.model.VAreaAllRank
import com.client.service.model.VAreaRankList
import com.selsato.ctds1ds73ru9sa.R
import com.selsato.ctds1ds73ru9sa.databinding.ActivityAreaRankBinding

/**
 * The regions ranked by their players' right answers, on province, city and area tabs (1, 2, 3),
 * with the user's own region; shared as a poster.
 */
class AreaRankListActivity : BaseActivity() {
    lateinit var binding: ActivityAreaRankBinding
    var rankList: VAreaRankList? = null
    /** 4 when the answer had no city ranking (its tab is hidden). */
    var cityState = 0
    var selectedLevel = 0
    /** The tab lit when the city tab shows the area ranking for want of a city one. */
    val fallbackLevel = 3
    var shareBitmap: Bitmap? = null
    var shareDialog: SharePosterDialog? = null
    private val adapter = AreaRankAdapter()

    companion object {
        /** Shows or hides the back and share buttons (hidden while the page is captured). */
        @JvmStatic
        fun setLoading(activity: AreaRankListActivity, visible: Boolean) {
            val visibility = if (visible) View.VISIBLE else View.INVISIBLE
            activity.binding.back.visibility = visibility
            activity.binding.share.visibility = visibility
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAreaRankBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.recycler.layoutManager = LinearLayoutManager(this)
        binding.recycler.adapter = adapter
        binding.back.setOnClickListener(AreaRankClickListener(3, this))
        binding.preShareButton.setOnClickListener(AreaRankClickListener(0, this))
        binding.cityTab.setOnClickListener(AreaRankClickListener(1, this))
        binding.areaTab.setOnClickListener(AreaRankClickListener(2, this))
        binding.share.setOnClickListener(ShareClickListener(binding.share, this))
        showLoading()
        APIRequestManager.getInstance().getAreRankLisst(AreaRankCallback(this))
        ReportEventUtils.page_view("地区-排行版", "MainActivity")
    }

    fun showProvince(province: VAreaAllRank?) {
        selectedLevel = 1
        if (province != null) {
            showRank(province)
        }
    }

    /** Lists the regions of one level and the user's own one. */
    fun showRank(rank: VAreaAllRank) {
        adapter.items.clear()
        adapter.replaceItems(rank.list ?: emptyList())
        val own = rank.currentUser
        binding.cityValue.text = if (own == null) "" else "${own.adName}：NO.${own.rank ?: "-"}"
    }

    fun selectTab(level: Int) {
        updateTab(level)
    }

    /** Lights the tab of the level shown (1 province, 2 city, 3 area). */
    fun updateTab(level: Int) {
        binding.preShareButton.setBackgroundResource(if (level == 1) R.drawable.dialog_city_select else R.drawable.dialog_city_normal)
        binding.cityTab.setBackgroundResource(if (level == 2) R.drawable.dialog_city_select else R.drawable.dialog_city_normal)
        binding.areaTab.setBackgroundResource(if (level == 3) R.drawable.dialog_city_select else R.drawable.dialog_city_normal)
    }
}
