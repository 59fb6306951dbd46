/*
 * Shows one of six fragments chosen by the "type" extra, and passes key events, activity results
 * and the finish-time result through it. initFragmentFromExtras runs at creation and on each new
 * intent, replacing the container's fragment and storing it in currentFragment. Key events go
 * through a static hook that counts key-downs before the fragment, then the activity, handles
 * them.
 */
package com.galrator.tv.yst.ui.continuous.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import androidx.fragment.app.Fragment
import app.core.KeyDownStats
import com.bilibili.lib.blrouter.BLRouter
import com.bilibili.lib.blrouter.RouteRequest
import com.bilibili.lib.ghost.api.Insertion
import com.bilibili.lib.tribe.core.internal.Hooks
import com.galrator.tv.yst.report.InfoEyesReportHelper
import com.galrator.tv.yst.support.thirdparty.CoocaaVoiceControlManager
import com.galrator.tv.yst.ui.base.BaseActivity
import com.galrator.tv.yst.ui.continuous.fragment.FavoriteCtsFragment2
import com.galrator.tv.yst.ui.continuous.fragment.HotCtsFragment2
import com.galrator.tv.yst.ui.continuous.fragment.ICtsFragment
import com.galrator.tv.yst.ui.continuous.fragment.RegionCtsFragment2
import com.galrator.tv.yst.ui.continuous.fragment.TagCtsFragment2
import com.galrator.tv.yst.ui.continuous.fragment.UpCtsFragment2
import com.galrator.tv.yst.ui.continuous.fragment.WatchLaterCtsFragment
import com.vallevan.cts.CtsIds
import com.vallevan.cts.CtsLayouts
import com.vallevan.lib.BundleUtil
import com.vallevan.lib.route.schemeUri

class CtsActivity : BaseActivity() {

    /**
     * Set only when the type extra matches a known fragment, otherwise left uninitialized, so
     * every reader must check ::currentFragment.isInitialized or hit
     * UninitializedPropertyAccessException.
     */
    private lateinit var currentFragment: ICtsFragment
    /**
     * Decides onBackPressed: true sends the user to the main route before closing; it is read
     * again from the extras on every initFragmentFromExtras call.
     */
    private var backHome: Boolean = false

    /**
     * Returns true only when the intent has no extras, and both callers ignore the result. With
     * extras, the whole bundle becomes the fragment's arguments, so the fragment reads the same
     * keys.
     */
    private fun initFragmentFromExtras(): Boolean {
        val bundle = intent.extras
        if (bundle == null) {
            return true
        }
        backHome = BundleUtil.getBoolean(bundle, "back_home", false)

        // 上报从哪里点击进入
        InfoEyesReportHelper.reportVisit("tv_up_space_20211123_view", BundleUtil.getString(bundle, "from", ""))

        // An unknown or missing type yields null and skips the transaction, leaving any earlier
        // fragment in place.
        BundleUtil.getString(bundle, "type")?.let { type ->
            when (type) {
                "region" -> RegionCtsFragment2()
                "up" -> UpCtsFragment2()
                "hot" -> HotCtsFragment2()
                "tag" -> TagCtsFragment2()
                "favorite" -> FavoriteCtsFragment2()
                "watch_later" -> WatchLaterCtsFragment()
                else -> null
            }?.let {
                it.arguments = bundle
                // commitNow runs the replace synchronously, so the fragment is attached before
                // currentFragment points at it; allowing state loss stops a call from onNewIntent
                // after state is saved from throwing.
                supportFragmentManager
                    .beginTransaction()
                    .replace(CtsIds.fragmentContainer, it)
                    .commitNowAllowingStateLoss()
                currentFragment = it
            }
        }
        return false
    }

    override fun continueCreate(savedInstanceState: Bundle?) {
        initFragmentFromExtras()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // initFragmentFromExtras reads getIntent(), so without this the old extras would be parsed
        // again.
        setIntent(intent)
        initFragmentFromExtras()
    }

    override fun onResume() {
        super.onResume()
        // Set true while this page is in the foreground and cleared again in onPause.
        CoocaaVoiceControlManager.isFullScreen = true
    }

