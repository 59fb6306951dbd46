/*
 * Shows the splash layout, logs a launch tracker event, and routes to the main scheme page with a
 * "splash" extra set to "true". It then closes itself one second later through a posted handler
 * callback.
 */
package com.galrator.tv.yst.ui.splash

import android.content.Context
import android.os.Bundle
import com.bilibili.droid.thread.HandlerThreads
import com.bilibili.lib.blrouter.BLRouter
import com.bilibili.lib.blrouter.RouteRequest
import com.bilibili.lib.neuron.api.Neurons
import com.bilibili.lib.tribe.core.internal.Hooks
import com.galrator.tv.bst.R
import com.galrator.tv.yst.ui.base.BaseActivity
import com.vallevan.lib.route.schemeUri

class SplashActivity : BaseActivity() {
    //*******闪屏界面设置 BEGIN*******
    override fun getContentLayoutId(): Int {
        return R.layout.activity_splash
    }

    override fun attachBaseContext(baseContext: Context?) {
        // The base context passes through Hooks before the superclass stores it, so every later
        // context lookup in this activity uses the hooked context.
        super.attachBaseContext(Hooks.hookAttachContext(this, baseContext))
    }

    override fun continueCreate(savedInstanceState: Bundle?) {
        Neurons.trackT(false, "ott-launch.splash.fake.tracker", emptyMap()) { true }
        BLRouter.routeTo(RouteRequest.Builder(schemeUri("/main")).extras {
            put("splash", "true")
        }.build(), this)
        // Routing starts first and the finish is delayed by 1000 ms, so the splash is not closed
        // before the main page has been requested.
        HandlerThreads.getHandler(0).postDelayed(this::finishSelf, 1000)
    }

    private fun finishSelf() {
        finish()
    }
    //*******闪屏界面设置 END*******
}
