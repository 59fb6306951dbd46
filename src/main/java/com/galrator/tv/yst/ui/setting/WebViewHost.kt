package com.galrator.tv.yst.ui.setting

import android.graphics.Color
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * A screen that shows a plain web page: its web view runs the page's scripts and loads [url], and the
 * mask over it stays until the page has finished loading.
 */
interface WebViewHost {
    fun initWebView(webView: WebView, maskView: View?, url: String) {
        webView.setBackgroundColor(Color.TRANSPARENT)
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                maskView?.visibility = View.GONE
            }
        }
        webView.loadUrl(url)
    }
}
