/*
 * Lists the cities of the province whose code arrives in the AD_CODE extra, using the same
 * ImpactRankAdapter2 and RecyclerView setup as the province list. onCreate wires the adapter, the
 * buttons and the list, shows the loading view, and then asks APIRequestManager for the ranking
 * with type 0 and that code. The callback puts the returned rows into the adapter. Tapping a city
 * row comes back through onItemClick, which opens ImpactAreaListActivity with that city's code and
 * name.
 */
package com.app.activity

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.click.ImpactCityClickListener
import app.click.ImpactCityStoragePermissionClickListener
import app.click.ImpactCityUserSelectListener
import app.dialog.SharePosterDialog
import app.dialog.SimulationUserDialog
import com.app.adapter.ImpactRankAdapter2
import com.app.config.base.BaseActivity
import com.client.service.APIRequestManager
import com.client.service.callback.RequestImpactCallback
import com.client.service.model.VImpact
import com.client.service.model.VProvinceImpact
import com.selsato.ctds1ds73ru9sa.databinding.ActivityCityImpactBinding
import listener.ImpactRankItemClickListener

/**
 * The cities of one province (extras AD_CODE, AD_NAME) ranked like the provinces; a city opens its
 * areas (ImpactAreaListActivity).
 */
class ImpactCityListActivity : BaseActivity(), ImpactRankItemClickListener {
    lateinit var binding: ActivityCityImpactBinding
    var rankAdapter: ImpactRankAdapter2? = null
    @JvmField
    var userDialog: SimulationUserDialog? = null
    var shareBitmap: Bitmap? = null
    var shareDialog: SharePosterDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCityImpactBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Both listeners are set before the adapter is attached to the RecyclerView below, so no
        // row is bound without them.
        val adapter = ImpactRankAdapter2(this)
        adapter.clickListener = this
        adapter.selectListener = ImpactCityUserSelectListener(this)
        rankAdapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        // The two ImpactCityClickListener instances differ only by their code, 0 for back and 1
        // for back-home; what each code does is decided inside that listener.
        binding.back.setOnClickListener(ImpactCityClickListener(this, 0))
        binding.backHome.setOnClickListener(ImpactCityClickListener(this, 1))
        binding.share.setOnClickListener(ImpactCityStoragePermissionClickListener(binding.share, this))
        showLoading()
        // This is null when the extra is missing; it is passed to the request unchanged.
        val code = intent.getStringExtra(ImpactProvinceListActivity.AD_CODE)
        APIRequestManager.getInstance().getCityRankingList(0, code, object : RequestImpactCallback {
            override fun onSuccess(impact: VImpact?) {
                // Loading is dismissed first in both callbacks, so it ends whether or not the data
                // is usable.
                dismissLoading()
                // A null response or a null list returns here and leaves whatever rows the adapter
                // already holds.
                val cities = impact?.list ?: return
                // items is emptied before replaceItems is handed the new list.
                adapter.items.clear()
                adapter.replaceItems(cities)
            }

            override fun onFail() {
                dismissLoading()
            }
        })
    }

    /** Shows or hides the buttons (hidden while the page is captured). */
    fun setControlsVisible(visible: Boolean) {
        val visibility = if (visible) View.VISIBLE else View.INVISIBLE
        binding.back.visibility = visibility
        binding.backHome.visibility = visibility
        binding.share.visibility = visibility
    }

    /**
     * position is not used; only the clicked item's adCode and adName go on, under the same keys
     * this screen was opened with.
     */
    override fun onItemClick(position: Int, item: VProvinceImpact) {
        startActivity(Intent(this, ImpactAreaListActivity::class.java)
            .putExtra(ImpactProvinceListActivity.AD_CODE, item.adCode)
            .putExtra(ImpactProvinceListActivity.AD_NAME, item.adName))
    }
}
