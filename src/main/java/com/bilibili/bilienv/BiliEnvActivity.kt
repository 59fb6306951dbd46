/*
 * Hosts a debug screen of environment entries shown by BiliEnvFragment. The entries are one switch
 * that flips EnvManager between TEST and PROD with a toast, plus two link rows. The fragment is
 * added only on a fresh start. attachBaseContext routes the incoming context through
 * Hooks.hookAttachContext before handing it to the framework.
 */
package com.bilibili.bilienv

import android.content.Context
import android.os.Bundle
import android.widget.Toast
import com.bilibili.droid.ToastHelper
import com.bilibili.lib.foundation.env.Env
import com.bilibili.lib.foundation.env.EnvManager
import com.bilibili.lib.foundation.fapp
import com.bilibili.lib.tribe.core.internal.Hooks
import com.bilibili.lib.ui.BaseAppCompatActivity

class BiliEnvActivity : BaseAppCompatActivity() {

    /**
     * Each read builds a new list and a new probe object, and onCreate reads it once per fresh
     * start.
     */
    private val modules: List<EnvItem>
        get() {
            val modules: MutableList<EnvItem> = mutableListOf()
            val envConfig = fapp.getString(R.string.env_switch_desc)
            val envSwitchHandler = object : EnvironmentProbe {
                override fun isEnabled(context: Context): Boolean {
                    // Any environment other than TEST shows the switch as off.
                    return EnvManager.current == Env.TEST
                }

                override fun applyTo(context: Context, on: Boolean) {
                    // Turning the switch off always sets PROD, whatever environment was active
                    // before.
                    EnvManager.current = if (on) Env.TEST else Env.PROD
                    ToastHelper.showToast(
                        context,
                        if (on)
                            R.string.test_env_modify_success else R.string.test_env_modify_reset,
                        Toast.LENGTH_SHORT
                    )
                }
            }
            modules.add(
                SwitchItem(
                    "bilibili://debugger/settings/common_env",
                    envConfig,
                    envSwitchHandler
                )
            )
            modules.add(
                LinkItem(
                    "bilibili://debugenv/settings/dblconfig",
                    "进入blconfig调试页面"
                )
            )
            modules.add(
                LinkItem(
                    "bilibili://debugger/setting/neuron",
                    "埋点测试工具"
                )
            )
            return modules
        }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // After recreation the fragment manager restores the earlier fragment, so adding here
        // again would stack a second copy in the container.
        if (savedInstanceState == null) {
            // The extra may be absent, and then null is passed to create().
            val url = intent.extras?.getString("targetUri")
            supportFragmentManager.beginTransaction()
                .add(R.id.container, BiliEnvFragment.create(url, modules))
                .commit()
        }
    }

    override fun attachBaseContext(newBase: Context?) {
        // The hook runs before super, so the activity's base context is whatever the hook returns.
        val context = Hooks.hookAttachContext(this, newBase)
        super.attachBaseContext(context)
    }

}
