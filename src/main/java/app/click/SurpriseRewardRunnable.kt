/*
 * Applies a surprise reward result on the reward list screen and shows the reward dialog. Given a
 * positive rewardCash, it marks the item at position as withdrawn, writes it into the adapter,
 * refreshes and saves the list, and notifies the activity. It then reuses or creates the
 * activity's reward dialog. If the dialog is not already showing, it may start a native ad request
 * for it, styles it by pay type and shows it with a dismiss listener that calls back into the
 * activity.
 */
package app.click

import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.common.AppHelper
import app.common.AppInfoUtils
import app.common.DalreTiaPacketUtils
import app.dialog.OpenSettingsNativeListener
import app.dialog.DalreTiaDialog
import com.anythink.nativead.api.ATNative
import com.anythink.nativead.api.ATNativeAdView
import com.app.activity.DalreTiaPActivity
import com.client.service.model.DalreTiaPVo
import com.client.service.model.VSurpriseAdReport
import com.selsato.ctds1ds73ru9sa.R

class SurpriseRewardRunnable(
    private val report: VSurpriseAdReport?, // 流程注解说明：提现结果对象，包含提现金额等
    private val model: DalreTiaPVo, // 流程注解说明：当前提现红包对象
    private val activity: DalreTiaPActivity, // 流程注解说明：Activity实例，用于UI操作
    private val position: Int // 流程注解说明：当前提现红包在列表中的位置
) : Runnable {

    override fun run() {
        report?.let { result ->
            val rewardCash = result.rewardCash ?: 0.0
            if (rewardCash <= 0) { // 如果提现金额小于等于0，直接返回
                return
            }
            model.setHasWithDraw(true) // 设置为已提现

            activity.adapter?.items?.set(position, model) // 更新列表数据

            activity.adapter?.notifyDataSetChanged() // 刷新列表显示

            // Saving comes after the in-memory update, so the saved list includes the withdrawn
            // flag.
            DalreTiaPacketUtils.DalreTiaPacketHelper.saveDalreTiaPackets(activity.adapter?.items) // 保存更新后的列表数据

            activity.onRedPacketsUpdated()

            if (activity.rewardDialog == null) {
                activity.rewardDialog = DalreTiaDialog(activity)
            }

            // If the dialog is already visible, the list is still updated, but the dialog is
            // neither restyled nor shown again.
            if (activity.rewardDialog?.isShowing != true) {
                activity.rewardDialog?.let { redDialog ->
                    // 流程注解说明：支付类型为空或为 0 时按支付宝样式显示
                    val isAliPay = (result.payType ?: 0) == 0

                    // A new ATNative is created on each run and replaces any earlier one on the
                    // dialog. The ad view is reused once it exists.
                    if (AppHelper.isAdLoaded()) {
                        redDialog.atNative = ATNative(
                            activity,
                            "YOUR_WITHDRAW_NATIVE_PLACEMENT_ID",
                            OpenSettingsNativeListener(redDialog)
                        )

                        if (redDialog.adView == null) {
                            redDialog.adView = ATNativeAdView(activity)
                        }

                        val mAdStatus = redDialog.atNative?.checkAdStatus()
                        // A request starts when the status is null or not loading.
                        if (!(mAdStatus != null && mAdStatus.isLoading)) {
                            // 流程注解说明：计算广告宽高比例
                            val screenWidth = AppInfoUtils.getScreenWidth(activity)
                            val adWidth =
                                (screenWidth - AppHelper.appContext!!
                                    .resources.getDimension(R.dimen.qb_px_40)).toInt()
                            val localExtra: MutableMap<String, Any> = HashMap()
                            localExtra["key_width"] = adWidth
                            // Height is width / 0.9. For example, a 1080 px screen with qb_px_40
                            // at 40 px gives a width of 1040 and a height of 1155.
                            localExtra["key_height"] = (adWidth / 0.9).toInt()
                            localExtra["tt_image_height"] = 0
                            localExtra["gdtad_height"] = ViewGroup.LayoutParams.WRAP_CONTENT
                            redDialog.atNative?.setLocalExtra(localExtra)
                            redDialog.atNative?.makeAdRequest()
                        }
                    }

                    // Green is the default. The blue colour and the ali resources replace it when
                    // payType is null or 0.
                    var color = ContextCompat.getColor(activity, R.color.color_0AC061)
                    val bgRes: Int
                    val btnRes: Int
                    if (isAliPay) {
                        color = ContextCompat.getColor(activity, R.color.color_1A76FF)
                        bgRes = R.mipmap.icon_surprise_wd_ali_bg
                        btnRes = R.drawable.btn_ali_blue
                    } else {
                        bgRes = R.mipmap.icon_surprise_wd_wx_bg
                        btnRes = R.drawable.btn_wx_green
                    }
                    val binding = redDialog.binding
                    binding.ivWithdrawBg.setImageResource(bgRes)
                    binding.btnWithdraw.setBackgroundResource(btnRes)
                    binding.tvCash.setTextColor(color)
                    binding.tvCashLabel.setTextColor(color)
                    binding.tvCash.setText(rewardCash.toString())
                }

                // The listener is attached before show, so closing this dialog reaches
                // onRewardDialogDismiss.
                activity.rewardDialog?.setOnDismissListener(DalreTiaPDismissListener(activity))
                activity.rewardDialog?.show()
            }
        }
    }
}
