/*
 * Hosts a single RankLevelFragment, whose data comes from the intent extras parsed into
 * RankLevelViewModel. It passes key events and default-focus requests down to visible fragments
 * that implement RankFocusDelegate, in fragment manager order, and stops at the first fragment
 * that handles them. After a back press it may also open MainActivity, and it reports a fixed
 * page-view event id with empty extras.
 */
package com.galrator.tv.yst.ui.rank

import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import androidx.annotation.Keep
import androidx.core.os.bundleOf
import com.bilibili.lib.tribe.core.internal.Hooks
import com.bilibili.pvtracker.IPvTracker
import com.galrator.tv.yst.R
import com.galrator.tv.yst.ui.base.BaseActivity
import com.galrator.tv.yst.ui.main.MainActivity
import com.vallevan.lib.lifecycle.ViewModelGenerator
import com.vallevan.lib.util.replaceFragment

@Keep
class RankLevelActivity : BaseActivity(), RankFocusDelegate, IPvTracker {


    private val mViewModel: RankLevelViewModel? by ViewModelGenerator(mClazz = RankLevelViewModel::class.java)

    override fun getContentLayoutId(): Int {
        return R.layout.ystlib_activity_common_fragment_layout
    }

    override fun continueCreate(savedInstanceState: Bundle?) {
        mViewModel?.parseArguments(intent?.extras)
        replaceFragment(com.galrator.tv.yst.R.id.fl_fragment_container, RankLevelFragment())
    }

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        if (delegateKeyEvent(event)) {
            return true
        }
        // A fragment that returns true consumes the key, so a Back press that a fragment handles
        // never reaches onBackPressed below.
        supportFragmentManager.fragments.forEach {
            if (it.isVisible) {
                val focusDelegate = it as? RankFocusDelegate
                if (focusDelegate?.delegateKeyEvent(event) == true) {
                    return true
                }
            }
        }
        return super.dispatchKeyEvent(event)
    }

    override fun delegateKeyEvent(event: KeyEvent?): Boolean {
        return false
    }

    override fun requestDefaultFocus(): Boolean {
        supportFragmentManager.fragments.forEach {
            if (it.isVisible) {
                val focusDelegate = it as? RankFocusDelegate

                if (focusDelegate?.requestDefaultFocus() ?: false) {
                    return true
                }
            }
        }

        return false
    }

    override fun onBackPressed() {
        // super runs first, so the default back handling has already happened by the time
        // isGoBackHome decides whether to launch MainActivity.
        super.onBackPressed()
        if (mViewModel?.isGoBackHome() ?: false) {
            MainActivity.launch(this)
        }
    }


    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(Hooks.hookAttachContext(this, newBase))
    }

    override fun getPvExtra(): Bundle {
        return bundleOf()
    }
    override fun getPvEventId(): String {
        return "ott-platform.list.0.0.pv"
    }
}
