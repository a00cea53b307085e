/*
 * Shows the invite-income home screen: rounded income totals, the bound master or an add-master
 * prompt, the apprentice count with up to five avatars, and entry points to the income,
 * add-master, pupil list, withdrawal and invite screens. onCreate binds the layout, wires one
 * click listener per view, registers on the default EventBus and calls loadData. loadData hides
 * the empty view, shows loading and hands a MasterHomeInviteCallback built on this activity to the
 * API request; onLoadFailed and showInviteInfo both start by dismissing that loading. A
 * BindMasterSuccessEvent runs loadData again on the main thread while the activity is registered,
 * and onDestroy unregisters it.
 */
package com.app.activity.master

import android.os.Bundle
import android.view.View
import app.master.invite.AddMasterClickListener2
import app.master.invite.IncomeIntroduceClickListener
import app.master.invite.InviteFriendClickListener
import app.master.invite.MasterHomeFinishClickListener
import app.master.invite.MasterHomeInviteCallback
import app.master.invite.OpenAddMasterImageClickListener
import app.master.invite.OpenAddMasterTextClickListener
import app.master.invite.OpenIncomeFromImageClickListener
import app.master.invite.OpenIncomeFromTextClickListener
import app.master.invite.OpenIncomeImageClickListener
import app.master.invite.OpenIncomeTextClickListener
import app.master.invite.OpenInviteWithdrawalClickListener
import app.master.invite.OpenPupilListClickListener
import app.master.invite.TodayIncomeClickListener
import app.master.invite.TodayIncomeViewClickListener
import com.app.config.base.BaseActivity
import com.app.event.BindMasterSuccessEvent
import com.client.service.APIRequestManager
import com.client.service.model.VIncomeInviteInfo
import com.selsato.ctds1ds73ru9sa.databinding.ActivityMasterHomeBinding
import image.ImageLoader
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * 师徒系统首页: income figures, the master (or none), the apprentices, and the way to each invite
 * screen. Reloads when a master gets bound.
 */
class MasterHomeActivity : BaseActivity() {
    /**
     * loadData, onLoadFailed and showInviteInfo all read this, so none of them may run before
     * onCreate has assigned it.
     */
    lateinit var binding: ActivityMasterHomeBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMasterHomeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Each listener gets its own view and this activity; the text and the image of one row get
        // separate listener classes, e.g. tvAllIncomeTip and ivAllIncome.
        binding.back.setOnClickListener(MasterHomeFinishClickListener(binding.back, this))
        binding.tvAllIncomeTip.setOnClickListener(OpenIncomeTextClickListener(binding.tvAllIncomeTip, this))
        binding.ivAllIncome.setOnClickListener(OpenIncomeImageClickListener(binding.ivAllIncome, this))
        binding.tvYearIncomeTip.setOnClickListener(OpenIncomeFromTextClickListener(binding.tvYearIncomeTip, this))
        binding.ivYearIncome.setOnClickListener(OpenIncomeFromImageClickListener(binding.ivYearIncome, this))
        binding.tvTodayIncomeTip.setOnClickListener(TodayIncomeClickListener(binding.tvTodayIncomeTip, this))
        binding.vTodayIncome.setOnClickListener(TodayIncomeViewClickListener(binding.vTodayIncome, this))
        binding.tvIncomeIntroduce.setOnClickListener(IncomeIntroduceClickListener(binding.tvIncomeIntroduce, this))
        binding.tvNoMaster.setOnClickListener(OpenAddMasterTextClickListener(binding.tvNoMaster, this))
        binding.noMasterLayout.setOnClickListener(OpenAddMasterImageClickListener(binding.noMasterLayout, this))
        binding.tvMasterChange.setOnClickListener(AddMasterClickListener2(binding.tvMasterChange, this))
        binding.vPupils.setOnClickListener(OpenPupilListClickListener(binding.vPupils, this))
        binding.tvWithdrawal.setOnClickListener(OpenInviteWithdrawalClickListener(binding.tvWithdrawal, this))
        binding.tvInvite.setOnClickListener(InviteFriendClickListener(binding.tvInvite, this))
        // Registration comes before the first loadData and pairs with the unregister in onDestroy,
        // so bind events reach this activity only while it is alive.
        EventBus.getDefault().register(this)
        loadData()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    private fun loadData() {
        // Hiding the empty view first clears an error left by an earlier onLoadFailed when a bind
        // event triggers a reload.
        binding.includeEmpty.emptyContainer.visibility = View.GONE
        showLoading()
        APIRequestManager.getInstance().getMasterApprenticeData(MasterHomeInviteCallback(this))
    }

