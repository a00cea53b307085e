package com.app.activity

import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import app.click.ActivityClickListener
import app.click.RewardAdShowCallback
import app.click.RewardFunction
import app.dialog.DalreTiaDialog
import app.prefs.PrefsManager
import com.app.adapter.DalreTiaPAdapter
import com.app.config.base.BaseActivity
import com.app.mamager.AdPlacementConfig
import com.app.mamager.reward.ATRewardVideoAutoAdManager
import com.client.service.gson.GsonUtils
import com.client.service.model.DalreTiaPVo
import com.client.service.model.DalreTiaPVoNoAd
import com.selsato.ctds1ds73ru9sa.R
import com.selsato.ctds1ds73ru9sa.databinding.ActivityDalreTiaPBinding

/**
 * 惊喜红包: a grid of red packets. Opening one plays a rewarded video; the watched video is
 * reported to the backend, whose answer marks the packet paid and shows the cash it gave.
 */
class DalreTiaPActivity : BaseActivity(), DalreTiaPAdapter.ItemActionListener {
    lateinit var binding: ActivityDalreTiaPBinding
    var adapter: DalreTiaPAdapter? = null
    var rewardDialog: DalreTiaDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDalreTiaPBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.image.setOnClickListener(ActivityClickListener(1, this))
        val packetAdapter = DalreTiaPAdapter()
        packetAdapter.listener = this
        packetAdapter.replaceItems(loadPackets())
        adapter = packetAdapter
        binding.recyclerView.layoutManager = GridLayoutManager(this, COLUMNS)
        binding.recyclerView.adapter = packetAdapter
        onRedPacketsUpdated()
    }

    /** The packets as saved by DalreTiaPacketUtils, or a fresh set when none were saved. */
    private fun loadPackets(): List<DalreTiaPVo> {
        val json = PrefsManager.getInstance().getString(SAVED_KEY, "")
        val saved = if (json.isNullOrEmpty()) null
        else runCatching { GsonUtils.getInstance().fromJson(json, Array<DalreTiaPVoNoAd>::class.java) }.getOrNull()
        if (saved.isNullOrEmpty()) {
            return List(PACKET_COUNT) { DalreTiaPVo() }
        }
        return saved.map { DalreTiaPVo().apply { setHasWithDraw(it.isHasWithDraw) } }
    }

    /** A paid packet stays shut; another plays the rewarded video that opens it. */
    override fun onItemAction(position: Int, rankInfo: DalreTiaPVo) {
        if (rankInfo.isHasWithDraw) {
            return
        }
        ATRewardVideoAutoAdManager.showRewardVideoAd(
            this, AdPlacementConfig.REWARD_PLACEMENT_ID, SCENARIO, true,
            RewardAdShowCallback(RewardFunction(position, this, rankInfo))
        )
    }

    /** Shows how many packets are still to open. */
    fun onRedPacketsUpdated() {
        val left = adapter?.items?.count { !it.isHasWithDraw } ?: 0
        binding.textView.text = getString(R.string.surprise_red_amount, left)
    }

    /** The reward dialog is reused: its shown ad is let go so the next opening loads a new one. */
    fun onRewardDialogDismiss() {
        rewardDialog?.nativeAd?.destory()
        rewardDialog?.nativeAd = null
    }

    companion object {
        const val SAVED_KEY = "has_show_surprise_red"
        const val PACKET_COUNT = 6
        const val COLUMNS = 3
        const val SCENARIO = "SurpriseRedPacket"
    }
}
