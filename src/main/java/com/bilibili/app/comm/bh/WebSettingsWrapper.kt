/*
 * Presents one settings API over either the platform WebSettings or the smtt SDK WebSettings,
 * chosen by which constructor runs. Each constructor fixes useTbs and fills exactly one of the two
 * nullable fields. Each method then branches on useTbs and forwards the value to that object,
 * using the SDK's setter methods or the platform's Kotlin property syntax. The !! assertions hold
 * only because flag and field are set together and nothing in the class reassigns them afterwards.
 */
package com.bilibili.app.comm.bh

import android.webkit.WebSettings

class WebSettingsWrapper {

    /**
     * A val, so the backend chosen at construction cannot switch later.
     */
    private val useTbs: Boolean
    /**
     * Non-null exactly when useTbs is false; every !! on it relies on that pairing.
     */
    private var systemSettings: WebSettings? = null
    private var tbsSettings: com.tencent.smtt.sdk.WebSettings? = null

    constructor(webSettings: WebSettings) {
        this.systemSettings = webSettings
        this.useTbs = false
    }

    constructor(webSettings: com.tencent.smtt.sdk.WebSettings) {
        this.tbsSettings = webSettings
        this.useTbs = true
    }

    /**
     * Returns whatever the active backend reports, so the result may be null.
     */
    fun getUserAgent(): String? = if (useTbs) tbsSettings!!.userAgentString else this.systemSettings!!.userAgentString

    fun setAllowFileAccess(enabled: Boolean) {
        if (useTbs) tbsSettings!!.setAllowFileAccess(enabled)
        else this.systemSettings!!.allowFileAccess = enabled
    }

    fun setAllowFileAccessFromFileURLs(enabled: Boolean) {
        if (useTbs) tbsSettings!!.setAllowFileAccessFromFileURLs(enabled)
        else this.systemSettings!!.allowFileAccessFromFileURLs = enabled
    }

    fun setAllowUniversalAccessFromFileURLs(enabled: Boolean) {
        if (useTbs) tbsSettings!!.setAllowUniversalAccessFromFileURLs(enabled)
        else this.systemSettings!!.allowUniversalAccessFromFileURLs = enabled
    }

    fun setBuiltInZoomControls(enabled: Boolean) {
        if (useTbs) tbsSettings!!.setBuiltInZoomControls(enabled)
        else this.systemSettings!!.builtInZoomControls = enabled
    }

    /**
     * The integer is passed through unchanged to either backend; no mapping between the two
     * libraries' constants is done here.
     */
    fun setCacheMode(mode: Int) {
        if (useTbs) tbsSettings!!.setCacheMode(mode)
        else this.systemSettings!!.cacheMode = mode
    }

    fun setDatabaseEnabled(enabled: Boolean) {
        if (useTbs) tbsSettings!!.setDatabaseEnabled(enabled)
        else this.systemSettings!!.databaseEnabled = enabled
    }

    fun setDatabasePath(path: String?) {
        if (useTbs) tbsSettings!!.setDatabasePath(path)
        else this.systemSettings!!.databasePath = path
    }

    fun setDisplayZoomControls(enabled: Boolean) {
        if (useTbs) tbsSettings!!.setDisplayZoomControls(enabled)
        else this.systemSettings!!.displayZoomControls = enabled
    }

    fun setDomStorageEnabled(enabled: Boolean) {
        if (useTbs) tbsSettings!!.setDomStorageEnabled(enabled)
        else this.systemSettings!!.domStorageEnabled = enabled
    }

    fun setJavaScriptEnabled(enabled: Boolean) {
        if (useTbs) tbsSettings!!.setJavaScriptEnabled(enabled)
        else this.systemSettings!!.javaScriptEnabled = enabled
    }

    fun setLoadWithOverviewMode(overview: Boolean) {
        if (useTbs) tbsSettings!!.setLoadWithOverviewMode(overview)
        else this.systemSettings!!.loadWithOverviewMode = overview
    }

    fun setSupportZoom(support: Boolean) {
        // The platform branch calls setSupportZoom as a method, because its getter is
        // supportZoom() rather than getSupportZoom(), so Kotlin makes no property for it.
        if (useTbs) tbsSettings!!.setSupportZoom(support)
        else this.systemSettings!!.setSupportZoom(support)
    }

    fun setUseWideViewPort(use: Boolean) {
        if (useTbs) tbsSettings!!.setUseWideViewPort(use)
        else this.systemSettings!!.useWideViewPort = use
    }

    fun setUserAgent(ua: String?) {
        if (useTbs) tbsSettings!!.setUserAgentString(ua)
        else this.systemSettings!!.userAgentString = ua
    }
}
