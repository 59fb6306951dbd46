/*
 * Acts as a short-lived entry point that turns an incoming Intent into a route and then closes
 * itself. Launches whose from parameter is "in" route at once. Other launches may show a splash,
 * wait for CategoryManager to finish initialising and, if the device login check has not passed,
 * run device authentication in the background with retries before routing. Routing goes through
 * RouteHelper, either from the Intent's URI or, when there is none, from an ExternalBean built
 * from the Intent's extras, with TCL Intents handed to TclIntentHandler. Each routeFromIntent call
 * schedules finish two seconds later, and the projection screen service stays bound from onCreate
 * to onDestroy.
 */
package com.galrator.tv.yst.ui.transition

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import app.core.SessionConfigHelper
import bolts.Task
import com.alibaba.fastjson.JSON
import com.lanvezo.ott.beans.BesTVResult
import com.bilibili.api.BiliConfig
import com.bilibili.droid.thread.HandlerThreads
import com.bilibili.lib.biliid.utils.device.HwIdHelper
import com.bilibili.lib.blrouter.BLRouter
import com.bilibili.lib.blrouter.toRouteRequest
import com.bilibili.lib.foundation.FoundationAlias
import com.bilibili.lib.tribe.core.internal.Hooks
import com.galrator.tv.yst.R
import com.galrator.tv.yst.api.category.CategoryManager
import com.galrator.tv.yst.api.category.CategoryMeta
import com.galrator.tv.yst.preference.EnvironmentManager
import com.galrator.tv.yst.projection.ProjectionScreenServiceResolver
import com.galrator.tv.yst.support.ChannelHelper
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.support.thirdparty.ExternalBean
import com.galrator.tv.yst.support.tracer.ActivityStackManager
import com.galrator.tv.yst.ui.gray.AppConfigManager
import com.galrator.tv.yst.widget.TvDialog
import com.vallevan.lib.route.HandleIntentHelper
import com.vallevan.lib.route.IHandleIntentWrapper
import com.vallevan.lib.route.RouteHelper
import com.vallevan.lib.route.schemeUri
import com.vallevan.lib.snm_manager.BstDataManager
import com.vallevan.lib.util.setVisible
import java.lang.ref.WeakReference
import tv.danmaku.android.log.BLog

class TransitionActivity : Activity(), IHandleIntentWrapper {

    /**
     * Assigned only for launches not marked from=in. While it is null, handleIntent logs a TCL
     * Intent and then drops it.
     */
    private var tclIntentHandler: IHandleIntentWrapper? = null

    private var routeHelper: RouteHelper? = null
    private var transitionLayout: FrameLayout? = null
    /**
     * Counts the retries left after a result code of -1. Starting at 3, authentication runs at
     * most four times before the fail dialog appears.
     */
    private var authRetryCount = 3

    /**
     * A single instance, so the object bound in onCreate is the same one unbound in onDestroy; its
     * callbacks do nothing.
     */
    private val projectionConnection = ProjectionServiceConnection()

