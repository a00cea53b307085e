package com.app.activity.master

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import app.master.invite.TodayIncomeFinishClickListener
import app.master.invite.TodayIncomeInviteShareClickListener
import app.master.invite.TodayIncomeListLoadCallback
import com.app.adapter.TodayIncomeAdapter
import com.app.config.base.BaseActivity
import com.client.service.APIRequestManager
import com.selsato.ctds1ds73ru9sa.databinding.ActivityIncomeTodayBinding

/**
 * 今日收益: what each apprentice earned the user today, a page at a time.
 */
class TodayIncomeActivity : BaseActivity() {
    lateinit var binding: ActivityIncomeTodayBinding
    var adapter: TodayIncomeAdapter? = null
    var page = 1L
    var pageSize = 10L
    var isLoading = false
    var isLastPage = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityIncomeTodayBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.back.setOnClickListener(TodayIncomeFinishClickListener(binding.back, this))
        binding.invite.setOnClickListener(TodayIncomeInviteShareClickListener(binding.invite, this))
        adapter = TodayIncomeAdapter()
        binding.incomeList.layoutManager = LinearLayoutManager(this)
        binding.incomeList.adapter = adapter
        binding.incomeList.addOnScrollListener(LoadMoreScrollListener { loadData() })
        loadData()
    }

    private fun loadData() {
        if (isLoading || isLastPage) return
        isLoading = true
        APIRequestManager.getInstance().getToDayMoneyInfo(page, pageSize, TodayIncomeListLoadCallback(this))
    }
}
