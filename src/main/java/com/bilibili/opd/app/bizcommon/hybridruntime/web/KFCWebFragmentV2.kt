package com.bilibili.opd.app.bizcommon.hybridruntime.web

import android.app.Activity
import android.graphics.Bitmap
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import com.bilibili.lib.account.model.AccountInfo

/**
 * The hybrid web page fragment: a web view filling the page, a loading indicator the page (or its
 * JS bridge through handleLoading) shows and hides, and the subclass's error view in place of a
 * page that fails to load.
 */
open class KFCWebFragmentV2 : Fragment() {
    @JvmField
    protected var mWebView: WebView? = null
    private var rootView: FrameLayout? = null
    private var loadingView: View? = null
    private var errorView: View? = null
    private var hideTitleBarForce = false

    open val isLazyLoad: Boolean
        get() = false

    fun getActivity_2(): Activity? = activity

    fun getHostActivity(): Activity? = activity

    fun setHideTitleBarForce(hide: Boolean) {
        hideTitleBarForce = hide
    }

    /** The page's query value for [key]; by default the fragment's argument of that name. */
    protected open fun getQueryParameter(key: String?): String? = arguments?.getString(key)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = FrameLayout(inflater.context)
        rootView = root
        onCreateContentView(inflater, root, savedInstanceState)?.let { root.addView(it) }
        loadingView = ProgressBar(inflater.context).also {
            root.addView(it, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER))
            it.visibility = View.GONE
        }
        return root
    }

    protected open fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View? {
        val webView = WebView(container.context)
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                showError(false)
                handleLoading(true, false)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                handleLoading(false, false)
            }

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                if (request?.isForMainFrame != false) {
                    handleLoading(false, false)
                    showError(true)
                }
            }
        }
        mWebView = webView
        return webView
    }

    /** Shows or hides the loading indicator; [fromPage] tells a call of the page's JS bridge. */
    open fun handleLoading(show: Boolean, fromPage: Boolean) {
        loadingView?.visibility = if (show) View.VISIBLE else View.GONE
    }

    private fun showError(show: Boolean) {
        val root = rootView ?: return
        if (show && errorView == null) {
            errorView = getErrorView()?.also { root.addView(it) }
        } else if (!show && errorView != null) {
            root.removeView(errorView)
            errorView = null
        }
    }

    protected open fun getErrorView(): View? = null

    /** The signed-in account changed (null: signed out): the page reloads under it. */
    open fun changeUser(accountInfo: AccountInfo?) {
        mWebView?.reload()
    }

    /** Gives the page the focus for the first key; true when it took it. */
    fun deliveryFocus(event: KeyEvent?): Boolean = mWebView?.requestFocus() ?: false

    /** Gives [event] to the page; a key the page doesn't take goes to the host activity's own handling (BACK leaves). */
    open fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        if (event == null || mWebView?.dispatchKeyEvent(event) == true) return event != null
        val host = activity ?: return false
        return event.dispatch(host, host.window.decorView.keyDispatcherState, host)
    }

    /** A key the page hands back to the host; true when the host consumed it. */
    open fun handleThrowKeyEvent(keyCode: Int): Boolean = false

    open fun offsetFocusByNotifyDataChange() {
    }

    override fun onDestroyView() {
        mWebView?.destroy()
        mWebView = null
        rootView = null
        loadingView = null
        errorView = null
        super.onDestroyView()
    }
}