    private class ProjectionServiceConnection : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {}
        override fun onServiceDisconnected(name: ComponentName?) {}
    }

    /**
     * 检查 category 初始化完成后，判断设备认证状态并分发路由
     */
    private fun checkCategoriesThenDispatch() {
        CategoryManager.checkInit(WeakReference(FoundationAlias.getFapp()), object : CategoryManager.UpdateListener {
            override fun onFinished(list: List<CategoryMeta>) {
                // Without a completed device login check, the device is authenticated first and
                // routing follows from onLoginChecked.
                if (!TvUtils.hasDeviceLoginCheck()) {
                    startDeviceAuth()
                } else {
                    routeFromIntent()
                }
            }
        })
    }

    private fun finishActivity() {
        finish()
    }

    fun finishDelayed() {
        // Posts finish on the HandlerThreads queue with id 0 after 2000 ms instead of finishing at
        // once.
        HandlerThreads.postDelayed(0, {
            finishActivity()
        }, 2000)
    }

    /**
     * 从 Intent 中提取路由信息并分发
     */
    private fun routeFromIntent() {
        try {
            val uri = intent.data
            // The debug-environment shortcut applies only when the action is the external action
            // and the URI string equals the /debugenv scheme URI exactly. Any added query or path
            // sends the URI to routeHelper instead.
            if (uri != null && intent.action == "com.galrator.tv.yst.external" &&
                uri.toString() == schemeUri("/debugenv")) {
                val request = uri.toRouteRequest()
                BLRouter.routeTo(request, this)
            } else {
                if (uri != null) {
                    BLog.i("TransitionActivity",uri.toString())
                    routeHelper?.handleUri(uri)
                } else {
                    BLog.e("TransitionActivity","uri is null!!!")
                    // Without a URI, the route is built from the Intent's extras.
                    handleIntent(intent)
                }
            }
        } catch (e: Throwable) {
            BLog.e("TransitionActivity","extractIntent 解析参数异常", e)
            Log.e("TransitionActivity","extractIntent 解析参数异常", e)
        } finally {
            // Runs on success, on a null URI and on exceptions alike, so every call here ends with
            // the activity finishing.
            finishDelayed()
        }
    }

    private fun startDeviceAuth() {
        // Runs authentication off the calling thread. Retries re-enter here, so each attempt is a
        // new background task.
        Task.callInBackground { authDeviceInBackground() }
    }

    private fun authDeviceInBackground() {
        val macAddress = HwIdHelper.getWifiMacAddr(FoundationAlias.getFapp())
        val imei = EnvironmentManager.getInstance().imei
        val channel = BiliConfig.getChannel()
        BstDataManager.besTVDeviceAuth(
            FoundationAlias.getFapp(), false, macAddress, imei, channel, "", ""
        ) { result -> onDeviceAuthResult(result) }
    }

    private fun onDeviceAuthResult(result: BesTVResult) {
        // Code 0 means success, and -1 retries while authRetryCount > 0 (for example 3 → 2 → 1 → 0
        // over three retries). After that, another -1 or any other code shows the fail dialog.
        if (result.getResultCode() == 0) {
            onLoginChecked()
        } else if (result.getResultCode() == -1 && authRetryCount > 0) {
            authRetryCount--
            startDeviceAuth()
        } else {
            showFailDialog(TvUtils.getString(R.string.bst_finish_app_tips))
        }
    }

    private fun isFromInternal(): Boolean {
        val uri = intent?.data
        // A data URI takes precedence: when one is present, from is read only from its query (for
        // example ...?from=in) and the from extra is ignored.
        val from = if (uri != null) uri.getQueryParameter("from") else intent.getStringExtra("from")
        return "in" == from
    }

    private fun onLoginChecked() {
        // Marks the device login check as finished before routing.
        TvUtils.finishDeviceLoginCheck()
        routeFromIntent()
    }

    private fun recheckCategories() {
        checkCategoriesThenDispatch()
    }

    private fun showFailDialog(message: String) {
        val builder = TvDialog.Builder(this)
        builder.setType(1)
            .setTitle(message)
            .setPositiveButton(
                getString(com.vallevan.lib.R.string.confirm)
            ) { dialog, _ ->
                dialog.dismiss()
                dialog.cancel()
                finish()
            }
        val dialog = builder.create()
        // Not cancelable, so only the confirm button closes the dialog, and that button also
        // finishes the activity.
        dialog.setCancelable(false)
        dialog.show()
    }

    private fun updateSplashVisibility(intent: Intent): Boolean {
        var shouldShowSplash = false
        try {
            // The splash is shown only when the activity stack holds at most one entry. The result
            // stays false if reading the stack throws.
            if (ActivityStackManager.getInstance().stack.size <= 1) {
                shouldShowSplash = true
            }
            findViewById<View>(R.id.splash)?.setVisible(shouldShowSplash)
        } catch (e: Exception) {
            BLog.e(e.message)
        }
        return shouldShowSplash
    }

    override fun dispatchTransition(info:ExternalBean) {
        routeHelper?.dispatchTransition(info)
    }

    override fun handleIntent(intent:Intent) {
        // TCL Intents skip the ExternalBean parsing below entirely.
        if( HandleIntentHelper.needHandleByTcl(intent)){
            BLog.i("TCLBroadcast","handle tcl outer jump")
            tclIntentHandler?.handleIntent(intent)
            return
        }

        try {
            val bean = ExternalBean()

            bean.type = intent.getStringExtra("type")
            if(TextUtils.isEmpty(bean.type))
                // Falls back to an int extra, so a missing type becomes "0".
                bean.type = intent.getIntExtra("type", 0).toString() + ""
            bean.value = JSON.parseObject(intent.getStringExtra("value"), ExternalBean.ExternalValue::class.java)

            bean.from = intent.getStringExtra("from") ?: ""
            bean.out = intent.getStringExtra("out") ?: ""

            // On the tcl channel, the resource comes from the cmdInfo extra instead of the
            // resource extra.
            bean.resource =
                if(ChannelHelper.getChannel(this) ==  "tcl") intent.getStringExtra("cmdInfo") else intent.getStringExtra("resource")

            val extraType: String? = intent.getStringExtra("extraType")
            // extraValue is read only when extraType is non-empty, and it is parsed only when
            // extraValue itself is non-empty.
            if (!TextUtils.isEmpty(extraType)) {
                val extraValue: String? = intent.getStringExtra("extraValue")
                bean.extraType = extraType
                if (!TextUtils.isEmpty(extraValue)) {
                    bean.extraValue =
                        JSON.parseObject(extraValue, ExternalBean.ExternalValue::class.java)
                }
            }

            val mockValue: String? = intent.getStringExtra("mockValue")
            if(!TextUtils.isEmpty(mockValue))
                bean.mockValue = mockValue

            TransitionHandler.instance.showFailTip = false
            dispatchTransition(bean)
        } catch (e:Throwable) {
            BLog.e("RouteHelper","handleIntent 解析参数异常", e)
            Log.e("RouteHelper","handleIntent 解析参数异常", e)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_transition)

        if (intent == null) {
            finish()
            return
        }

        transitionLayout = findViewById<FrameLayout>(R.id.fl_transition)

        // Created before any routing branch runs, since routeFromIntent and dispatchTransition
        // both go through it.
        routeHelper = RouteHelper(this, intent.getStringExtra("from_spmid"), intent.getData())

        // Internal launches skip the splash, the category check, authentication and config
        // fetching, and they never create tclIntentHandler.
        if (isFromInternal()) {
            routeFromIntent()
        } else {
            tclIntentHandler = TclIntentHandler(this)
            val showingSplash = updateSplashVisibility(intent)
            // With the splash visible, the category check waits 2000 ms on the layout's queue;
            // without the splash, the check starts at once.
            if (showingSplash) {
                transitionLayout?.postDelayed({
                    recheckCategories()
                }, 2000)
            } else {
                checkCategoriesThenDispatch()
            }
            // Config setup runs only for external launches, after category checking has been
            // started or scheduled.
            AppConfigManager.init(BLRouter.get(ProjectionScreenServiceResolver::class.java, "default"))
            SessionConfigHelper.fetchGlobalConfig(this)
        }
        // Binding happens on both branches, and the multi-process flag from AppConfigManager is
        // passed to the service resolver.
        val enable = AppConfigManager.enableMultiProcess()
        BLRouter.get(ProjectionScreenServiceResolver::class.java, "default")?.bindProjectionScreenService(this, projectionConnection, enable)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unbinds the same connection bound in onCreate; this does nothing when no "default"
        // resolver is found.
        BLRouter.get(ProjectionScreenServiceResolver::class.java, "default")?.unbindProjectionScreenService(this, projectionConnection)
    }

    /**
     * Lets the tribe hooks wrap the base context.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(Hooks.hookAttachContext(this, newBase))
    }

    companion object Companion
}
