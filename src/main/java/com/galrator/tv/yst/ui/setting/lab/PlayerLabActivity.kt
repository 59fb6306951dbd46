/*
 * Hosts a single PlayerLabFragment in player_lab_container and lets it handle key events and back
 * presses first. The activity's own handling runs only when the fragment declines them. The
 * activity also reports a page-view event id through IPvTracker and passes its base context
 * through Hooks before attaching it.
 */
package com.galrator.tv.yst.ui.setting.lab

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import com.bilibili.lib.tribe.core.internal.Hooks
import com.bilibili.pvtracker.IPvTracker
import com.galrator.tv.yst.R
import com.galrator.tv.yst.ui.base.BaseActivity

class PlayerLabActivity : BaseActivity(), IPvTracker {
    private var fragment: PlayerLabFragment? = null

    override fun continueCreate(savedInstanceState: Bundle?) {
        // Reuses a fragment already in the container, such as one the fragment manager restored
        // after recreation, so a second copy is not added.
        fragment = supportFragmentManager.findFragmentById(R.id.player_lab_container) as? PlayerLabFragment
        if (fragment != null) return
        fragment = PlayerLabFragment()
        // Committed immediately so the fragment is in place before any key event reaches
        // dispatchKeyEvent; loss of saved state is tolerated.
        supportFragmentManager
            .beginTransaction()
            .add(R.id.player_lab_container, fragment!!)
            .commitNowAllowingStateLoss()
    }

    /**
     * The fragment's handler runs first; the activity's default dispatch runs only when no
     * fragment exists or the fragment returns false.
     */
    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        fragment?.let {
            if (it.dispatchKeyEvent(event)) {
                return true
            }
        }
        return super.dispatchKeyEvent(event)
    }

    override fun getContentLayoutId(): Int {
        return R.layout.activity_player_lab
    }

    override fun onBackPressed() {
        // Back reaches the activity only when the fragment is absent or reports that it did not
        // consume the press.
        if (fragment == null || !fragment!!.onBackPressed()) {
            super.onBackPressed()
        }
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(Hooks.hookAttachContext(this, newBase))
    }

    override fun getPvEventId(): String {
        return "ott-platform.ott-lab-new.0.0.pv"
    }

    override fun getPvExtra(): Bundle? {
        return null
    }

    override fun shouldReport(): Boolean {
        // Delegates explicitly to IPvTracker's own implementation of shouldReport.
        return super<IPvTracker>.shouldReport()
    }

    companion object {

        /**
         * With a null context nothing starts.
         */
        fun start(context: Context?) {
            if (context == null) return
            val intent = Intent(context, PlayerLabActivity::class.java)
            context?.startActivity(intent)
        }
    }
}
