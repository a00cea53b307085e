/*
 * Serves as the home ranking screen's shared callback object and acts on its HomeRankFragment
 * through the fragment's public fields and methods. A successful area rank request refreshes the
 * user info, but only while the host activity is alive. The permission result closes the
 * fragment's permission dialog and then either starts a single location fix or shows the exit
 * dialog. When a native ad loads, it replaces the fragment's current ad and fills the self-render
 * layout from the ad material. It registers the filled views with an ATNativePrepareInfo before
 * prepare is called.
 */
package app.rank.listener

import android.os.Looper
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.anythink.core.api.AdError
import com.anythink.nativead.api.ATNative
import com.anythink.nativead.api.ATNativeImageView
import com.anythink.nativead.api.ATNativeNetworkListener
import com.anythink.nativead.api.ATNativePrepareInfo
import app.common.AppHelper
import app.common.DensityUtils
import com.app.rank.fragment.HomeRankFragment
import com.client.service.callback.RequestAreaRankInfoCallback
import com.client.service.model.VAreaRankInfo
import com.selsato.ctds1ds73ru9sa.R
import com.hjq.permissions.OnPermissionCallback
import com.tencent.map.geolocation.TencentLocationManager
import image.ImageLoadListener
import adlog.AdLogger

// 首页排行的回调：区域排行数据、定位权限、原生广告加载与图片加载。
class HomeRankListener(private val fragment: HomeRankFragment) : RequestAreaRankInfoCallback, OnPermissionCallback, ATNativeNetworkListener, ImageLoadListener {

    /**
     * The info argument is not read; a success only triggers a refresh, and only when the host
     * activity exists and is not finishing.
     */
    override fun onSuccess(info: VAreaRankInfo?) {
        val activity = fragment.hostActivity
        if (activity != null && !activity.isFinishing) {
            HomeRankFragment.refreshUserInfo(fragment)
        }
    }

    /**
     * A failed rank request is ignored, so the screen keeps whatever it already shows.
     */
    override fun onFail() { }

    /**
     * The permission dialog is dismissed and its reference cleared before the result is checked,
     * so it closes whether or not every permission was granted.
     */
    override fun onGranted(permissions: MutableList<String>, all: Boolean) {
        val dialog = fragment.permissionDialog
        if (dialog != null && dialog.isShowing) {
            dialog.dismiss()
            fragment.permissionDialog = null
        }
        // Location is requested only when all requested permissions were granted; a partial grant
        // goes to the exit dialog.
        if (all) {
            fragment.locationManager = TencentLocationManager.getInstance(AppHelper.appContext)
            fragment.locationManager?.setDeviceID(AppHelper.appContext, AppHelper.getDeviceId())
            TencentLocationManager.setUserAgreePrivacy(true)
            // The fragment is passed as the location listener, so a single fresh fix is delivered
            // to it on the main looper; privacy agreement and device id are set on the manager
            // first.
            fragment.locationManager?.requestSingleFreshLocation(null, fragment, Looper.getMainLooper())
        } else {
            permissions.toString()
            fragment.showExitDialog()
        }
    }

    /**
     * A denial always clears the permission dialog and ends in the exit dialog, whether or not it
     * was permanent.
     */
    override fun onDenied(permissions: MutableList<String>, never: Boolean) {
        val dialog = fragment.permissionDialog
        if (dialog != null && dialog.isShowing) {
            dialog.dismiss()
            fragment.permissionDialog = null
        }
        if (never) {
            fragment.showExitDialog()
        } else {
            fragment.showExitDialog()
        }
    }

