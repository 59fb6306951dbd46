/*
 * Shows a full-screen web page, reading the URL and tracking ids from intent extras. It hands the
 * layout's WebView and mask view to initWebView from WebViewHost. It reports a page-view id and
 * extras through IPvTracker, and reports a visit on every resume.
 */
package com.galrator.tv.yst.ui.web

import android.content.Context
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import com.bilibili.lib.tribe.core.internal.Hooks
import com.bilibili.pvtracker.IPvTracker
import com.galrator.tv.yst.R
import com.galrator.tv.yst.report.InfoEyesReportHelper
import com.galrator.tv.yst.ui.base.BaseActivity
import com.galrator.tv.yst.ui.setting.WebViewHost
import com.galrator.tv.yst.util.NeuronAttributeUtil

class TVWebActivity : BaseActivity(), WebViewHost, IPvTracker {
    private var webUrl: String? = null

    private var pvEventId: String? = null
    private var pvExtraData: String? = null
    private var v2EventId: String? = null
    private var webView: WebView? = null
    private var maskView: View? = null

    override fun getContentLayoutId() = R.layout.activity_tv_web

    private fun readIntentExtras() {
        webUrl = intent.getStringExtra("web_url")
        pvEventId = intent.getStringExtra("event_id")
        v2EventId = intent.getStringExtra("v2_event_id")
        pvExtraData = intent.getStringExtra("pv_extra")
    }

    override fun continueCreate(savedInstanceState: Bundle?) {
        readIntentExtras()
        webView = findViewById(R.id.webview)
        maskView = findViewById(R.id.mask)
        // A missing web_url becomes an empty string; webView!! throws if the layout has no
        // R.id.webview.
        this.initWebView(webView!!, maskView, webUrl ?: "")
    }

    /**
     * Returns an empty string when the event_id extra was absent.
     */
    override fun getPvEventId() = pvEventId.orEmpty()

    /**
     * The pv_extra string, or empty, is passed with a null first argument to build the tracking
     * bundle.
     */
    override fun getPvExtra() = NeuronAttributeUtil.generatePvBundle(null, pvExtraData.orEmpty())

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning from another screen counts as another visit.
        InfoEyesReportHelper.reportVisit(v2EventId)
    }

    override fun attachBaseContext(newBase: Context) {
        // The base context is passed through Hooks.hookAttachContext before the activity attaches
        // to it.
        super.attachBaseContext(Hooks.hookAttachContext(this, newBase))
    }
}