    /** A master was bound on the add-master screen: show it. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBindMasterSuccess(event: BindMasterSuccessEvent) {
        loadData()
    }

    fun onLoadFailed() {
        dismissLoading()
        // The empty view stays up with the network message until a later loadData hides it.
        binding.includeEmpty.emptyContainer.visibility = View.VISIBLE
        binding.includeEmpty.emptyText.text = "网络异常，请稍后再试"
    }

    fun showInviteInfo(vIncomeInviteInfo: VIncomeInviteInfo?) {
        dismissLoading()

        val money = BigDecimal(vIncomeInviteInfo?.getMoney() ?: 0.0).setScale(2, RoundingMode.HALF_EVEN).toDouble()
        binding.tvMoney.setText(money.toString())

        val planMoney = BigDecimal(vIncomeInviteInfo?.getPlanMoney() ?: 0.0).setScale(2, RoundingMode.HALF_EVEN).toDouble()
        binding.tvPlanMoney.setText(planMoney.toString())

        val dayMoney = BigDecimal(vIncomeInviteInfo?.getDayMoney() ?: 0.0).setScale(2, RoundingMode.HALF_EVEN).toDouble()
        binding.tvDayMoney.setText(dayMoney.toString())

        val masterInfo = vIncomeInviteInfo?.getMasterInfo()
        // A master counts as present only with a non-empty name. Otherwise the master
        // views are GONE and the no-master views are VISIBLE.
        if (masterInfo == null || masterInfo.getMasterName().isNullOrEmpty()) {
            binding.tvMasterName.setVisibility(View.GONE)
            binding.ivMasterAvatar.setVisibility(View.GONE)
            binding.masterLabel.setVisibility(View.GONE)
            binding.masterLayout.setVisibility(View.GONE)
            binding.tvNoMaster.setVisibility(View.VISIBLE)
            binding.noMasterLayout.setVisibility(View.VISIBLE)
        } else {
            binding.tvMasterName.setVisibility(View.VISIBLE)
            binding.ivMasterAvatar.setVisibility(View.VISIBLE)
            binding.masterLabel.setVisibility(View.VISIBLE)
            binding.tvNoMaster.setVisibility(View.GONE)
            binding.noMasterLayout.setVisibility(View.GONE)

            // With no image URL the avatar is made visible without a new load, so it keeps
            // whatever it showed before.
            val masterImg = masterInfo.getMasterImg()
            if (masterImg != null) ImageLoader.load(this, masterImg, binding.ivMasterAvatar)

            val orNull = masterInfo.getMasterName()
            val str = if (orNull == null) "我的师父" else orNull
            binding.tvMasterName.setText(str)
            binding.masterLayout.setVisibility(View.VISIBLE)
        }

        // A null info also counts as zero apprentices, so the pupils row is hidden.
        val apprenticeNum = vIncomeInviteInfo?.getApprenticeNum() ?: 0
        if (apprenticeNum == 0) {
            binding.tvApprenticeNum.setText("暂无徒弟，快去邀请好友吧")
            binding.includePupilsAvatar.pupilsLayout.setVisibility(View.GONE)
        } else {
            // The count is read again from the info and given a 个 suffix, so 3 is shown as 3个.
            binding.tvApprenticeNum.setText(StringBuilder().append(vIncomeInviteInfo?.getApprenticeNum() ?: 0).append('个').toString())
            binding.includePupilsAvatar.pupilsLayout.setVisibility(View.VISIBLE)

            // The "more" icon is only ever made visible here and never hidden, so it keeps
            // its earlier state when the count is five or fewer.
            if (apprenticeNum > 5) {
                binding.includePupilsAvatar.ivPupilMore.setVisibility(View.VISIBLE)
            }

            // A null image list leaves all five avatar slots as they were before, while the count
            // text and the pupils row are still updated.
            val apprenticeImg = vIncomeInviteInfo?.getApprenticeImg()
            if (apprenticeImg != null) {
                // Only the first five avatars have a slot
                apprenticeImg.forEachIndexed { index, url ->
                    when (index) {
                        // Each index has its own slot, ivPupil01 to ivPupil05. Indexes 5 and up
                        // match no branch and are dropped, and a slot is only ever made visible,
                        // so with 8 apprentices and 8 URLs five avatars show next to the more
                        // icon.
                        0 -> {
                            ImageLoader.load(this, url, binding.includePupilsAvatar.ivPupil01)
                            binding.includePupilsAvatar.ivPupil01.setVisibility(View.VISIBLE)
                        }
                        1 -> {
                            ImageLoader.load(this, url, binding.includePupilsAvatar.ivPupil02)
                            binding.includePupilsAvatar.ivPupil02.setVisibility(View.VISIBLE)
                        }
                        2 -> {
                            ImageLoader.load(this, url, binding.includePupilsAvatar.ivPupil03)
                            binding.includePupilsAvatar.ivPupil03.setVisibility(View.VISIBLE)
                        }
                        3 -> {
                            ImageLoader.load(this, url, binding.includePupilsAvatar.ivPupil04)
                            binding.includePupilsAvatar.ivPupil04.setVisibility(View.VISIBLE)
                        }
                        4 -> {
                            ImageLoader.load(this, url, binding.includePupilsAvatar.ivPupil05)
                            binding.includePupilsAvatar.ivPupil05.setVisibility(View.VISIBLE)
                        }
                    }
                }
            }
        }
    }
}
