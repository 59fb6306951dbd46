/*
 * Opens in-app pages from ad or content links. It accepts only yst-scheme links for the app's own
 * host that carry a type parameter. It appends tracking parameters, starts an ACTION_VIEW intent
 * restricted to this app's package, and records that a jump happened in a flag that callers can
 * read and reset through isGoToPage.
 */
package com.galrator.tv.yst.support.ad

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.bilibili.lib.foundation.FoundationAlias

object AdGoToHelper {
    /**
     * Set by goToPage after a launch; only the isGoToPage setter clears it.
     */
    private var goToPageLaunched = false

    var isGoToPage: Boolean
        get() = goToPageLaunched
        set(value) {
            goToPageLaunched = value
        }

    /**
     * A link passes only if the scheme and host match exactly and type is present and non-empty.
     */
    private fun isYstUrl(goToUrl: String?): Boolean {
        if (!goToUrl.isNullOrEmpty()) {
            val uri = Uri.parse(goToUrl)
            if ("yst" == uri.scheme && "com.galrator.tv.yst" == uri.host) {
                val type = uri.getQueryParameter("type")
                return !type.isNullOrEmpty()
            }
        }
        return false
    }

    /**
     * @param context  非 Activity 时以新任务启动
     * @param gotoUrl  只处理 yst://com.galrator.tv.yst 且带 type 参数的链接
     * @return 是否尝试跳转，如果返回false则表示没有尝试
     */
    fun goToPage(
        context: Context?,
        gotoUrl: String?,
        id: Long? = null,
        isAd: Boolean = true,
        spmid: String?
    ): Boolean {
        // A rejected link starts nothing, leaves the flag unchanged and returns false.
        if (!isYstUrl(gotoUrl)) {
            return false
        }
        var ystUrl = gotoUrl

        // The link always has a query (type), so appending with & is valid. For example, ?type=2
        // with id 7, spmid a.b and isAd true becomes
        // ?type=2&internal_link_id=7&spmid_from=a.b&resource=commerce_ad.
        ystUrl += "&internal_link_id=$id&spmid_from=$spmid"

        if (isAd) {
            ystUrl += "&resource=commerce_ad"
        } else {
            ystUrl += "&resource="
        }
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(ystUrl)
        val packageName = FoundationAlias.getFapp().packageName
        // Restricting to this package keeps the link from resolving to another app.
        intent.setPackage(packageName)
        // A null context is also not an Activity, so the application-context fallback also
        // launches with FLAG_ACTIVITY_NEW_TASK.
        if (context !is Activity) {
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        (context ?: FoundationAlias.getFapp()).startActivity(intent)

        goToPageLaunched = true
        return true
    }
}
