/*
 * Activity that shows the VIP agreement layout and reports a page-view event with a fixed id; its
 * continueCreate does nothing. The companion's openAgreementPage does not start this activity; it
 * opens a fixed agreement URL in ScrollableWebViewActivity instead.
 */
package com.galrator.tv.yst.ui.vip

import android.content.Context
import android.os.Bundle
import com.bilibili.lib.tribe.core.internal.Hooks
import com.bilibili.pvtracker.IPvTracker
import com.galrator.tv.yst.R
import com.galrator.tv.yst.ui.base.BaseActivity
import com.galrator.tv.yst.ui.web.ScrollableWebViewActivity
import com.galrator.tv.yst.util.NeuronAttributeUtil

class VipAgreementActivity : BaseActivity(), IPvTracker {
    override fun continueCreate(savedInstanceState: Bundle?) {

    }

    companion object {
        fun openAgreementPage(context: Context) {
            val url = "https://vip-pages.example/blackboard/tv/activity-TSrMyuqPvG.html"
            ScrollableWebViewActivity.start(context, url)
        }
    }

    override fun getContentLayoutId(): Int {
        return R.layout.activity_vip_agreement
    }

    override fun getPvEventId(): String {
        return "ott-vip.info.0.0.pv"
    }

    override fun getPvExtra(): Bundle? {
        // Builds the page-view extras with a null first argument and the event id without its
        // trailing ".pv".
        return NeuronAttributeUtil.generatePvBundle(null, "ott-vip.info.0.0")
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(Hooks.hookAttachContext(this, base))
    }
}
