/*
 * Debug screen for picking the server environment (UAT 3, pre-release 2, release 1), UAT
 * reporting, the DFM switch and a link to the IO debug page. Clicks and the report checkbox write
 * straight into EnvConfig, and refreshEnvViews redraws the rows from it. On back press, the
 * current values are compared with those captured when the activity was built. If either differs,
 * a dialog either restores the captured values or exits the app. Before exiting, cached data is
 * cleared when the switch goes into or out of UAT.
 */
package com.galrator.tv.yst.ui.env

import android.app.ActivityManager
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Process
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.bilibili.lib.blrouter.BLRouter
import com.bilibili.lib.blrouter.RouteRequest
import com.galrator.tv.yst.R
import com.galrator.tv.yst.support.tracer.ActivityStackManager
import com.vallevan.lib.route.schemeUri
import tv.danmaku.android.log.BLog
import tv.danmaku.app.EnvConfig

class EnvConfigActivity : AppCompatActivity(), View.OnClickListener {
    private lateinit var mLlUat: LinearLayout
    private lateinit var mLlPre: LinearLayout
    private lateinit var mLlRelease: LinearLayout
    private lateinit var mDotUat: ImageView
    private lateinit var mDotPre: ImageView
    private lateinit var mDotRelease: ImageView
    private lateinit var mCbReport: CheckBox
    /**
     * Captured at construction, so back press can detect a change and cancel can restore the
     * earlier values.
     */
    private val initialEnv = EnvConfig.env
    private val initialReportEnv = EnvConfig.reportEnv

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, EnvConfigActivity::class.java))
        }
    }

    /**
     * Kills each process listed by runningAppProcesses except this one, then leaves
     * ActivityStackManager to exit this process.
     */
    private fun exitApp() {
        val am = getSystemService(ACTIVITY_SERVICE) as? ActivityManager
        am?.runningAppProcesses?.forEach {
            if (it.pid != Process.myPid()) {
                BLog.ifmt("KillProc", "envconfigactivity kill proc")
                Process.killProcess(it.pid)
            }
        }
        ActivityStackManager.getInstance().AppExit(this)
    }

    /**
     * True only when env changed and either the old or the new value is 3. For example, 2 to 1
     * gives false and 1 to 3 gives true.
     */
    private fun shouldRestartProcess(): Boolean {
        return EnvConfig.env != initialEnv && (EnvConfig.env == 3 || initialEnv == 3)
    }

    /**
     * An env change is checked before a reportEnv change. When both have changed, only the env
     * dialog appears, and its cancel restores both values.
     */
    override fun onBackPressed() {
        if (EnvConfig.env != initialEnv) {
            val envStr = if (EnvConfig.isUat()) {
                "UAT"
            } else if (EnvConfig.isPre()) {
                "预发"
            } else {
                "生产"
            }
            AlertDialog.Builder(this)
                .setMessage("确定切换到${envStr}环境吗")
                .setNegativeButton("取消") { di, _ ->
                    EnvConfig.env = initialEnv
                    EnvConfig.reportEnv = initialReportEnv
                    refreshEnvViews()
                    di.dismiss()
                }
                .setPositiveButton("确定") { di, _ ->
                    di.dismiss()
                    if (shouldRestartProcess()) {
                        // Data is wiped only for a move into or out of UAT, and the two listed
                        // files are left in place.
                        CacheCleaner.clearCache(
                            this,
                            listOf("${cacheDir.parent}/shared_prefs/bili_yst_env.xml", "${cacheDir.parent}/app_blkv/bili_yst_env.blkv")
                        )
                    }
                    exitApp()
                }
                .show()
        } else if (EnvConfig.reportEnv != initialReportEnv) {
            val envStr = if (EnvConfig.isReportUat()) {
                "UAT"
            } else {
                "生产"
            }
            AlertDialog.Builder(this)
                .setMessage("确定切换上报环境到${envStr}环境吗")
                .setNegativeButton("取消") { di, _ ->
                    EnvConfig.reportEnv = initialReportEnv
                    refreshEnvViews()
                    di.dismiss()
                }
                .setPositiveButton("确定") { di, _ ->
                    di.dismiss()
                    // Only reportEnv changed here, so the app exits without clearing any data.
                    exitApp()
                }
                .show()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Maps the clicked row to an env code: ll_uat gives 3, ll_pre gives 2, and any other view
     * gives 1. The deselection done here is redone by refreshEnvViews from EnvConfig at the end.
     */
    override fun onClick(v: View?) {
        if (v == null) return
        v.isSelected = true
        val id = v.id
        val env: Int
        when (id) {
            R.id.ll_uat -> {
                env = 3
                mLlPre.isSelected = false
                mLlRelease.isSelected = false
            }
            R.id.ll_pre -> {
                env = 2
                mLlUat.isSelected = false
                mLlRelease.isSelected = false
            }
            else -> {
                env = 1
                mLlUat.isSelected = false
                mLlPre.isSelected = false
            }
        }
        // EnvConfig is written and logged only on a real change; nothing takes effect until back
        // is confirmed.
        if (EnvConfig.env != env) {
            BLog.i("EnvConfigActivity", "change env ${EnvConfig.env} -> $env")
            EnvConfig.env = env
        }
        refreshEnvViews()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_env_config)
        mLlUat = findViewById(R.id.ll_uat)!!
        mLlPre = findViewById(R.id.ll_pre)!!
        mLlRelease = findViewById(R.id.ll_release)!!
        mDotUat = findViewById(R.id.dot_uat)!!
        mDotPre = findViewById(R.id.dot_pre)!!
        mDotRelease = findViewById(R.id.dot_release)!!
        mCbReport = findViewById(R.id.cb_report)!!
        val ioCanary = findViewById<TextView>(R.id.ioCanaryTv)!!
        val liteCheckBox: CheckBox = findViewById(R.id.lite_danmaku)!! //是否使用dfm
        // Routes to the debug IO page with no extras, using the clicked view's context.
        ioCanary.setOnClickListener {
                BLRouter.routeTo(
                    RouteRequest.Builder(schemeUri("/debug/io"))
                        .extras {

                        }
                        .build(),
                    it.context
                )
        }
        mLlUat.setOnClickListener(this)
        mLlPre.setOnClickListener(this)
        mLlRelease.setOnClickListener(this)
        // Checked stores 3 (UAT reporting) and unchecked stores 1; refreshEnvViews later sets the
        // box from isReportUat.
        mCbReport.setOnCheckedChangeListener { _, isChecked ->
            EnvConfig.reportEnv = if (isChecked) {
                3
            } else {
                1
            }
        }
        // The saved DFM state is applied before the listener is attached, so setting the initial
        // state does not write it back.
        if (EnvConfig.getDFMSwitch(applicationContext)) {
            liteCheckBox.isChecked = true
        }
        liteCheckBox.setOnCheckedChangeListener { _, isChecked ->
            EnvConfig.saveDFMSwitch(applicationContext, isChecked)
        }
        BLog.i("EnvConfigActivity", "init env=${EnvConfig.env}  reportEnv=${EnvConfig.reportEnv}")
        refreshEnvViews()
    }

    /**
     * Clears all three rows and dots, then selects, focuses and marks the first of UAT, pre or
     * release that EnvConfig reports. If none matches, no row is marked. The report checkbox is
     * synced last.
     */
    private fun refreshEnvViews() {
        mDotUat.visibility = View.GONE
        mDotPre.visibility = View.GONE
        mDotRelease.visibility = View.GONE
        mLlUat.isSelected = false
        mLlPre.isSelected = false
        mLlRelease.isSelected = false
        when {
            EnvConfig.isUat() -> {
                mLlUat.requestFocus()
                mLlUat.isSelected = true
                mDotUat.visibility = View.VISIBLE
            }
            EnvConfig.isPre() -> {
                mLlPre.requestFocus()
                mLlPre.isSelected = true
                mDotPre.visibility = View.VISIBLE
            }
            EnvConfig.isRelease() -> {
                mLlRelease.requestFocus()
                mLlRelease.isSelected = true
                mDotRelease.visibility = View.VISIBLE
            }
        }
        mCbReport.isChecked = EnvConfig.isReportUat()
    }
}
