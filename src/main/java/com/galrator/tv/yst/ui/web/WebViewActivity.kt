/*
 * Hosts a WebViewFragment in the container, passing it the URL under "url", after making sure
 * KFCHybridV2 is initialized once per process. Key events are forwarded to the fragment while
 * shouldDispatchKeyToFragment returns true; activity results are forwarded whenever a fragment
 * exists. The companion's flag is shared with LazyLoadWebViewFragment, so whichever opens first
 * does the init.
 */
package com.galrator.tv.yst.ui.web

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import com.bilibili.lib.tribe.core.internal.Hooks
import com.bilibili.opd.app.bizcommon.hybridruntime.KFCHybridV2
import com.bilibili.pvtracker.IPvTracker
import com.galrator.tv.yst.R
import com.galrator.tv.yst.report.InfoEyesReportHelper
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.ui.base.BaseActivity
import com.galrator.tv.yst.util.NeuronAttributeUtil
import com.vallevan.lib.BundleUtil
import tv.danmaku.android.log.BLog

open class WebViewActivity : BaseActivity(), IPvTracker {
    private var url: String? = null
    private var from: String? = null

    private var fragment: WebViewFragment? = null

    override fun getContentLayoutId(): Int {
        return R.layout.activity_web
    }

    protected val webViewFragment: WebViewFragment?
        get() = fragment

    override fun continueCreate(savedInstanceState: Bundle?) {
        if (!WebViewActivity.isHybridInitialized()) {
            KFCHybridV2.init("default", KFCHybridV2.Configuration.create().debug(true))
            WebViewActivity.setHybridInitialized(true)
        }

        // url is preferred, with bundle_url as fallback.
        url = BundleUtil.getString(intent.extras, "url") ?: BundleUtil.getString(intent.extras, "bundle_url")
        // Only an empty string finishes; a null URL goes on to create the fragment with no URL.
        // finish() does not return early, so the rest of this method still runs.
        if (url != null && url!!.isEmpty()) {
            finish()
        }

        from = BundleUtil.getString(intent.extras, "from")

        fragment = WebViewFragment()
        val bundle = Bundle()
        bundle.putString("url", url)
        fragment!!.arguments = bundle

        val manager = supportFragmentManager
        val transaction = manager.beginTransaction()
        transaction.add(R.id.container, fragment!!)
        // The commit goes through TvUtils.commit instead of the transaction's own commit.
        TvUtils.commit(manager, transaction)

        InfoEyesReportHelper.reportVisit("tv_h5_view", from)

        val displayMetrics = resources.displayMetrics
        // Logs the screen size in pixels for diagnosis; the safe calls print "null" if metrics are
        // absent.
        BLog.ifmt("WebViewCompat", "screen width: ${displayMetrics?.widthPixels}, height: ${displayMetrics?.heightPixels}")
    }

    override fun getPvEventId(): String {
        return "ott-platform.activityh5.0.0.pv"
    }
    override fun getPvExtra() = NeuronAttributeUtil.generatePvBundle(from, "ott-platform.activityh5.0.0")

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        // When forwarding, the fragment's return value is used and super is never called, so the
        // activity's default key handling is skipped.
        return if (this.shouldDispatchKeyToFragment() && fragment != null) {
            fragment!!.dispatchKeyEvent(event)
        } else {
            super.dispatchKeyEvent(event)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The fragment sees the result after the activity's own handling.
        fragment?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Subclasses override this to keep key events in the activity.
     */
    open fun shouldDispatchKeyToFragment(): Boolean {
        return true
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(Hooks.hookAttachContext(this, newBase))
    }

    companion object {
        // Whether KFCHybridV2 has already been initialized in this process.
        private var hybridInitialized = false

        @JvmStatic
        fun isHybridInitialized(): Boolean {
            return hybridInitialized
        }

        @JvmStatic
        fun setHybridInitialized(hybridInitialized: Boolean) {
            this.hybridInitialized = hybridInitialized
        }
    }
}
