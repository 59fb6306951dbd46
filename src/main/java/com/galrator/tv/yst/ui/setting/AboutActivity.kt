/*
 * Renders an about screen with three focusable entries, each opening its own activity and
 * reporting a click code of "1", "2" or "3". launch stores which entry should receive initial
 * focus in a companion field, which continueCreate reads. Focus toggles fake bold text on the
 * entries, and the page-view id and visit report feed the tracking helpers.
 */
package com.galrator.tv.yst.ui.setting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.bilibili.pvtracker.IPvTracker
import com.galrator.tv.yst.R
import com.galrator.tv.yst.report.InfoEyesReportHelper
import com.galrator.tv.yst.ui.base.BaseActivity
import com.galrator.tv.yst.util.NeuronAttributeUtil
import com.galrator.tv.yst.widget.DrawTextView

class AboutActivity : BaseActivity(), IPvTracker, View.OnFocusChangeListener {

    companion object {
        // Index of the entry that gets focus when the screen opens
        private var sourceTab = 0

        /**
         * The index is kept in a static field rather than the intent, so it outlives the launch; a
         * null argument keeps the previous value.
         */
        fun launch(context: Context?, sourceTab: Int? = 0) {
            sourceTab?.let { this.sourceTab = it }
            val intent = Intent(context, AboutActivity::class.java)
            context?.startActivity(intent)
        }
    }

    override fun getContentLayoutId(): Int = R.layout.activity_about

    override fun continueCreate(savedInstanceState: Bundle?) {
        val aboutTv = findViewById<View>(R.id.info)!!
        val agreementTv = findViewById<View>(R.id.user)!!
        val privacyTv = findViewById<View>(R.id.privacy)!!

        agreementTv.onFocusChangeListener = this
        privacyTv.onFocusChangeListener = this
        aboutTv.onFocusChangeListener = this

        aboutTv.setOnClickListener { onAboutClick(it) }
        agreementTv.setOnClickListener { onUserAgreementClick(it) }
        privacyTv.setOnClickListener { onPrivacyClick(it) }

        // Any index outside 0 to 2 requests no focus, leaving the default focus behaviour.
        when (sourceTab) {
            0 -> aboutTv.requestFocus()
            1 -> agreementTv.requestFocus()
            2 -> privacyTv.requestFocus()
        }
    }

    private fun onAboutClick(view: View) {
        AppInfoActivity.launch(this)
        InfoEyesReportHelper.reportGeneral("tv_us_click", "1")
    }

    private fun onUserAgreementClick(view: View) {
        UserAgreementActivity.launch(this)
        InfoEyesReportHelper.reportGeneral("tv_us_click", "2")
    }

    private fun onPrivacyClick(view: View) {
        UserPrivacyActivity.launch(this)
        InfoEyesReportHelper.reportGeneral("tv_us_click", "3")
    }

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (v is DrawTextView) {
            // Only DrawTextView entries react; the paint change shows at the next redraw of the
            // view.
            v.paint?.isFakeBoldText = hasFocus
        }
    }

    override fun getPvEventId(): String {
        return "ott-platform.ott-us.0.0.pv"
    }

    override fun getPvExtra(): Bundle? {
        return NeuronAttributeUtil.generatePvBundle(null, "ott-platform.ott-us.0.0")
    }

    /**
     * This runs on every resume, so returning from one of the three sub-pages reports another
     * visit.
     */
    override fun onResume() {
        super.onResume()
        InfoEyesReportHelper.reportVisit("tv_us_view")
    }
}
