/*
 * Runs onCreate in a fixed order for subclasses: class-loader intercept, super.onCreate, a secure
 * window flag on release builds, beforeSetContentView, the subclass layout, a buvid refresh, then
 * continueCreate. Two flags track the resumed and stopped states. onResume calls timerRefresh once
 * more than thirty minutes have passed since the last refresh. Saving state, key dispatch and
 * startActivity catch their exceptions instead of passing them on, and onDestroy strips the
 * content view tree.
 */
package com.galrator.tv.yst.ui.base

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.bilibili.base.connectivity.Connectivity
import com.bilibili.droid.ToastHelper
import com.bilibili.lib.account.BiliAccount
import com.bilibili.lib.blrouter.BLRouter
import com.bilibili.lib.blrouter.RouteRequest
import com.bilibili.lib.foundation.FoundationAlias
import com.galrator.tv.yst.api.FnKeyCallback
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.support.fixInputMethodManagerLeak
import com.galrator.tv.yst.support.bilow.LoginParamHelper
import com.galrator.tv.yst.util.ResetClassLoadHelper
import com.vallevan.lib.route.schemeUri
import tv.danmaku.android.log.BLog
import tv.danmaku.app.EnvConfig

abstract class BaseActivity : androidx.appcompat.app.AppCompatActivity() {

    /**
     * Wall-clock time of the last refresh, 0 until the first onResume, which only records the
     * time.
     */
    private var lastUpdateTime: Long = 0

    companion object {
        /**
         * When set to 2, dispatchKeyEvent logs before each dispatch and again if dispatch throws;
         * any other value logs nothing.
         */
        var TEXTCODE: Int = 1

        const val THRESHOLD: Long = 30 * 60 * 1000L
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        ResetClassLoadHelper.intercept(this, savedInstanceState)
        super.onCreate(savedInstanceState)

        window.apply {
            if (EnvConfig.isBuildRelease()){
                setFlags(
                        WindowManager.LayoutParams.FLAG_SECURE,
                        WindowManager.LayoutParams.FLAG_SECURE
                )
            }
        }
        beforeSetContentView()
        try{
            setContentView(getContentLayoutId())
        }catch (e: IndexOutOfBoundsException) {
            ToastHelper.showToastLong(FoundationAlias.getFapp(), "应用运行异常 - 1 ，请联系qq群！")
            finish()
            return
        }

        TvUtils.refreshBuvid()
        continueCreate(savedInstanceState)
        val networkInfo = Connectivity.getActiveNetworkInfo(this)
        // Only an active network of mobile type shows the toast; a null network or any other type
        // stays silent.
        if (networkInfo != null && networkInfo.type == ConnectivityManager.TYPE_MOBILE) {
            ToastHelper.showToastShort(FoundationAlias.getFapp(), "正在使用移动网络，请注意！")
        }
        fixFnKeyError(this)
    }

    abstract fun getContentLayoutId(): Int

    open fun beforeSetContentView() {
        //to override
    }

    abstract fun continueCreate(savedInstanceState: Bundle?)

    override fun onCreateOptionsMenu(menu: Menu): Boolean = false

    open fun timerRefresh() {
        BLog.i(javaClass.simpleName, "timerRefresh")
    }

    override fun onDestroy() {
        recycleViews(findViewById(android.R.id.content))
        fixInputMethodManagerLeak()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        mResume = false
    }

    override fun onResume() {
        super.onResume()
        mStop = false
        mResume = true
        if(lastUpdateTime == 0L){
            lastUpdateTime = System.currentTimeMillis()
        }
        // Example: after a first resume at t0, a resume 31 minutes later gives a gap of 1,860,000
        // ms, which exceeds THRESHOLD, so timerRefresh runs and the baseline moves to now. A
        // resume 29 minutes later does nothing and keeps the old baseline.
        if(System.currentTimeMillis() - lastUpdateTime > THRESHOLD){
            timerRefresh()
            lastUpdateTime = System.currentTimeMillis()
        }
        BiliAccount.get(this).timerVerifyToken(LoginParamHelper.getLoginCommonParams())
    }

    override fun onSaveInstanceState(outState: Bundle) {
        try {
            super.onSaveInstanceState(outState)
        } catch (e: Exception) {
            e.printStackTrace()
            BLog.e("BaseActivity", e.message)
        }
    }

    override fun onStop() {
        super.onStop()
        mStop = true
    }

    /**
     * Clears backgrounds, image bitmaps and TextView compound drawables, and recurses into
     * children before emptying each ViewGroup. An exception is only printed, and because each call
     * has its own catch, the parent still moves on to its next child.
     */
    private fun recycleViews(view: View?) {
        if (view == null) {
            return
        }
        try {
            TvUtils.setBackground(view, null)
            if (view.isFocused) {
                view.clearFocus()
            }
            if (view is ImageView) {
                view.setImageBitmap(null)
            } else if (view is TextView) {
                if (android.os.Build.VERSION.SDK_INT >= 17) {
                    view.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
                }
            } else if (view is ViewGroup) {
                for (i in 0 until view.childCount) {
                    val child: View = view.getChildAt(i)
                    recycleViews(child)
                }
                view.removeAllViews()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private var mResume: Boolean = false

    val isResume: Boolean
        get() = mResume

    /**
     * Set in onStop and cleared only in onResume, so it stays true through onStart until the next
     * resume.
     */
    private var mStop: Boolean = false

    val isStop: Boolean
        get() = mStop


    // /////////////////////////////////////////////////////////////////////////////
    // fix fn key error.
    // /////////////////////////////////////////////////////////////////////////////

    private fun setFnKeyCallback(callback: FnKeyCallback) {
        window.callback = callback
    }

    private fun fixFnKeyError(activity: Activity) {
        setFnKeyCallback(object : FnKeyCallback(activity) {
            override fun dispatchFnKeyEvent(event: KeyEvent): Boolean = false
        })
    }

    /**
     * If dispatch throws, the exception is swallowed and the event is reported as unhandled with
     * false.
     */
    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        var eventsBoolean:Boolean = false
        try {
            if (TEXTCODE == 2) {
              BLog.i("test if key event is correct","true")
            }
            eventsBoolean = super.dispatchKeyEvent(event)
        } catch (e: Exception) {
            if (TEXTCODE == 2){
                BLog.i("test if key event is correct","false")
            }
        }
        return eventsBoolean
    }

    override fun startActivity(intent: Intent?) {
        // A failed launch, for example one with no matching activity, is logged with its intent
        // instead of reaching the caller.
        try {
            super.startActivity(intent)
        } catch (e: Exception) {
            BLog.e("BaseActivity", "startActivity intent: $intent, " + "e: $e")
        }

    }

    /**
     * Routes to the return-visit dialog only when this activity is the task root and the first of
     * the dialog params is non-empty. The result tells whether it routed.
     */
    fun showChannelDialog(): Boolean {
        if (isTaskRoot && !TextUtils.isEmpty(TvUtils.getChannelReturnVisitDialogParams().first)) {
            BLRouter.routeTo(RouteRequest.Builder(schemeUri("/channel_return_visit_dialog")).build(), this)
            return true
        }
        return false
    }
}
