/*
 * Opens a URL in a WebView built in code and added to the container, with JavaScript on and a
 * plain WebViewClient. Intent extras drive behaviour. key_url, or bundle_url as fallback, gives
 * the page, and from feeds the visit report and pv extras. bundle_back_home and skip_home change
 * what the back key does. onDestroy empties, clears and destroys the WebView, then drops the
 * reference.
 */
package com.galrator.tv.yst.ui.web

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import com.bilibili.droid.ToastHelper
import com.bilibili.lib.tribe.core.internal.Hooks
import com.bilibili.pvtracker.IPvTracker
import com.galrator.tv.yst.R
import com.galrator.tv.yst.report.InfoEyesReportHelper
import com.galrator.tv.yst.ui.base.BaseActivity
import com.galrator.tv.yst.ui.main.MainActivity
import com.galrator.tv.yst.util.NeuronAttributeUtil
import com.vallevan.lib.BundleUtil
import com.vallevan.lib.route.RouteHelper

class WebActivity : BaseActivity(), IPvTracker {
    private var webView: WebView? = null
    private var from: String? = null

    private var backToHome = false

    companion object {
        /**
         * Sets only key_url and from; with a null activity nothing is started.
         */
        fun startWebActivity(activity: Activity?, url: String, from: String?) {
            val intent = Intent(activity, WebActivity::class.java)
            intent.putExtra("key_url", url)
            intent.putExtra("from", from)
            activity?.startActivity(intent)
        }
    }

    override fun getContentLayoutId(): Int {
        return R.layout.activity_web
    }

    fun setWebView(webView: WebView?) {
        this.webView = webView
    }

    override fun continueCreate(savedInstanceState: Bundle?) {
        from = BundleUtil.getString(intent.extras, "from", "")

        // Built on the application context rather than the activity.
        webView = WebView(this.applicationContext).apply {
            this.setBackgroundColor(Color.argb(0, 0, 0, 0))
            setBackgroundResource(R.drawable.background_tv)
        }

        // When true, back launches the home screen before this activity closes.
        this.backToHome = BundleUtil.getBoolean(intent.extras, "bundle_back_home", false)

        findViewById<ViewGroup>(R.id.container)!!.addView(webView)
        // key_url wins over bundle_url. If both are missing a toast is shown, but the empty
        // WebView is still added and the visit still reported.
        val url = BundleUtil.getString(intent.extras, "key_url") ?: BundleUtil.getString(intent.extras, "bundle_url")
        if (url == null) {
            ToastHelper.showToastLong(this@WebActivity, "无效的链接！")
        } else {
            webView?.apply {
                settings.javaScriptEnabled = true
                webViewClient = WebViewClient()
                loadUrl(url)
            }
        }

        InfoEyesReportHelper.reportVisit("tv_h5_view", from)
    }

    override fun getPvEventId() = "ott-platform.activityh5.0.0.pv"

    override fun getPvExtra() = NeuronAttributeUtil.generatePvBundle(from, "ott-platform.activityh5.0.0")

    override fun onBackPressed() {
        // Order matters. backToHome launches home and then finishes. Otherwise a channel dialog
        // that reports it was shown consumes the press, and only after that does default back
        // handling run.
        when {
            this.backToHome -> {
                MainActivity.launchHome(this)
                super.onBackPressed()
            }
            this.showChannelDialog() -> { }
            else -> super.onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        webView?.apply {
            webViewClient = WebViewClient()
            webChromeClient = null
            // Loads an empty page and clears history before destroy, then nulls the field so
            // nothing uses the destroyed view.
            loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
            clearHistory()
            destroy()
            setWebView(null)
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Read on every back key press; when true, the key is consumed here and
            // RouteHelper.skipHome runs instead of the default back handling.
            val skipHome = BundleUtil.getBoolean(intent.extras, "skip_home", false)
            if (skipHome) {
                RouteHelper.skipHome(this)
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(Hooks.hookAttachContext(this, newBase))
    }
}
