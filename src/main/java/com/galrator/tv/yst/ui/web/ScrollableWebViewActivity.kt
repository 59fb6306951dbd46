package com.galrator.tv.yst.ui.web

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.webkit.WebView
import com.galrator.tv.yst.R
import com.galrator.tv.yst.ui.base.BaseActivity

/**
 * A web page to read with the remote (agreements, privacy notes): up and down scroll it by a
 * screen step.
 */
class ScrollableWebViewActivity : BaseActivity() {

    private var webView: WebView? = null

    override fun getContentLayoutId(): Int = R.layout.activity_scrollable_web_view

    override fun continueCreate(savedInstanceState: Bundle?) {
        val url = intent.getStringExtra(EXTRA_URL)
        if (url.isNullOrEmpty()) {
            finish()
            return
        }
        webView = findViewById(R.id.web_view)
        webView?.loadUrl(url)
    }

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        val view = webView
        if (view != null && event?.action == KeyEvent.ACTION_DOWN) {
            val step = resources.getDimensionPixelSize(R.dimen.px_320)
            when (event.keyCode) {
                KeyEvent.KEYCODE_DPAD_DOWN -> {
                    view.scrollBy(0, step)
                    return true
                }
                KeyEvent.KEYCODE_DPAD_UP -> {
                    view.scrollBy(0, -minOf(step, view.scrollY))
                    return true
                }
            }
        }
        return super.dispatchKeyEvent(event)
    }

    override fun onDestroy() {
        webView?.destroy()
        webView = null
        super.onDestroy()
    }

    companion object {
        const val EXTRA_URL = "url"

        @JvmStatic
        fun start(context: Context?, url: String) {
            context ?: return
            context.startActivity(Intent(context, ScrollableWebViewActivity::class.java).putExtra(EXTRA_URL, url))
        }
    }
}
