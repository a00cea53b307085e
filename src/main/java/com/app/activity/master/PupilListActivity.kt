package com.app.activity.master

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import app.master.invite.PupilInviteShareClickListener
import app.master.invite.PupilListFinishClickListener
import app.master.invite.PupilListLoadCallback
import com.app.adapter.PupilAdapter
import com.app.config.base.BaseActivity
import com.client.service.APIRequestManager
import com.selsato.ctds1ds73ru9sa.databinding.ActivityPupilListBinding

/**
 * 我的徒弟: the user's apprentices, a page at a time.
 */
class PupilListActivity : BaseActivity() {
    lateinit var binding: ActivityPupilListBinding
    var adapter: PupilAdapter? = null
    var page = 1L
    var pageSize = 10L
    var isLoading = false
    var isLastPage = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPupilListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.back.setOnClickListener(PupilListFinishClickListener(binding.back, this))
        binding.invite.setOnClickListener(PupilInviteShareClickListener(binding.invite, this))
        adapter = PupilAdapter()
        binding.pupilList.layoutManager = LinearLayoutManager(this)
        binding.pupilList.adapter = adapter
        binding.pupilList.addOnScrollListener(LoadMoreScrollListener { loadData() })
        loadData()
    }

    private fun loadData() {
        if (isLoading || isLastPage) return
        isLoading = true
        APIRequestManager.getInstance().getUserPupilList(page, pageSize, PupilListLoadCallback(this))
    }
}
