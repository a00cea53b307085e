package com.app.activity.master

import android.os.Bundle
import app.click.ActivityClickListener
import app.master.invite.OpenWithdrawalListClickListener
import app.master.invite.WithdrawClickListener
import app.master.invite.WithdrawConfigLoadCallback
import com.app.adapter.WithdrawConfigAdapter
import com.app.config.base.BaseActivity
import com.client.service.APIRequestManager
import com.client.service.model.VWithdrawaConfig
import com.selsato.ctds1ds73ru9sa.databinding.ActivityInviteWithdrawalBinding

/**
 * 提现: the balance, the amounts to choose from (one selected) and the withdraw button.
 */
class InviteWithdrawalActivity : BaseActivity() {
    lateinit var binding: ActivityInviteWithdrawalBinding
    @JvmField
    var adapter: WithdrawConfigAdapter? = null
    @JvmField
    var selectedConfig: VWithdrawaConfig? = null
    /** The balance shown. */
    @JvmField
    var currentAmount = 0.0
    /** The limit of the first load, which caps nothing; after a withdrawal the limit is what is left. */
    val configuredLimit = -1.0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityInviteWithdrawalBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.back.setOnClickListener(ActivityClickListener(4, this))
        binding.withdraw.setOnClickListener(WithdrawClickListener(binding.withdraw, this))
        binding.withdrawalList.setOnClickListener(OpenWithdrawalListClickListener(binding.withdrawalList, this))
        showLoading()
        APIRequestManager.getInstance().getWithdrawalConfigList(WithdrawConfigLoadCallback(this, configuredLimit))
    }
}
