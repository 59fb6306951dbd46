/*
 * Records page views for the privacy screen and supplies its layout. The companion launch method
 * opens ScrollableWebViewActivity on a fixed web page instead of starting this activity. A visit
 * is logged on each resume, and attachBaseContext routes the incoming context through
 * Hooks.hookAttachContext first.
 */
package com.galrator.tv.yst.ui.setting

import android.content.Context
import android.os.Bundle
import com.bilibili.lib.tribe.core.internal.Hooks
import com.bilibili.pvtracker.IPvTracker
import com.galrator.tv.yst.R
import com.galrator.tv.yst.report.InfoEyesReportHelper
import com.galrator.tv.yst.ui.base.BaseActivity
import com.galrator.tv.yst.ui.web.ScrollableWebViewActivity
import com.galrator.tv.yst.util.NeuronAttributeUtil

class UserPrivacyActivity : BaseActivity(), IPvTracker {

    companion object {
        fun launch(context: Context) {
            ScrollableWebViewActivity.start(context, "https://web.example/blackboard/tv/activity-pomp6rp5u0.html")
        }
    }

    override fun getPvEventId(): String {
        return "ott-platform.privacy.0.0.pv"
    }

    override fun getPvExtra(): Bundle? {
        return NeuronAttributeUtil.generatePvBundle(null, "ott-platform.privacy.0.0")
    }

    override fun getContentLayoutId(): Int {
        return R.layout.activity_user_privacy
    }

    /**
     * Does no work of its own; the screen shows only its inflated layout.
     */
    override fun continueCreate(savedInstanceState: Bundle?) {
    }

    override fun onResume() {
        super.onResume()
        InfoEyesReportHelper.reportVisit("tv_privacy_view")
    }

    override fun attachBaseContext(context: Context?) {
        super.attachBaseContext(Hooks.hookAttachContext(this, context))
    }
}
