/*
 * Fragment form of the TV web page. It inflates a layout holding a WebView and a mask view, and in
 * onViewCreated reads web_url and v2_event_id from its arguments. It then reports a visit and
 * passes both views to initWebView from WebViewHost. A visit is reported again each time the
 * fragment is unhidden.
 */
package com.galrator.tv.yst.ui.web

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.galrator.tv.yst.R
import com.galrator.tv.yst.report.InfoEyesReportHelper
import com.galrator.tv.yst.ui.base.BaseSideFragment
import com.galrator.tv.yst.ui.setting.WebViewHost
import tv.danmaku.android.log.BLog

class TVWebFragment : BaseSideFragment(), WebViewHost {
    private var webUrl: String? = null
    private var v2EventId: String? = null

    private var rootView: View? = null
    private var webView: WebView? = null
    private var maskView: View? = null

    private fun readArguments() {
        webUrl = arguments?.getString("web_url")
        v2EventId = arguments?.getString("v2_event_id")
    }

    override fun canReload(): Boolean {
        return true
    }

    override fun offsetFocusByNotifyDataChange() {
    }

    override fun reload() {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        try {
            rootView = inflater.inflate(R.layout.fragment_tv_web, container, false)
        } catch (e: Exception) {
            // The exception text is matched to spot inflation failing because no WebView provider
            // is installed. That case is logged; for any inflation error the host activity is
            // finished and rootView stays null.
            val es = "" + e
            if (es.contains("Failed to load WebView provider: No WebView installed")) {
                BLog.e("tv_web", "running while Android System WebView is being updated")
            }
            activity?.finish()
        }
        // May return null after a failed inflation, and Android then skips onViewCreated.
        return rootView
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            InfoEyesReportHelper.reportVisit(v2EventId)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Arguments are read here, before the visit report that needs v2_event_id.
        readArguments()
        InfoEyesReportHelper.reportVisit(v2EventId)
        webView = rootView?.findViewById(R.id.webview)
        maskView = rootView?.findViewById(R.id.mask)
        // webView!! throws if the inflated layout has no R.id.webview; a missing web_url becomes
        // an empty string.
        this.initWebView(webView!!, maskView, webUrl ?: "")
    }
}
