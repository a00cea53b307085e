/*
 * Shows the fixed income explanation layout; its only behaviour is the back icon, which
 * ActivityClickListener handles with code 3.
 */
package com.app.activity.master

import android.os.Bundle
import android.view.View
import app.click.ActivityClickListener
import com.app.config.base.BaseActivity
import com.selsato.ctds1ds73ru9sa.R

/**
 * 收益说明: a static page.
 */
class IncomeIntroduceActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_income_introduce)
        findViewById<View>(R.id.iv_back).setOnClickListener(ActivityClickListener(3, this))
    }
}
