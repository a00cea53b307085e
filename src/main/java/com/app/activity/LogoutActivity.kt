package com.app.activity

import android.os.Bundle
import app.click.LogoutClickListener
import com.app.config.base.BaseActivity
import com.selsato.ctds1ds73ru9sa.databinding.ActivityLogoutBinding
import statusbar.StatusBarUtils

/** Account deletion: the terms, a tick to accept them, and the button that deletes the account. */
class LogoutActivity : BaseActivity() {
    var binding: ActivityLogoutBinding? = null
    var agreed = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtils.setup(this)
        val binding = ActivityLogoutBinding.inflate(layoutInflater)
        this.binding = binding
        setContentView(binding.root)
        binding.back.setOnClickListener(LogoutClickListener(this, DEFAULT_VALUE))
        binding.logout.setOnClickListener(LogoutClickListener(this, 1))
        binding.agreeText.setOnClickListener(LogoutClickListener(this, 2))
    }

    companion object {
        /** Click code of the back button. */
        const val DEFAULT_VALUE = 0
    }
}
