/*
 * Shows the about screen: it sets up the status bar, loads the layout, wires the back button to
 * ActivityClickListener with code 0 and displays the version name prefixed with V.
 */
package com.app.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.click.ActivityClickListener
import app.common.AppInfoUtils
import com.app.config.base.BaseActivity
import com.selsato.ctds1ds73ru9sa.R
import statusbar.StatusBarUtils

/** About: the app's name and version. */
class AboutActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtils.setup(this)
        setContentView(R.layout.activity_about)
        findViewById<View>(R.id.back).setOnClickListener(ActivityClickListener(0, this))
        // For example, a version name of 1.2.0 displays as V1.2.0.
        findViewById<TextView>(R.id.version_hint).text = "V" + AppInfoUtils.getVersionName(this)
    }
}
