/*
 * Contract for a web view handler: identity and ordering getters, release, and hooks for URL
 * overriding and request interception.
 */
package app.core

import android.net.Uri
import com.bilibili.app.comm.bh.BiliWebView

interface WebViewHandler {
    fun getId(): Int
    fun getName(): String?
    fun getTag(): String?
    fun getTitle(): String?
    fun getOrder(): Int
    fun release()
    /**
     * 是否覆盖内部url访问拦截
     */
    fun shouldOverrideUrl(biliWebView: BiliWebView, url: String): Boolean
    fun interceptRequest(biliWebView: BiliWebView, uri: Uri, header: Map<String, String>?): WebResponse?
}
