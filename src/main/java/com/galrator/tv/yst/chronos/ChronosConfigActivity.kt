/*
 * Shows a routed fragment for a fixed debugger route inside this activity. onCreate asks BLRouter
 * for the fragment class and arguments that match the route, instantiates that class with the
 * application context from FoundationAlias, and puts it into the container. When the route
 * resolves to nothing, the container stays empty. attachBaseContext passes the incoming context
 * through Hooks.hookAttachContext before the superclass stores it.
 */
package com.galrator.tv.yst.chronos

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.bilibili.lib.blrouter.BLRouter
import com.bilibili.lib.blrouter.RouteRequest
import com.bilibili.lib.blrouter.extra.findFragment
import com.bilibili.lib.foundation.FoundationAlias
import com.bilibili.lib.tribe.core.internal.Hooks
import com.galrator.tv.yst.R

class ChronosConfigActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chronos_config)
        val fragmentInfo = BLRouter.findFragment(RouteRequest.Builder(getRouteUrl()).build())
        val fragmentInstance = fragmentInfo?.let {
            Fragment.instantiate(FoundationAlias.getFapp(), it.clazz.name, fragmentInfo.args)
        }

        fragmentInstance?.let {
            val fragmentTransaction = supportFragmentManager.beginTransaction()
            fragmentTransaction.replace(R.id.chronos_config_container, fragmentInstance)
            fragmentTransaction.commit()
        }
    }

    private fun getRouteUrl(): String {
        return "bilibili://debugger/chronos/package"
    }

    override fun attachBaseContext(newBase: Context) {
        attachBaseContextSuper(Hooks.hookAttachContext(this, newBase));
    }

    /**
     * Wraps the super call so that attachBaseContext can give it the hooked context instead of the
     * raw one.
     */
    private fun attachBaseContextSuper(newBase: Context) = super.attachBaseContext(newBase);
}
