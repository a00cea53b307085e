package com.app.activity.master

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import app.master.invite.WithdrawalListCallback
import app.master.invite.WithdrawalListFinishClickListener
import com.app.adapter.WithdrawAdapter
import com.app.config.base.BaseActivity
import com.client.service.APIRequestManager
import com.selsato.ctds1ds73ru9sa.databinding.ActivityWithdrawaListBinding

/**
 * 提现记录: the user's withdrawals, newest first, a page at a time.
 */
class WithdrawalListActivity : BaseActivity() {
    lateinit var binding: ActivityWithdrawaListBinding
    var adapter: WithdrawAdapter? = null
    var page = 1L
    var pageSize = 10L
    var isLoading = false
    var isEnd = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWithdrawaListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.image.setOnClickListener(WithdrawalListFinishClickListener(binding.image, this))
        adapter = WithdrawAdapter()
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addOnScrollListener(LoadMoreScrollListener { loadData() })
        loadData()
    }

    private fun loadData() {
        if (isLoading || isEnd) return
        isLoading = true
        APIRequestManager.getInstance().getUserWithdrawalList(page, pageSize, WithdrawalListCallback(this))
    }
}
