package com.app.activity

import android.os.Bundle
import app.click.FeedBackClickListener
import app.click.FeedBackTextWatcher
import com.app.config.base.BaseActivity
import com.selsato.ctds1ds73ru9sa.databinding.ActivityFeedBackBinding
import statusbar.StatusBarUtils

/** Feedback: a text box and a submit button that stays dimmed while the text is empty. */
class FeedBackActivity : BaseActivity() {
    lateinit var binding: ActivityFeedBackBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtils.setup(this)
        binding = ActivityFeedBackBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.submitButton.alpha = 0.5f
        binding.contentInput.addTextChangedListener(FeedBackTextWatcher(this))
        binding.back.setOnClickListener(FeedBackClickListener(this, INITIAL_VALUE))
        binding.submitButton.setOnClickListener(FeedBackClickListener(this, 2))
    }

    companion object {
        /** Click code of the back button. */
        const val INITIAL_VALUE = 0
    }
}