    override fun onNativeAdLoaded() {
        // The ad scenario is entered with the same placement and scenario name that getNativeAd
        // uses below.
        ATNative.entryAdScenario("b663a12da3d2aa", "OpenRankNoExpressRectangleNative")
        fragment.atNativeLoader?.let { loader ->
            val status = loader.checkAdStatus()
            // A missing status does not block rendering; the block is left early only when a
            // status exists and reports the ad as not ready.
            if (status != null && !status.isReady) return@let
            val nativeAd = loader.getNativeAd("OpenRankNoExpressRectangleNative")
            // Nothing is rendered unless both a loaded ad and the fragment's ad container exist.
            if (nativeAd != null && fragment.nativeAdView != null) {
                // The fragment's previous ad is destroyed before the new one is stored, so the
                // fragment holds a single live ad.
                fragment.nativeAd?.destory()
                ATNative.entryAdScenario("b663a12da3d2aa", "OpenRankNoExpressRectangleNative")
                fragment.nativeAd = nativeAd
                nativeAd.setNativeEventListener(NativeAdTrackingListener())
                nativeAd.setDislikeCallbackListener(HomeRankDislikeListener(fragment))
                // Express ads render themselves and are prepared with no binder; other ads go
                // through the self-render path below.
                if (nativeAd.isNativeExpress) {
                    nativeAd.prepare(fragment.nativeAdView, null)
                } else {
                    val atNativeViewBinder = ATNativePrepareInfo()
                    fragment.binding.nativeAdView.visibility = View.VISIBLE
                    // Self-rendering needs hostActivity and selfRenderBinding to be non-null; either
                    // being null throws here.
                    val act = fragment.hostActivity!!
                    val adMaterial = nativeAd.getAdMaterial()
                    val bind = fragment.selfRenderBinding!!
                    val view = bind.rootView
                    val padding = DensityUtils.dpToPx(1f)
                    view.setPadding(padding, padding, padding, padding)
                    val tvTitle = view.findViewById<TextView>(R.id.native_ad_title)
                    val tvDesc = view.findViewById<TextView>(R.id.native_ad_desc)
                    val tvInstall = view.findViewById<TextView>(R.id.native_ad_install_btn)
                    val tvFrom = view.findViewById<TextView>(R.id.native_ad_from)
                    val frImg = view.findViewById<FrameLayout>(R.id.native_ad_image)
                    val frContent = view.findViewById<FrameLayout>(R.id.native_ad_content_image_area)
                    val adLogo = view.findViewById<ATNativeImageView>(R.id.native_ad_logo)
                    val closeBtn = view.findViewById<View>(R.id.native_ad_close)
                    val shakeFr = view.findViewById<FrameLayout>(R.id.native_ad_shake_view_container)
                    // Collects only views that receive content, and these are later registered as
                    // the ad's clickable views.
                    val clickViewList = ArrayList<View>()

                    // Each text field is filled, bound and made clickable only when its material
                    // text is non-empty; otherwise it is hidden with GONE.
                    if (!TextUtils.isEmpty(adMaterial.title)) {
                        tvTitle.text = adMaterial.title
                        atNativeViewBinder.setTitleView(tvTitle)
                        clickViewList.add(tvTitle)
                        tvTitle.visibility = View.VISIBLE
                    } else { tvTitle.visibility = View.GONE }
                    if (!TextUtils.isEmpty(adMaterial.descriptionText)) {
                        tvDesc.text = adMaterial.descriptionText
                        atNativeViewBinder.setDescView(tvDesc)
                        clickViewList.add(tvDesc)
                        tvDesc.visibility = View.VISIBLE
                    } else { tvDesc.visibility = View.GONE }
                    val iconView = adMaterial.adIconView
                    val iconUrl = adMaterial.iconImageUrl
                    // The icon frame is cleared first so repeated loads do not stack icons. An SDK
                    // icon view is preferred over an icon URL, and with neither the frame becomes
                    // INVISIBLE, which keeps its space.
                    frImg.removeAllViews()
                    val iconImage = ATNativeImageView(act)
                    if (iconView != null) {
                        frImg.addView(iconView)
                        atNativeViewBinder.setIconView(iconView)
                        clickViewList.add(iconView)
                        frImg.visibility = View.VISIBLE
                    } else if (!TextUtils.isEmpty(iconUrl)) {
                        frImg.addView(iconImage)
                        iconImage.setImage(iconUrl)
                        atNativeViewBinder.setIconView(iconImage)
                        clickViewList.add(iconImage)
                        frImg.visibility = View.VISIBLE
                    } else { frImg.visibility = View.INVISIBLE }
                    if (!TextUtils.isEmpty(adMaterial.callToActionText)) {
                        tvInstall.text = adMaterial.callToActionText
                        atNativeViewBinder.setCtaView(tvInstall)
                        clickViewList.add(tvInstall)
                        tvInstall.visibility = View.VISIBLE
                    } else { tvInstall.visibility = View.GONE }
                    val mainView = adMaterial.getAdMediaView(frContent)
                    val mainImageHeight = adMaterial.mainImageHeight
                    val mainImageWidth = adMaterial.mainImageWidth
                    val pxWidth = AppHelper.appContext!!.resources.getDimension(R.dimen.qb_px_120).toInt()
                    val adLayoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
                    // Only landscape images with known sizes keep their aspect ratio at width
                    // pxWidth. If pxWidth is 240, a 1280x720 image gets height 720*240/1280 = 135.
                    if (mainImageWidth > 0 && mainImageHeight > 0 && mainImageWidth > mainImageHeight) {
                        val heightByRatio = mainImageHeight * pxWidth / mainImageWidth
                        adLayoutParams.width = pxWidth
                        adLayoutParams.height = heightByRatio
                    } else {
                        adLayoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT
                        // Portrait, square or unknown sizes use full width and a height from the
                        // fixed 600:1024 ratio. If pxWidth is 240, this gives 144000/1024 = 140
                        // after integer truncation.
                        adLayoutParams.height = (pxWidth * 600) / 1024
                    }
                    frContent.removeAllViews()
                    when {
                        mainView != null -> {
                            // The media view is detached from any earlier parent because Android
                            // throws when a view that already has a parent is added to another
                            // one.
                            if (mainView.parent != null) {
                                val pv = mainView.parent as ViewGroup
                                pv.removeView(mainView)
                            }
                            adLayoutParams.gravity = Gravity.CENTER
                            mainView.layoutParams = adLayoutParams
                            frContent.addView(mainView, adLayoutParams)
                            clickViewList.add(mainView)
                            frContent.visibility = View.VISIBLE
                        }
                        // The main image URL is used only when the SDK supplies no media view;
                        // with neither, the content area is emptied and hidden.
                        !TextUtils.isEmpty(adMaterial.mainImageUrl) -> {
                            adMaterial.mainImageUrl
                            val imageView = ATNativeImageView(act)
                            imageView.setImage(adMaterial.mainImageUrl)
                            imageView.layoutParams = adLayoutParams
                            frContent.addView(imageView, adLayoutParams)
                            atNativeViewBinder.setMainImageView(imageView)
                            clickViewList.add(imageView)
                            frContent.visibility = View.VISIBLE
                        }
                        else -> {
                            frContent.removeAllViews()
                            frContent.visibility = View.GONE
                        }
                    }

                    val adLogoUrl = adMaterial.adChoiceIconUrl
                    val logoBitmap = adMaterial.adLogo
                    // An AdChoice icon URL takes precedence over the logo bitmap. Only the URL
                    // case is registered with the binder as the ad logo view.
                    if (!TextUtils.isEmpty(adLogoUrl)) {
                        adLogo.setImage(adLogoUrl)
                        atNativeViewBinder.setAdLogoView(adLogo)
                        adLogo.visibility = View.VISIBLE
                    } else if (logoBitmap != null) {
                        adLogo.setImageBitmap(logoBitmap)
                        adLogo.visibility = View.VISIBLE
                    } else {
                        adLogo.setImageBitmap(null)
                        adLogo.visibility = View.GONE
                    }
                    val adFrom = adMaterial.adFrom
                    if (!TextUtils.isEmpty(adFrom)) {
                        tvFrom.text = adFrom
                        tvFrom.visibility = View.VISIBLE
                    } else { tvFrom.visibility = View.GONE }
                    // The source view is registered with the binder even when it was hidden
                    // because the ad has no source text.
                    atNativeViewBinder.setAdFromView(tvFrom)
                    // The shake view is requested at 100dp square. When none is returned, the
                    // shake container is left as it was.
                    val shakeView = adMaterial.getShakeView(DensityUtils.dpToPx(100f), DensityUtils.dpToPx(100f), androidx.constraintlayout.core.state.ShakeViewDismissListener(10))
                    if (shakeView != null) {
                        shakeFr.visibility = View.VISIBLE
                        shakeFr.removeAllViews()
                        val shakeLayoutParams = FrameLayout.LayoutParams(DensityUtils.dpToPx(100f), DensityUtils.dpToPx(100f))
                        shakeLayoutParams.gravity = Gravity.CENTER
                        shakeFr.addView(shakeView, shakeLayoutParams)
                    }
                    // The AdChoice view is placed at the bottom-right with a size of 40x10dp.
                    val sdkl = FrameLayout.LayoutParams(DensityUtils.dpToPx(40f), DensityUtils.dpToPx(10f))
                    sdkl.gravity = Gravity.BOTTOM or Gravity.RIGHT
                    atNativeViewBinder.setChoiceViewLayoutParams(sdkl)
                    atNativeViewBinder.setCloseView(closeBtn)
                    atNativeViewBinder.setClickViewList(clickViewList)
                    adMaterial.supportSetPermissionClickViewList()
                    adMaterial.supportSetPrivacyClickViewList()
                    // The ad is rendered into the container with the self-render root view first,
                    // and then prepare attaches the binder with its close view and click list.
                    nativeAd.renderAdContainer(fragment.nativeAdView, fragment.selfRenderBinding?.rootView)
                    nativeAd.prepare(fragment.nativeAdView, atNativeViewBinder)
                }
            }
        }
    }

    override fun onNativeAdLoadFail(adError: AdError) {
        // A load failure is only logged, and the AdError is not passed on.
        AdLogger.logAdEvent(null, 2, "Native")
    }

    /**
     * Every finished image load refreshes the fragment's content list; the image key is not used.
     */
    override fun onImageLoaded(img: String) {
        fragment.refreshContentList()
    }
}
