/*
 * Supplies overridable defaults for chrome-style callbacks on BiliWebView, written in the app's
 * own callback types rather than the platform ones. Subclasses override only the hooks they need.
 * The rest do nothing, return null, or return false, except allowsDefaultLoad, which returns true.
 * A few defaults answer the pending callback themselves: quota hooks tick their updater with a
 * size, and the geolocation prompt is answered at once.
 */
package com.bilibili.app.comm.bh

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Message
import android.view.View

import app.core.WebJsResult
import app.core.GeolocationCallback
import app.core.LogLevelSource
import app.core.Serializer
import app.core.TimeListener
import app.core.TypedValueCallback

open class WebChromeClientAdapter {

    open fun onExceededDatabaseQuota(url: String?,
                                     databaseIdentifier: String?,
                                     currentQuota: Long,
                                     estimatedSize: Long,
                                     totalUsedQuota: Long,
                                     quotaUpdater: TimeListener) {
        // Passes estimatedSize rather than currentQuota or totalUsedQuota; for example,
        // currentQuota 5 MB and estimatedSize 8 MB ticks the updater with 8 MB.
        quotaUpdater.onTick(estimatedSize)
    }

    open fun onGeolocationPermissionsHidePrompt() {
    }

    open fun onGeolocationPermissionsShowPrompt(origin: String?,
                                                callback: GeolocationCallback) {
        // Answers immediately for the given origin with both flags false, unless a subclass
        // overrides this.
        callback.invoke(origin, false, false)
    }

    open fun onReachedMaxAppCacheSize(requiredStorage: Long,
                                      quota: Long,
                                      quotaUpdater: TimeListener) {
        // Hands back the unchanged quota and ignores requiredStorage; for example, quota 4 MB with
        // requiredStorage 6 MB still ticks with 4 MB.
        quotaUpdater.onTick(quota)
    }

    open fun getDefaultVideoPoster(): Bitmap? = null

    open fun getVideoLoadingProgressView(): View? = null

    open fun getVisitedHistory(callback: TypedValueCallback<Array<String>>?) {
    }

    open fun onCloseWindow(view: BiliWebView?) {
    }

    open fun onConsoleMessage(message: LogLevelSource?) = false

    open fun onCreateWindow(
            view: BiliWebView?,
            isDialog: Boolean,
            isUserGesture: Boolean,
            resultMsg: Message?): Boolean {
        return false
    }

    open fun onHideCustomView() {
    }

    open fun onJsAlert(view: BiliWebView?,
                       url: String?,
                       message: String?,
                       result: WebJsResult?) = false

    open fun onJsConfirm(view: BiliWebView?,
                         url: String?,
                         message: String?,
                         result: WebJsResult?) = false

    open fun onJsBeforeUnload(view: BiliWebView?,
                              url: String?,
                              message: String?,
                              result: WebJsResult?) = false

    open fun onJsPrompt(view: BiliWebView?,
                        url: String?,
                        message: String?,
                        defaultValue: String?,
                        result: Serializer?) = false

    /**
     * This is the only boolean hook here that defaults to true; every other one returns false.
     */
    open fun allowsDefaultLoad() = true

    open fun onProgressChanged(view: BiliWebView?,
                               newProgress: Int) {
    }

    open fun onReceivedIcon(view: BiliWebView?, icon: Bitmap?) {
    }

    open fun onReceivedTitle(view: BiliWebView?, title: String?) {
    }

    open fun onReceivedTouchIconUrl(view: BiliWebView?, url: String?, precomposed: Boolean) {
    }

    open fun onRequestFocus(view: BiliWebView?) {
    }

    /**
     * The legacy variant also carries the requested orientation; both custom-view hooks do nothing
     * by default.
     */
    open fun onShowCustomViewLegacy(
            view: View?, requestedOrientation: Int,
            callback: CustomViewCallback?) {
    }

    open fun onShowCustomView(view: View?,
                              callback: CustomViewCallback?) {
    }

    /**
     * The default returns false and never invokes filePathCallback.
     */
    open fun onShowFileChooser(
            webView: BiliWebView?,
            filePathCallback: TypedValueCallback<Array<Uri>>?,
            fileChooserParams: FileChooserParams?) = false

    /**
     * Subclasses build the Intent for the chooser; the return type allows null.
     */
    abstract class FileChooserParams {

        abstract fun createIntent(): Intent?
    }

    /**
     * Has no members; it only types the callback passed to the custom-view hooks.
     */
    interface CustomViewCallback
}
