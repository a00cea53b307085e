/*
 * Shows the daily income list, fetched page by page from getDayMoneyList, with
 * IncomeListLoadCallback receiving each page. The first page is requested in onCreate, and
 * LoadMoreScrollListener asks again whenever the last row is on screen.
 */
package com.app.activity.master

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import app.master.invite.IncomeFinishClickListener
import app.master.invite.IncomeListLoadCallback
import com.app.adapter.IncomeAdapter
import com.app.config.base.BaseActivity
import com.client.service.APIRequestManager
import com.selsato.ctds1ds73ru9sa.databinding.ActivityIncomeBinding

/**
 * 收益明细: the user's income day by day, a page at a time.
 */
class IncomeActivity : BaseActivity() {
    lateinit var binding: ActivityIncomeBinding
    var adapter: IncomeAdapter? = null
    /**
     * page starts at 1 and is sent with pageSize 10; this class never changes either value.
     */
    var page = 1L
    var pageSize = 10L
    var isLoading = false
    var isLastPage = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityIncomeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.back.setOnClickListener(IncomeFinishClickListener(binding.back, this))
        adapter = IncomeAdapter()
        binding.incomeList.layoutManager = LinearLayoutManager(this)
        binding.incomeList.adapter = adapter
        binding.incomeList.addOnScrollListener(LoadMoreScrollListener { loadData() })
        loadData()
    }

    private fun loadData() {
        // onScrolled fires many times during one scroll, so this guard stops a second request
        // while one is pending or after the last page. This method only sets isLoading and clears
        // neither flag.
        if (isLoading || isLastPage) return
        isLoading = true
        APIRequestManager.getInstance().getDayMoneyList(page, pageSize, IncomeListLoadCallback(this))
    }

    companion object {
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, IncomeActivity::class.java))
        }
    }
}
