package app.market.callback

import android.os.Looper
import app.common.AppHelper
import com.app.market.fragment.HomeMarketFragment
import com.client.service.callback.RequestAreaRankInfoCallback
import com.client.service.model.VAreaRankInfo
import com.hjq.permissions.OnPermissionCallback
import com.tencent.map.geolocation.TencentLocationManager
import image.ImageLoadListener

/**
 * The quiz page's answers: its area rank, the location permission, and a question photo that could
 * not be loaded.
 */
class FragmentCallback(private val fragment: HomeMarketFragment) : RequestAreaRankInfoCallback,
    OnPermissionCallback, ImageLoadListener {

    /** The header is refreshed only while the host activity is alive. */
    override fun onSuccess(info: VAreaRankInfo?) {
        val activity = fragment.hostActivity
        if (activity != null && !activity.isFinishing) {
            HomeMarketFragment.refreshHeader(fragment)
        }
    }

    override fun onFail() {}

    /**
     * A full grant asks for one fresh location, delivered to the fragment on the main thread; a
     * partial grant shows the rank board as a denial does.
     */
    override fun onGranted(permissions: MutableList<String>, all: Boolean) {
        dismissPermissionDialog()
        if (all) {
            val manager = TencentLocationManager.getInstance(AppHelper.appContext)
            fragment.locationManager = manager
            manager.setDeviceID(AppHelper.appContext, AppHelper.getDeviceId())
            TencentLocationManager.setUserAgreePrivacy(true)
            manager.requestSingleFreshLocation(null, fragment, Looper.getMainLooper())
        } else {
            fragment.showLocationDialog()
        }
    }

    override fun onDenied(permissions: MutableList<String>, never: Boolean) {
        dismissPermissionDialog()
        fragment.showLocationDialog()
    }

    /** A photo that can't be loaded has a stale address: the question list is fetched again. */
    override fun onImageLoaded(img: String) {
        fragment.reloadContent()
    }

    private fun dismissPermissionDialog() {
        val dialog = fragment.permissionDialog
        if (dialog != null && dialog.isShowing) {
            dialog.dismiss()
        }
        fragment.permissionDialog = null
    }
}
