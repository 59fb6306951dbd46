/*
 * Hosts a KefuFragment in the shared container layout and reports its own page-view id and extras.
 * On create, it reuses the fragment found under its class-name tag or makes a new one. It then
 * shows the fragment if it is already added, or adds it under that tag, so a recreated activity
 * never stacks a second copy.
 */
package com.galrator.tv.yst.ui.setting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.bilibili.lib.tribe.core.internal.Hooks
import com.bilibili.pvtracker.IPvTracker
import com.galrator.tv.yst.R
import com.galrator.tv.yst.ui.base.BaseActivity
import com.galrator.tv.yst.util.NeuronAttributeUtil

class KefuActivity : BaseActivity(), IPvTracker {
    override fun continueCreate(savedInstanceState: Bundle?) {
        val customerServiceFragment =
            supportFragmentManager.findFragmentByTag(KefuFragment::class.java.simpleName)
                ?: KefuFragment.newInstance()
        // commitAllowingStateLoss does not throw after the state has been saved, but the change
        // can then be lost.
        val transaction = supportFragmentManager.beginTransaction()
        if (customerServiceFragment.isAdded) {
            transaction
                .show(customerServiceFragment)
                .commitAllowingStateLoss()
        } else {
            transaction
                .add(
                    R.id.fl_container,
                    customerServiceFragment,
                    KefuFragment::class.java.simpleName
                )
                .commitAllowingStateLoss()
        }
    }

    override fun getContentLayoutId(): Int = R.layout.activity_simple_container

    override fun getPvExtra(): Bundle? {
        return NeuronAttributeUtil.generatePvBundle(null, "ott-platform.service.0.0")
    }

    override fun getPvEventId(): String {
        return "ott-platform.service.0.0.pv"
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(Hooks.hookAttachContext(this, base))
    }

    companion object {
        /**
         * Opened from FeedbackActivity's customer-service view; unlike FeedbackActivity.start, it
         * requires a non-null context.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, KefuActivity::class.java))
        }
    }
}
