/*
 * Shows a full-screen privacy introduction and decides, through its companion, whether that screen
 * needs to appear. checkPop compares the accepted version stored in the "introduction_sp"
 * preferences with an online version read from the same preferences. If the stored version is
 * older, it asks BiliUiApiService.checkProtocolPop, and handlePopData either reports onSkip or
 * starts this activity with the returned IntroductionBean in the "data" extra. On screen, onCreate
 * binds that bean's texts to the views. Agreeing stores the online version, so the next checkPop
 * skips. Disagreeing exits the app.
 */
package com.galrator.tv.yst.ui.introduction

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.os.Process
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.core.ActivityResolver
import com.bilibili.api.BiliConfig
import com.bilibili.base.SharedPreferencesHelper
import com.bilibili.lib.account.BiliAccount
import com.bilibili.lib.foundation.FoundationAlias
import com.bilibili.lib.tribe.core.internal.Hooks
import com.bilibili.okretro.BiliApiDataCallback
import com.bilibili.okretro.ServiceGenerator
import com.galrator.tv.yst.R
import com.galrator.tv.yst.api.BiliUiApiService
import com.galrator.tv.yst.api.IntroductionBean
import com.galrator.tv.yst.api.IntroductionData
import com.galrator.tv.yst.preference.storage.HomeModeStorage
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.support.tracer.ActivityStackManager
import com.galrator.tv.yst.ui.account.AccountHelper
import com.galrator.tv.yst.ui.setting.AboutActivity
import com.galrator.tv.yst.ui.web.ScrollableWebViewActivity
import java.lang.ref.WeakReference
import tv.danmaku.android.log.BLog

/**
 * One activity acts as click listener for every button and as focus listener for the agree and
 * disagree buttons, dispatching on view id in onClick and onFocusChange.
 */
class IntroductionActivity : AppCompatActivity(), View.OnClickListener, View.OnFocusChangeListener {
    private var collectInfoView: TextView? = null
    private var shareInfoView: TextView? = null
    private var permissionView: TextView? = null
    private var agreeView: TextView? = null
    private var disagreeView: TextView? = null
    private var policyView: TextView? = null
    private var protocolView: TextView? = null
    private var titleView: TextView? = null
    private var descView: TextView? = null
    private var scrollView: ScrollView? = null
    /**
     * Set only in onCreate, from the "data" extra; it stays null when the extra is missing.
     */
    private var popData: IntroductionBean? = null

    /**
     * Does nothing while popData is null. Each null field becomes an empty string, so the view
     * shows nothing instead of the layout's own text.
     */
    private fun bindPopData() {
        popData?.let { data ->
            titleView?.text = data.title ?: ""
            descView?.text = data.desc ?: ""
            protocolView?.text = data.protocol ?: ""
            policyView?.text = data.policy ?: ""
            collectInfoView?.text = data.collection ?: ""
            shareInfoView?.text = data.thirdparty ?: ""
            permissionView?.text = data.instruction ?: ""
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_disagree_introduction -> {
                //杀掉本应用的其他进程
                val mActivityManager = getSystemService(ACTIVITY_SERVICE) as? ActivityManager
                val mRunningProcesses = mActivityManager?.runningAppProcesses
                if (mRunningProcesses != null) {
                    for (amp in mRunningProcesses) {
                        if (amp.pid != Process.myPid()) {
                            BLog.ifmt("KillProc", "introductionactivity kill proc")
                            Process.killProcess(amp.pid)
                        }
                    }
                }
                ActivityStackManager.getInstance().AppExit(this)
            }
            R.id.btn_agree_introduction -> {
                // commit writes synchronously, so the accepted version is stored before the screen
                // finishes. The stored value is sOnlinePrivacyVersion; with an online version of
                // 3, a later checkPop reads 3 >= 3 and skips.
                sp(v.context).edit()?.putInt("introduction_privacy_version", sOnlinePrivacyVersion)?.commit()
                finish()
                if (!TextUtils.isEmpty(BiliConfig.touristAccessKey)) {
                    // The family binding runs only when all four conditions hold: a tourist access
                    // key is present, first show is still flagged, the home mode switch is on, and
                    // the user is logged in. changeIsFirstshow is called after it, so later agrees
                    // do not repeat it.
                    if (HomeModeStorage.getInstance().getIsFirstShow() && BiliConfig.homeModeSwitch && BiliAccount.get(this).isLogin()) {
                        AccountHelper.bindFamily(this)
                        HomeModeStorage.getInstance().changeIsFirstshow(this)
                    }
                }
            }
            // The policy and protocol buttons open the same AboutActivity, each passing its own
            // code.
            R.id.btn_policy_introduction -> {
                AboutActivity.launch(ActivityResolver.resolve(v.context), 2)
            }
            R.id.btn_protocol_introduction -> {
                AboutActivity.launch(ActivityResolver.resolve(v.context), 1)
            }
            // The three info buttons each open a fixed page in ScrollableWebViewActivity, with
            // this activity as the context.
            R.id.btn_collect_user_info -> {
                ScrollableWebViewActivity.start(
                    this,
                    "https://web.example/blackboard/tv/activity-Qorj9npLeU.html"
                )
            }
            R.id.btn_share_user_info -> {
                ScrollableWebViewActivity.start(
                    this,
                    "https://web.example/blackboard/tv/activity-mSoZXnfYLW.html"
                )
            }
            R.id.btn_permission -> {
                ScrollableWebViewActivity.start(
                    this,
                    "https://web.example/blackboard/tv/activity-o37CpGusoc.html"
                )
            }
        }
    }

