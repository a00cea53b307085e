/*
 * Loads a bundled HTML page chosen by the key_url extra into a WebView and puts the page's title
 * in the header once loading finishes. Only the last path segment of the address is used, so the
 * page comes from the app's assets and not from the network.
 */
package com.app.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import app.click.ActivityClickListener
import com.app.config.base.BaseActivity
import com.selsato.ctds1ds73ru9sa.databinding.ActivityUserLinkBinding
import statusbar.StatusBarUtils

/**
 * Shows the user agreement or the privacy policy named by the extra key_url. The pages ship with the
 * app: the address's file name (agreement_user.html, agreement_policy.html) is loaded from the assets.
 */
class UserLinkActivity : BaseActivity() {
    var binding: ActivityUserLinkBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtils.setup(this)
        val binding = ActivityUserLinkBinding.inflate(layoutInflater)
        this.binding = binding
        setContentView(binding.root)
        binding.image.setOnClickListener(ActivityClickListener(2, this))
        binding.webView.webViewClient = object : WebViewClient() {
            // view.title is the loaded document's title, read once the page has finished.
            override fun onPageFinished(view: WebView, url: String?) {
                binding.titleText.text = view.title
            }
        }
        val page = Uri.parse(intent.getStringExtra(KEY_URL) ?: "").lastPathSegment
        binding.webView.loadUrl("file:///android_asset/$page")
    }

    companion object {
        const val KEY_URL = "key_url"

        @JvmStatic
        fun start(context: Context?, url: String) {
            // With a null context nothing is started.
            context?.startActivity(Intent(context, UserLinkActivity::class.java).putExtra(KEY_URL, url))
        }

        @JvmStatic
        fun launch(context: Context?, url: String) = start(context, url)
    }
}
