package com.app.activity.master

import android.os.Bundle
import app.master.invite.AddMasterClickListener
import com.app.config.base.BaseActivity
import com.selsato.ctds1ds73ru9sa.databinding.ActivityAddMasterBinding

/**
 * 填写邀请码: binds the master whose id is typed. requestType is the extra add_master_type (1 from
 * the master home's change link, else 0), sent with the master lookup.
 */
class AddMasterActivity : BaseActivity() {
    lateinit var binding: ActivityAddMasterBinding
    var requestType = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestType = intent.getIntExtra("add_master_type", 0)
        binding = ActivityAddMasterBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.back.setOnClickListener(AddMasterClickListener(this, 0))
        binding.submit.setOnClickListener(AddMasterClickListener(this, 1))
    }
}