    override fun onStart() {
        // The window attributes are widened to MATCH_PARENT in both directions before
        // super.onStart, so the screen fills the display whatever size the layout would give it.
        val params = this.window?.attributes
        if (params != null) {
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.height = WindowManager.LayoutParams.MATCH_PARENT
            this.window?.attributes = params
        }
        super.onStart()
    }

    override fun attachBaseContext(newBase: Context) {
        // The base context is passed through Hooks.hookAttachContext before it is attached.
        super.attachBaseContext(Hooks.hookAttachContext(this, newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_introduction)
        agreeView = findViewById(R.id.btn_agree_introduction)
        titleView = findViewById(R.id.introduction_title)
        descView = findViewById(R.id.introduction_desc)
        disagreeView = findViewById(R.id.btn_disagree_introduction)
        policyView = findViewById(R.id.btn_policy_introduction)
        collectInfoView = findViewById(R.id.btn_collect_user_info)
        shareInfoView = findViewById(R.id.btn_share_user_info)
        permissionView = findViewById(R.id.btn_permission)
        protocolView = findViewById(R.id.btn_protocol_introduction)
        scrollView = findViewById(R.id.scroll_view)
        agreeView?.setOnClickListener(this)
        disagreeView?.setOnClickListener(this)
        policyView?.setOnClickListener(this)
        protocolView?.setOnClickListener(this)
        collectInfoView?.setOnClickListener(this)
        shareInfoView?.setOnClickListener(this)
        permissionView?.setOnClickListener(this)
        agreeView?.onFocusChangeListener = this
        disagreeView?.onFocusChangeListener = this

        // Without a parcelable "data" extra, the views keep their layout text and popData stays
        // null.
        intent?.let { safeIntent ->
            safeIntent.getParcelableExtra<IntroductionBean>("data")?.let { data ->
                popData = data
                bindPopData()
            }
        }

        // Agree takes the initial focus, so a single confirm press accepts.
        agreeView?.requestFocus()
    }

    private fun focusProtocolView() {
        protocolView?.requestFocus()
    }

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        v?.let {
            // Agree and disagree are excluded from the margin change; every other view gets px_8
            // on both sides while focused and loses it on blur.
            if (v.id != R.id.btn_agree_introduction && v.id != R.id.btn_disagree_introduction) {
                val layoutParams = it.layoutParams
                if (layoutParams is ViewGroup.MarginLayoutParams) {
                    val margin = if (hasFocus) TvUtils.getDimensionPixelSize(R.dimen.px_8) else 0
                    layoutParams.leftMargin = margin
                    layoutParams.rightMargin = margin
                }
            }
            // Each known view turns bold while focused and back to normal when focus leaves.
            // Unknown ids only get the margin handling above.
            when (v.id) {
                R.id.btn_agree_introduction -> {
                    agreeView?.typeface = if (hasFocus) Typeface.defaultFromStyle(Typeface.BOLD) else Typeface.defaultFromStyle(Typeface.NORMAL)
                }
                R.id.btn_disagree_introduction -> {
                    disagreeView?.typeface = if (hasFocus) Typeface.defaultFromStyle(Typeface.BOLD) else Typeface.defaultFromStyle(Typeface.NORMAL)
                }
                R.id.btn_policy_introduction -> {
                    policyView?.typeface = if (hasFocus) Typeface.defaultFromStyle(Typeface.BOLD) else Typeface.defaultFromStyle(Typeface.NORMAL)
                }
                R.id.btn_protocol_introduction -> {
                    protocolView?.typeface = if (hasFocus) Typeface.defaultFromStyle(Typeface.BOLD) else Typeface.defaultFromStyle(Typeface.NORMAL)
                }
                R.id.btn_collect_user_info -> {
                    collectInfoView?.typeface = if (hasFocus) Typeface.defaultFromStyle(Typeface.BOLD) else Typeface.defaultFromStyle(Typeface.NORMAL)
                }
                R.id.btn_share_user_info -> {
                    shareInfoView?.typeface = if (hasFocus) Typeface.defaultFromStyle(Typeface.BOLD) else Typeface.defaultFromStyle(Typeface.NORMAL)
                }
                R.id.btn_permission -> {
                    permissionView?.typeface = if (hasFocus) Typeface.defaultFromStyle(Typeface.BOLD) else Typeface.defaultFromStyle(Typeface.NORMAL)
                }
            }
        }
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_DPAD_UP -> {
                // DPAD_UP from either bottom button jumps the scroll view to its end instead of
                // moving focus by default rules.
                val isAgreeFocused = window?.currentFocus?.id == R.id.btn_agree_introduction
                if (isAgreeFocused || window?.currentFocus?.id == R.id.btn_disagree_introduction) {
                    scrollView?.fullScroll(View.FOCUS_DOWN)
                    // The protocol view is focused 100 ms later, after the scroll has been issued.
                    // True consumes the key release.
                    scrollView?.postDelayed({ focusProtocolView() }, 100)
                    return true
                }
            }
            // Back is always consumed, so it never closes this screen. It only pulls focus from
            // the policy or protocol view back to agree; from any other view it does nothing.
            KeyEvent.KEYCODE_BACK -> {
                val currentFocusId = window?.currentFocus?.id
                if (currentFocusId == R.id.btn_policy_introduction || currentFocusId == R.id.btn_protocol_introduction) {
                    agreeView?.requestFocus()
                }
                return true
            }
        }
        // Keys other than the handled cases fall through to the default handling.
        return super.onKeyUp(keyCode, event)
    }

    companion object {

        /**
         * Read once when the companion is first used, from the application's preferences, with 0
         * as the default. It is the version that both checkPop compares against and agree stores.
         */
        private var sOnlinePrivacyVersion = sp(FoundationAlias.getFapp()).optInteger("introduction_privacy_version_online", 0)
        /**
         * The default of -1 is below the online default of 0. On a fresh install, -1 >= 0 is
         * false, so checkPop goes on to the network request.
         */
        private var sLocalPrivacyVersion = -1

        public val privacyVersion: Int
            get() = sOnlinePrivacyVersion

        /**
         * A new helper over the "introduction_sp" file is built on every call; all reads and
         * writes here go through this one file.
         */
        private fun sp(context: Context): SharedPreferencesHelper {
            return SharedPreferencesHelper(context, "introduction_sp", true)
        }

        fun checkPop(activity: Activity, listener: IntroductionActivity.PopListener?) {
            sLocalPrivacyVersion = sp(activity).optInteger("introduction_privacy_version", -1)
            // Example: with stored 2 and online 3, 2 >= 3 is false and the request is made; with
            // stored 3 it skips without any network call.
            if (sLocalPrivacyVersion >= privacyVersion) {
                listener?.onSkip()
                return
            }

            // Only a weak reference to the activity is held across the asynchronous request, and
            // it is checked again when the response arrives.
            val reference = WeakReference(activity)
            ServiceGenerator.createService(BiliUiApiService::class.java)
                .checkProtocolPop()
                .enqueue(object : BiliApiDataCallback<IntroductionData>() {
                    override fun onDataSuccess(data: IntroductionData?) {
                        handlePopData(data, reference, listener)
                    }

                    // A failed request is treated as nothing to show.
                    override fun onError(t: Throwable?) {
                        listener?.onSkip()
                    }
                })
        }

        private fun handlePopData(data: IntroductionData?, reference: WeakReference<Activity>, listener: PopListener?) {
            val activity = reference.get()
            // The listener gets onSkip when data is missing, show is not true, pop is absent, or
            // the activity has gone (null, finishing or destroyed).
            if ((data == null || data.show != true || data.pop == null || !isActivityAlive(activity)) && listener != null) {
                listener.onSkip()
            }
            // The launch path repeats those checks, so onSkip and onPop exclude each other for a
            // given response. onPop is called before this activity is started with pop as "data".
            val pop = data?.takeIf { it.show == true }?.pop
            if (activity != null && pop != null && isActivityAlive(activity)) {
                listener?.onPop(pop)
                val intent = Intent(activity, IntroductionActivity::class.java)
                intent.putExtra("data", pop)
                activity.startActivity(intent)
            }
        }

        private fun isActivityAlive(activity: Activity?): Boolean {
            return activity != null && !activity.isFinishing && !activity.isDestroyed
        }

        /**
         * Returns false when the tracked stack is null or empty, otherwise true if any entry is an
         * AboutActivity.
         */
        fun isAboutPageOpen(): Boolean {
            if (ActivityStackManager.getInstance().stack == null || ActivityStackManager.getInstance().stack.size == 0) {
                return false
            }
            return ActivityStackManager.getInstance().stack.any { it -> it is AboutActivity }
        }
    }

    /**
     * Callers of checkPop get exactly one of these per call.
     */
    interface PopListener {
        fun onPop(bean: IntroductionBean?)
        fun onSkip()
    }
}
