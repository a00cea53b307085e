/*
 * Shows the province ranking and lets the user open a province or share the page. onCreate wires
 * the adapter, which reports row clicks back through onItemClick and player picks to
 * ImpactProvinceUserSelectListener, and then requests the ranking with type 1 and no region code.
 * On success the rows are replaced, and the user's own province, if it is listed, sets the
 * companion's shareTitle for the poster. The share button calls ImpactShareCallback at once when
 * storage writing is already granted, and otherwise hands it to the permission request.
 */
package com.app.activity

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.click.ImpactProvinceUserSelectListener
import app.click.ImpactShareCallback
import app.common.AppHelper
import app.common.PermissionResultCallback
import app.dialog.SharePosterDialog
import app.dialog.SimulationUserDialog
import com.app.adapter.ImpactRankAdapter2
import com.app.config.base.BaseActivity
import com.app.config.hsreport.ReportEventUtils
import com.client.service.APIRequestManager
import com.client.service.callback.RequestImpactCallback
import com.client.service.model.VImpact
import com.client.service.model.VProvinceImpact
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.selsato.ctds1ds73ru9sa.databinding.ActivityProvinceImpactBinding
import listener.ImpactRankItemClickListener

/**
 * The provinces ranked by today's right answers, each with its players; a province opens its
 * cities (ImpactCityListActivity), a player his card, and the page is shared as a poster.
 */
class ImpactProvinceListActivity : BaseActivity(), ImpactRankItemClickListener {
    lateinit var binding: ActivityProvinceImpactBinding
    var rankAdapter: ImpactRankAdapter2? = null
    @JvmField
    var userDialog: SimulationUserDialog? = null
    var shareBitmap: Bitmap? = null
    var shareDialog: SharePosterDialog? = null

    companion object {
        /** The region keys the city and area lists are opened with. */
        const val AD_CODE = "adCode"
        const val AD_NAME = "adName"

        /** The poster's title: the user's province and its place. */
        @JvmStatic
        var shareTitle: String = ""

        /** Shows or hides the back and share buttons (hidden while the page is captured). */
        @JvmStatic
        fun setViewsVisible(activity: ImpactProvinceListActivity, visible: Boolean) {
            // INVISIBLE rather than GONE keeps the buttons' space, so hiding them does not shift
            // the layout being captured.
            val visibility = if (visible) View.VISIBLE else View.INVISIBLE
            activity.binding.back.visibility = visibility
            activity.binding.share.visibility = visibility
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityProvinceImpactBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val adapter = ImpactRankAdapter2(this)
        adapter.clickListener = this
        adapter.selectListener = ImpactProvinceUserSelectListener(this)
        rankAdapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        // Back only finishes; this screen has no back-home button.
        binding.back.setOnClickListener { finish() }
        binding.share.setOnClickListener {
            // A fresh ImpactShareCallback is built on each tap. It is either called at once with
            // (true, false) or wrapped in PermissionResultCallback so that it runs after the
            // request.
            val share = ImpactShareCallback(this)
            // The check uses the application context from AppHelper, not this activity.
            if (XXPermissions.isGranted(AppHelper.appContext, Permission.WRITE_EXTERNAL_STORAGE)) {
                share(true, false)
            } else {
                XXPermissions.with(this).permission(Permission.WRITE_EXTERNAL_STORAGE)
                    .request(PermissionResultCallback(share))
            }
        }
        showLoading()
        APIRequestManager.getInstance().getCityRankingList(1, null, object : RequestImpactCallback {
            override fun onSuccess(impact: VImpact?) {
                dismissLoading()
                // A null response or list ends here after the loading view is gone, so shareTitle
                // is left untouched.
                val provinces = impact?.list ?: return
                adapter.items.clear()
                adapter.replaceItems(provinces)
                // indexOfFirst gives -1 when no province carries the user's code; shareTitle then
                // keeps what it held before, which is empty at first because it lives in the
                // companion.
                val own = provinces.indexOfFirst { it.adCode == AppHelper.getProvinceCode() }
                if (own >= 0) {
                    // The rank is the 0-based index plus one, so the user's province at index 2
                    // gives NO.3. The title wraps that rank in an HTML font tag.
                    shareTitle = "我们${provinces[own].adName}冲榜排名：<font color=\"#FCF37E\">NO.${own + 1}</font>"
                }
            }

            override fun onFail() {
                dismissLoading()
            }
        })
        // Logged on every creation, whether or not the ranking loads.
        ReportEventUtils.page_view("冲榜排名页面-省", "MainActivity")
    }

    /**
     * Opens the city list, which reads these two extras; position is unused.
     */
    override fun onItemClick(position: Int, item: VProvinceImpact) {
        startActivity(Intent(this, ImpactCityListActivity::class.java)
            .putExtra(AD_CODE, item.adCode).putExtra(AD_NAME, item.adName))
    }
}
