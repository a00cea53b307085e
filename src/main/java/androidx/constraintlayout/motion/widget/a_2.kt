package androidx.constraintlayout.motion.widget

import android.app.Activity
import android.graphics.Typeface
import android.text.Html
import android.view.View
import android.widget.Toast
import androidx.core.content.res.ResourcesCompat
import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeRes
import com.app.activity.master.MasterHomeActivity
import com.client.service.model.VAreaInfo
import com.client.service.model.VIncomeInviteInfo
import config.DialogConfig
import app.dialog.AddressPickerDialog
import app.dialog.DialogClickListener2
import app.download.DialogClickListener
import app.download.UpgradeDialog
import image.ImageLoader
import app.util.ClassNames
import java.math.BigDecimal
import java.math.RoundingMode

// Runs one of several callbacks chosen by n; o and p are the values it works on.
class a_2(
    @JvmField val n: Int,
    @JvmField val o: Any?,
    @JvmField val p: Any?
) : Runnable {

    override fun run() {
        val receiver = this.o
        val argument = this.p

        // Each branch casts o and p to the types it expects, so n must match the pair passed in.
        when (n) {
            0 -> {
                ViewTransition.a(receiver as ViewTransition, argument as Array<View>)
            }
            1 -> {
                ResourcesCompat.FontCallback.b(
                    receiver as ResourcesCompat.FontCallback,
                    argument as Typeface?
                )
            }
            2 -> {
                val masterHomeActivity = receiver as MasterHomeActivity
                val vIncomeInviteInfo = argument as VIncomeInviteInfo?
                masterHomeActivity.hideLoading()

                val binding = masterHomeActivity.binding

                val doubleOf = BigDecimal(vIncomeInviteInfo?.getMoney() ?: 0.0).setScale(2, RoundingMode.HALF_EVEN).toDouble()
                binding.tvMoney.setText(doubleOf.toString())

                val doubleOf2 = BigDecimal(vIncomeInviteInfo?.getPlanMoney() ?: 0.0).setScale(2, RoundingMode.HALF_EVEN).toDouble()
                binding.tvPlanMoney.setText(doubleOf2.toString())

                val doubleOf3 = BigDecimal(vIncomeInviteInfo?.getDayMoney() ?: 0.0).setScale(2, RoundingMode.HALF_EVEN).toDouble()
                binding.tvDayMoney.setText(doubleOf3.toString())

                val masterInfo = vIncomeInviteInfo?.getMasterInfo()
                // A master counts as present only with a non-empty name. Otherwise the master
                // views are GONE (8) and the no-master views are VISIBLE (0).
                if (masterInfo == null || masterInfo.getMasterName().isNullOrEmpty()) {
                    binding.tvMasterName.setVisibility(8)
                    binding.ivMasterAvatar.setVisibility(8)
                    binding.masterLabel.setVisibility(8)
                    binding.masterLayout.setVisibility(8)
                    binding.tvNoMaster.setVisibility(0)
                    binding.noMasterLayout.setVisibility(0)
                } else {
                    binding.tvMasterName.setVisibility(0)
                    binding.ivMasterAvatar.setVisibility(0)
                    binding.masterLabel.setVisibility(0)
                    binding.tvNoMaster.setVisibility(8)
                    binding.noMasterLayout.setVisibility(8)

                    val masterImg = masterInfo.getMasterImg()!!
                    ImageLoader.load(masterHomeActivity, masterImg, binding.ivMasterAvatar)

                    val orNull = masterInfo.getMasterName()
                    val str = if (orNull == null) "我的师父" else orNull
                    binding.tvMasterName.setText(str)
                    binding.masterLayout.setVisibility(0)
                }

                // A null info also counts as zero apprentices, so the pupils row is hidden.
                val apprenticeNum = vIncomeInviteInfo?.getApprenticeNum() ?: 0
                if (apprenticeNum == 0) {
                    binding.tvApprenticeNum.setText("暂无徒弟，快去邀请好友吧")
                    binding.includePupilsAvatar.pupilsLayout.setVisibility(8)
                } else {
                    binding.tvApprenticeNum.setText(ClassNames.appendIntAndChar(
                        StringBuilder(),
                        vIncomeInviteInfo?.getApprenticeNum() ?: 0,
                        '个'
                    ))
                    binding.includePupilsAvatar.pupilsLayout.setVisibility(0)

                    // The "more" icon is only ever made visible here and never hidden, so it keeps
                    // its earlier state when the count is five or fewer.
                    if (apprenticeNum > 5) {
                        binding.includePupilsAvatar.ivPupilMore.setVisibility(0)
                    }

                    val apprenticeImg = vIncomeInviteInfo?.getApprenticeImg()
                    if (apprenticeImg != null) {
                        // Only the first five avatars have a slot
                        apprenticeImg.forEachIndexed { index, url ->
                            when (index) {
                                0 -> {
                                    ImageLoader.load(masterHomeActivity, url, binding.includePupilsAvatar.ivPupil01)
                                    binding.includePupilsAvatar.ivPupil01.setVisibility(0)
                                }
                                1 -> {
                                    ImageLoader.load(masterHomeActivity, url, binding.includePupilsAvatar.ivPupil02)
                                    binding.includePupilsAvatar.ivPupil02.setVisibility(0)
                                }
                                2 -> {
                                    ImageLoader.load(masterHomeActivity, url, binding.includePupilsAvatar.ivPupil03)
                                    binding.includePupilsAvatar.ivPupil03.setVisibility(0)
                                }
                                3 -> {
                                    ImageLoader.load(masterHomeActivity, url, binding.includePupilsAvatar.ivPupil04)
                                    binding.includePupilsAvatar.ivPupil04.setVisibility(0)
                                }
                                4 -> {
                                    ImageLoader.load(masterHomeActivity, url, binding.includePupilsAvatar.ivPupil05)
                                    binding.includePupilsAvatar.ivPupil05.setVisibility(0)
                                }
                            }
                        }
                    }
                }
            }
            3 -> {
                val activity = receiver as Activity
                val clientUpgradeRes = argument as ClientUpgradeRes?
                val builder = UpgradeDialog.Builder()
                builder.context = activity
                builder.message = clientUpgradeRes?.guideMemo
                // Any status other than 206 or 203, including a null response, makes the upgrade
                // optional.
                builder.forceUpdate = if (clientUpgradeRes?.resultStatus != 206) clientUpgradeRes?.resultStatus == 203 else true
                builder.upgradeRes = clientUpgradeRes
                DialogConfig()
                val upgradeDialog = UpgradeDialog(builder.context!!)
                // The guide memo is rendered as HTML markup, not plain text.
                upgradeDialog.binding.tvContent.setText(Html.fromHtml(builder.message))
                upgradeDialog.binding.btnUpdate.setOnClickListener(DialogClickListener2(8, upgradeDialog, builder))
                upgradeDialog.binding.btnCancel.setOnClickListener(DialogClickListener(upgradeDialog, 0))
                upgradeDialog.binding.ivClose.setOnClickListener(DialogClickListener(upgradeDialog, 1))
                // A forced upgrade hides the close icon, leaving the update and cancel buttons as
                // the only ways out.
                upgradeDialog.binding.ivClose.setVisibility(if (builder.forceUpdate) 8 else 0)

                val context2 = builder.context
                // show() only runs for an Activity context; any other context leaves the dialog
                // built but never shown.
                if (context2 is Activity) {
                    upgradeDialog.show()
                }
            }
            4 -> {
                val addressPickerDialog = argument as AddressPickerDialog
                // receiver is an optional message. When it is null, the dialog is only dismissed.
                if (receiver != null) {
                    Toast.makeText(addressPickerDialog.activity, receiver as String, Toast.LENGTH_LONG).show()
                }
                addressPickerDialog.dismiss()
            }
            else -> {
                // Every n other than 0 to 4 lands here, so this cast runs for any unlisted value.
                val addressPickerDialog = receiver as AddressPickerDialog
                val vAreaInfo = argument as VAreaInfo?

                addressPickerDialog.listener?.onAreaPicked(vAreaInfo)

                Toast.makeText(addressPickerDialog.activity, "地址修改成功", Toast.LENGTH_LONG).show()

                addressPickerDialog.dismiss()
            }
        }
    }
}