    override fun onPause() {
        super.onPause()
        CoocaaVoiceControlManager.isFullScreen = false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The current fragment sees the result first; the call is skipped when no fragment was
        // created.
        if (::currentFragment.isInitialized) (currentFragment as Fragment).onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun getContentLayoutId(): Int = CtsLayouts.contentLayout

    /**
     * With backHome, opens the main route with backHome="true" and then closes; otherwise a true
     * result from showChannelDialog() consumes the press and keeps the page open.
     */
    override fun onBackPressed() {
        if (backHome) {
            BLRouter.routeTo(
                RouteRequest.Builder(schemeUri("/main")).extras {
                    put("backHome", "true")
                }.build()
            )
            super.onBackPressed()
        } else {
            if (!showChannelDialog()) {
                super.onBackPressed()
            }
        }
    }

    override fun finish() {
        // Only an UpCtsFragment2 with a non-null follow state sets RESULT_OK with the "follow"
        // extra; this has to precede super.finish() for the caller to receive it.
        if (::currentFragment.isInitialized) (currentFragment as? UpCtsFragment2)?.isUpperFollowed()?.let { followed ->
            val intent = Intent()
            intent.putExtra("follow", followed)
            setResult(Activity.RESULT_OK, intent)
        }
        super.finish()

        // Passing 0 for both animations closes the page without a transition.
        overridePendingTransition(0, 0)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun attachBaseContext(context: Context?) {
        super.attachBaseContext(Hooks.hookAttachContext(this, context))
    }

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean = hookYstPageKeyEvent(this, event)

    companion object {
        // Counts key-down events, then hands the event to the page's own dispatch.
        @JvmStatic
        @Insertion(
            isStatic = false,
            name = "dispatchKeyEvent",
            owner = [
                "com.galrator.tv.yst.ui.main.MainActivity",
                "com.galrator.tv.yst.ui.videoPlay.VideoPlayActivity",
                "com.galrator.tv.yst.ui.index.IndexActivity",
                "com.galrator.tv.yst.ui.coupon.CouponActivity",
                "com.galrator.tv.yst.ui.continuous.activity.CtsActivity",
                "com.galrator.tv.yst.ui.egLive.EgLiveActivity",
                "com.galrator.tv.yst.ui.egLive.EgLiveListActivity",
                "com.galrator.tv.yst.ui.favorite.FavoriteActivity",
                "com.galrator.tv.yst.ui.continuous.activity.FeedActivityV2",
                "com.galrator.tv.yst.ui.personal.MainMyActivity",
                "com.galrator.tv.yst.ui.egLive.NormalLiveActivity",
                "com.galrator.tv.yst.ui.search.SearchActivity",
                "com.galrator.tv.yst.ui.continuous.smartchannel.SmartChannelActivity",
                "com.galrator.tv.yst.ui.bangumi.timetable.TimeTableActivity",
                "com.galrator.tv.yst.ui.timeline.TimelineActivity",
                "com.galrator.tv.yst.ui.history.VideoHistoryActivity",
                "com.galrator.tv.yst.ui.vip.VipActivity",
                "com.galrator.tv.yst.ui.index.v2.ZoneIndexActivity",
                "com.galrator.tv.yst.ui.topic.VodTopicActivity",
                "com.galrator.tv.yst.ui.setting.SettingActivity",
                "com.galrator.tv.yst.ui.rank.RankLevelActivity.dispatchKeyEvent"
            ]
        )
        private fun hookYstPageKeyEvent(
            instance: Any,
            event: KeyEvent?,
        ): Boolean {
            // Key repeats also arrive as ACTION_DOWN, so a held key counts once per repeat; up
            // events and null events are not counted.
            if (event != null && event.action == KeyEvent.ACTION_DOWN) {
                KeyDownStats.incrementKeyDownCount()
            }
            return (instance as CtsActivity).originDispatchKeyEvent(event)
        }
    }

    /**
     * The fragment gets the event first; only when it returns false, or no fragment exists, does
     * the activity's default dispatch run.
     */
    private fun originDispatchKeyEvent(event: KeyEvent?): Boolean = (::currentFragment.isInitialized && currentFragment.dispatchKeyEvent(event!!)) || super.dispatchKeyEvent(event)
}
