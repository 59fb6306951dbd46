/*
 * Records page views for the user agreement screen and supplies its layout. The launch method does
 * not start this activity; it opens ScrollableWebViewActivity on a fixed web page. Every resume
 * logs a visit, not only the first one. The base context is passed through Hooks.hookAttachContext
 * before the superclass receives it.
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

class UserAgreementActivity : BaseActivity(), IPvTracker {

    companion object {
        fun launch(context: Context) {
            ScrollableWebViewActivity.start(context, "https://web.example/blackboard/tv/activity-wV7855LIla.html")
        }
    }

    override fun getPvEventId(): String {
        return "ott-platform.ott-ag.0.0.pv"
    }

    override fun getPvExtra(): Bundle? {
        return NeuronAttributeUtil.generatePvBundle(null, "ott-platform.ott-ag.0.0")
    }

    override fun getContentLayoutId(): Int {
        return R.layout.activity_user_agreement
    }

    /**
     * Empty, so the screen is only the static layout from getContentLayoutId.
     */
    override fun continueCreate(savedInstanceState: Bundle?) {
    }

    override fun onResume() {
        super.onResume()
        InfoEyesReportHelper.reportVisit("tv_ag_view")
    }

    override fun attachBaseContext(context: Context?) {
        super.attachBaseContext(Hooks.hookAttachContext(this, context))
    }
}
