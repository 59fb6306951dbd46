/*
 * Builds the TV "my" page: the account header with level and VIP bar, the coupon badge, the entry
 * cards for favorites, follows, watch-later and feed, a horizontal play-history row and a settings
 * list. onCreateView wraps the inflated layout so a loading indicator can sit on top of it.
 * onViewCreated then creates the two presenters, binds the views, wires the listeners and
 * recyclers, and starts the first refresh; onResume applies the layout for the current account
 * mode. Load requests go out through dataListener. The results come back through the
 * PersonalCenterView callbacks, which set the flags in favTabAuthority and end the loading state.
 * D-pad movement is handled by onKeyNavigation and by the history row's layout manager.
 */
package com.galrator.tv.yst.ui.personal

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView

import app.core.AccountStateListener

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.bilibili.api.BiliConfig
import com.bilibili.bilienv.BiliEnvActivity
import com.bilibili.droid.ToastHelper
import com.bilibili.droid.thread.HandlerThreads
import com.bilibili.lib.account.BiliAccount
import com.bilibili.lib.account.TvAccountService
import com.bilibili.lib.account.model.AccountInfo
import com.bilibili.lib.account.model.LevelInfo
import com.bilibili.lib.account.model.SupervisorAccountInfo
import com.bilibili.lib.blrouter.BLRouter
import com.bilibili.lib.blrouter.RouteRequest
import com.bilibili.lib.config.AppRemoteConfig
import com.bilibili.lib.foundation.FoundationAlias
import com.bilibili.okretro.BiliApiDataCallback
import com.bilibili.okretro.ServiceGenerator
import com.drakeet.multitype.MultiTypeAdapter
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.galrator.tv.yst.R
import com.galrator.tv.yst.api.accountmode.AccountModeApiService
import com.galrator.tv.yst.api.bangumi.FollowBangumiSeason
import com.galrator.tv.yst.api.favorite.CollectionContent
import com.galrator.tv.yst.api.favorite.WatchLaterContent
import com.galrator.tv.yst.api.history.PlayHistory
import com.galrator.tv.yst.api.history.PlayHistoryList
import com.galrator.tv.yst.api.history.PlayerHistoryStorage
import com.galrator.tv.yst.api.personal.PersonalCenterBean
import com.galrator.tv.yst.person.PersonalOverlapCover
import com.galrator.tv.yst.preference.TvPreferenceHelper
import com.galrator.tv.yst.preference.storage.HomeModeStorage
import com.galrator.tv.yst.report.InfoEyesReportHelper
import com.galrator.tv.yst.report.NeuronReportHelper
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.ui.account.AccountHelper
import com.galrator.tv.yst.ui.account.LoginType
import com.galrator.tv.yst.ui.account.TvVipInfo
import com.galrator.tv.yst.ui.base.BaseFragment
import com.galrator.tv.yst.ui.base.LoadingImageView
import com.galrator.tv.yst.ui.coupon.CouponActivity
import com.galrator.tv.yst.ui.env.EnvConfigActivity
import com.galrator.tv.yst.ui.favorite.FavoriteActivity
import com.galrator.tv.yst.ui.favorite.helper.FavTabAuthority
import com.galrator.tv.yst.ui.history.VideoHistoryActivity
import com.galrator.tv.yst.ui.notification.NotificationCenterActivity
import com.galrator.tv.yst.ui.personal.adapters.SettingAdapter
import com.galrator.tv.yst.ui.personal.helper.PersonalAssistant
import com.galrator.tv.yst.ui.setting.SettingActivity
import com.galrator.tv.yst.ui.transition.TransitionHandler
import com.galrator.tv.yst.ui.vip.VipActivity
import com.galrator.tv.yst.widget.BaseRecyclerView
import com.galrator.tv.yst.widget.BoldTextView
import com.galrator.tv.yst.widget.CircleImageView
import com.galrator.tv.yst.widget.itembinder.AdapterListener
import com.galrator.tv.yst.widget.itembinder.bean.ICardInfo
import com.galrator.tv.yst.widget.itembinder.binder.FooterCardItemBinder
import com.galrator.tv.yst.widget.itembinder.binder.LargeCardItemBinder
import com.galrator.tv.yst.widget.itembinder.utils.clear
import com.galrator.tv.yst.widget.itembinder.utils.set
import com.vallevan.lib.lifecycle.ViewModelGenerator
import com.vallevan.lib.route.RouteHelper
import com.vallevan.lib.route.schemeUri
import com.vallevan.lib.util.orFalse
import com.vallevan.lib.util.visible

import java.lang.ref.WeakReference

import tv.danmaku.android.log.BLog
import tv.danmaku.app.EnvConfig
import tv.danmaku.bili.widget.MsgView

/**
 * A single onClick dispatches every clickable entry by view id. The PersonalCenterView methods
 * either forward load requests to dataListener or receive their results. AdapterListener delivers
 * clicks on history cards.
 */
class MainMyFragment :
    BaseFragment(),
    View.OnClickListener,
    PersonalCenterView,
    AdapterListener {
    /**
     * Fixed route URIs. They are the fallback targets when the configurable route fields below are
     * null, empty or unused.
     */
    private val feedUrl: String = "yst://com.galrator.tv.yst/feed"
    private val attentionUrl: String = "yst://com.galrator.tv.yst/attention"
    private val favoriteUrl: String = "yst://com.galrator.tv.yst/favorite"
    /**
     * The adapter is created on first access through getAdapter(). The history row and
     * refreshHistory share this one instance.
     */
    private val adapterLazy: Lazy<MultiTypeAdapter> = lazy { MultiTypeAdapter() }
    private var loadingView: LoadingImageView? = null
    private var scrollView: NestedScrollView? = null
    private var userNameText: TextView? = null
    private var logoutTipText: TextView? = null
    private var avatarImage: CircleImageView? = null
    private var uidText: TextView? = null
    private var uidLayout: ConstraintLayout? = null
    private var levelContainer: ConstraintLayout? = null
    /**
     * Assigned in setupRecyclers to an anonymous subclass that traps horizontal focus at both ends
     * of the history row.
     */
    private var layoutManager: CanScrollLayoutManager? = null
    private var settingList: RecyclerView? = null
    private var settingAdapter: SettingAdapter? = null
    private var historyTitle: BoldTextView? = null
    private var historyList: RecyclerView? = null
    private var switchAccountButton: TextView? = null
    private var privacySettingsButton: TextView? = null
    private var debugSwitchLayout: LinearLayout? = null
    private var favoriteContainer: ConstraintLayout? = null
    private var followContainer: ConstraintLayout? = null
    private var hotContainer: ConstraintLayout? = null
    private var followV2Container: ConstraintLayout? = null
    private var favoriteLoginButton: TextView? = null
    private var followLoginButton: TextView? = null
    private var favoriteOverlap: PersonalOverlapCover? = null
    private var followAvatarLayout: FrameLayout? = null
    /**
     * Holds the last value passed to applyHomeMode, even when that call returned early in teenager
     * mode, so onResume can replay it once the account leaves mode 2.
     */
    private var homeModeState = 0
    private var followFirstAvatar: CircleImageView? = null
    private var followSecondAvatar: CircleImageView? = null
    private var followThirdAvatar: CircleImageView? = null
    private var favoriteDescription: TextView? = null
    private var favoriteTitle: TextView? = null
    private var followTitle: TextView? = null
    /**
     * Both favorite routes start at favoriteUrl, but their setters accept null. openFavoriteTab
     * falls back to favoriteUrl on null. openWatchLater also falls back on an empty string.
     */
    private var primaryFavoriteRoute: String? = favoriteUrl
    private var secondaryFavoriteRoute: String? = favoriteUrl
    private var followDescription: TextView? = null
    private var favoriteTitleV2: TextView? = null
    private var favoriteDescriptionV2: TextView? = null
    private var favoriteContainerV2: View? = null
    private var followV2Title: TextView? = null
    private var followV2Description: TextView? = null
    /**
     * This stays null unless setAttentionRouteOverride sets it. While it is null or blank, a click
     * on the follow-v2 card does nothing, not even the report.
     */
    private var attentionRouteOverride: String? = null
    private var watchLaterTitle: TextView? = null
    private var watchLaterDescription: TextView? = null
    private var watchLaterContainer: View? = null
    private var hotTitle: TextView? = null
    private var hotDescription: TextView? = null
    /**
     * Same rule as attentionRouteOverride, applied to the hot/feed card: the card only navigates
     * when this value is non-blank.
     */
    private var feedRouteOverride: String? = null
    private var currentModeLabel: TextView? = null
    private var fakeView: View? = null
    private var levelProgress: ProgressBar? = null
    private var levelText: TextView? = null
    private var levelIcon: ImageView? = null
    private var barrier: View? = null
    private var vipDeadlineText: TextView? = null
    private var vipBuyButton: TextView? = null
    private var privilegeButton: TextView? = null
    private var vipBackground: SimpleDraweeView? = null
    private var vipBarTitle: SimpleDraweeView? = null
    private var couponButton: TextView? = null
    private var couponBadge: MsgView? = null
    private var couponBadgeBg: ImageView? = null
    private var teenagerExitButton: BoldTextView? = null
    private var adminNameText: TextView? = null
    private var privacySettingsTipBg: TextView? = null
    private var privacySettingsTipTriangle: ImageView? = null
    private var fawkesConfigButton: TextView? = null
    private var appConfigButton: TextView? = null
    private var tribeConfigButton: TextView? = null
    private var chronosConfigButton: TextView? = null
    /**
     * True until onViewCreated has run its first refresh. setUserVisibleHint ignores visibility
     * changes while it is still true.
     */
    private var isInitialLoad = true
    /**
     * Time of the last refresh that was accepted, in epoch milliseconds. Because it starts at 0,
     * the first refresh always passes the 500 ms throttle.
     */
    private var lastRefreshTime: Long = 0
    /**
     * Created in onViewCreated as a PersonalCenterPresenter over this fragment. Every load*
     * override forwards to it, and onDestroy and onTabFocusChange are passed on to it too.
     */
    private var dataListener: PersonalCenterView? = null
    /**
     * Supplies the item decorations and the settings layout manager used in setupRecyclers.
     */
    private var personalAssistant = PersonalAssistant()
    /**
     * Visibility flags for the favorites screen. The load and error callbacks set showTv,
     * showBangumi, showCollection and showWatchLater, and the click handlers pass the object into
     * the favorites routes.
     */
    private var favTabAuthority = FavTabAuthority.getInstance()

    init {
        TvUtils.getDimensionPixelSize(R.dimen.px_36)
    }

    /**
     * Registered in onViewCreated and removed in onDestroyView. It ignores its TvVipInfo argument
     * and re-presents the cached AccountInfo, so any VIP change re-renders the header from the
     * account cache.
     */
    private val tvVipInfoListener: (TvVipInfo?) -> Unit = {
        presentAccountInfo(BiliAccount.get(context).accountInfoFromCache)
    }
    /**
     * Created in onViewCreated from a WeakReference to this fragment. Account login, logout and
     * change events, and loaded personal-center data, are forwarded to it.
     */
    private var personalPresenter: AccountStateListener? = null
    private var notificationCenterView: View? = null
    /**
     * Updated only by onKeyNavigation, so it holds the view that had focus at the last key event
     * routed here, not the current focus.
     */
    private var lastFocusedView: View? = null
    /**
     * The view model is obtained through the activity supplier. updateRedDotState observes its
     * redDotCount and asks it to fetch a new value.
     */
    private val mViewModel: MainMineViewModel? by ViewModelGenerator({ activity }, MainMineViewModel::class.java)
    /**
     * Only used in onDestroy, to cancel any pending hideBadgeTask.
     */
    private val mainHandler: Handler? = HandlerThreads.getHandler(0)
    /**
     * Each runnable is built once per fragment, so the same instance can later be removed by
     * identity. The focus handlers post a marquee runnable and must remove that exact object when
     * focus leaves.
     */
    private val hideBadgeTask = Runnable { hideRedDot(this) }
    private val favoriteDescriptionRunnable = Runnable { marqueeFavoriteDescription(this) }
    private val favoriteDescriptionV2Runnable = Runnable { marqueeFavoriteDescriptionV2(this) }
    private val followDescriptionRunnable = Runnable { marqueeFollowDescription(this) }
    private val watchLaterDescriptionRunnable = Runnable { marqueeWatchLaterDescription(this) }
    private val followV2DescriptionRunnable = Runnable { marqueeFollowV2Description(this) }
    private val hotDescriptionRunnable = Runnable { marqueeHotDescription(this) }

    companion object {
        /**
         * One map shared by every instance of the fragment. Click handlers overwrite its "option"
         * key before each report, so entries from earlier clicks stay in it. getReportParams hands
         * out this same map, not a copy.
         */
        private val reportParams = HashMap<String, String>()

        fun getReportParams(): HashMap<String, String> {
            return reportParams
        }

        /**
         * Hides both parts of the privacy-settings tip, the background text and the triangle.
         * Either one may be null if it was never bound.
         */
        private fun hideRedDot(receiver: MainMyFragment) {
            val tipBg = receiver.getPrivacySettingsTipBg()
            if (tipBg != null) {
                tipBg.visibility = View.GONE
            }
            val tipTriangle = receiver.getPrivacySettingsTipTriangle()
            if (tipTriangle != null) {
                tipTriangle.visibility = View.GONE
            }
        }

        /**
         * On focus, the tip is dismissed only if its background is currently visible, and the
         * button text turns bold. On blur the text goes back to the regular typeface, and the tip
         * is left as it is.
         */
        private fun onPrivacySettingsFocusChange(receiver: MainMyFragment, v: View?, hasFocus: Boolean) {
            if (hasFocus) {
                val tipBg = receiver.getPrivacySettingsTipBg()
                if (tipBg != null && tipBg.visible) {
                    val shownTipBg = receiver.getPrivacySettingsTipBg()
                    if (shownTipBg != null) {
                        shownTipBg.visibility = View.GONE
                    }
                    val tipTriangle = receiver.getPrivacySettingsTipTriangle()
                    if (tipTriangle != null) {
                        tipTriangle.visibility = View.GONE
                    }
                }
                val privacySettings = receiver.getPrivacySettingsButton()
                if (privacySettings != null) {
                    privacySettings.typeface = Typeface.DEFAULT_BOLD
                }
            } else {
                val privacySettings = receiver.getPrivacySettingsButton()
                if (privacySettings != null) {
                    privacySettings.typeface = Typeface.DEFAULT
                }
            }
        }

        /**
         * Same bold-on-focus and regular-on-blur rule as the privacy button, with no tip to
         * handle.
         */
        private fun onSwitchAccountFocus(receiver: MainMyFragment, v: View?, hasFocus: Boolean) {
            if (hasFocus) {
                val switchAccount = receiver.getSwitchAccountButton()
                if (switchAccount != null) {
                    switchAccount.typeface = Typeface.DEFAULT_BOLD
                }
            } else {
                val switchAccount = receiver.getSwitchAccountButton()
                if (switchAccount != null) {
                    switchAccount.typeface = Typeface.DEFAULT
                }
            }
        }

        /**
         * The six marquee runnables only switch ellipsize to MARQUEE. TextView scrolls a marquee
         * only while it is selected, so this depends on the focus handlers having set isSelected =
         * true beforehand.
         */
        private fun marqueeFavoriteDescription(receiver: MainMyFragment) {
            val description = receiver.getFavoriteDescription()
            if (description != null) {
                description.ellipsize = TextUtils.TruncateAt.MARQUEE
            }
        }

        private fun marqueeFavoriteDescriptionV2(receiver: MainMyFragment) {
            val description = receiver.getFavoriteDescriptionV2()
            if (description != null) {
                description.ellipsize = TextUtils.TruncateAt.MARQUEE
            }
        }

        private fun marqueeFollowDescription(receiver: MainMyFragment) {
            val description = receiver.getFollowDescription()
            if (description != null) {
                description.ellipsize = TextUtils.TruncateAt.MARQUEE
            }
        }

        private fun marqueeWatchLaterDescription(receiver: MainMyFragment) {
            val description = receiver.getWatchLaterDescription()
            if (description != null) {
                description.ellipsize = TextUtils.TruncateAt.MARQUEE
            }
        }

        private fun marqueeFollowV2Description(receiver: MainMyFragment) {
            val description = receiver.getFollowV2Description()
            if (description != null) {
                description.ellipsize = TextUtils.TruncateAt.MARQUEE
            }
        }

        private fun marqueeHotDescription(receiver: MainMyFragment) {
            val description = receiver.getHotDescription()
            if (description != null) {
                description.ellipsize = TextUtils.TruncateAt.MARQUEE
            }
        }

        /**
         * The intent is built from the fragment's context, but it is started only through the
         * activity. When the fragment is detached, the click does nothing.
         */
        private fun openBiliEnv(base: MainMyFragment, v: View?) {
            val intent = Intent(base.context, BiliEnvActivity::class.java)
            val activity = base.activity
            if (activity != null) {
                activity.startActivity(intent)
            }
        }

        private fun openEnvConfig(base: MainMyFragment, v: View?) {
            val context = base.context
            if (context != null) {
                EnvConfigActivity.start(context)
            }
        }

        /**
         * Tribe and chronos configuration are reached by routing to fixed URIs. This works on the
         * fragment's context, which is null after detach.
         */
        private fun openTribe(base: MainMyFragment, v: View?) {
            val parse = Uri.parse("yst://com.galrator.tv.yst/tribe")
            BLRouter.routeTo(RouteRequest.Builder(parse).build(), base.context)
        }

        private fun openChronosConfig(base: MainMyFragment, v: View?) {
            val parse = Uri.parse("yst://com.galrator.tv.yst/chronos_config")
            BLRouter.routeTo(RouteRequest.Builder(parse).build(), base.context)
        }

        /**
         * Marks the title and description as selected so they can animate, then schedules the
         * marquee one second after focus arrives. On blur, the pending marquee is cancelled and
         * the text returns to end-ellipsis truncation.
         */
        private fun onFavoriteContainerFocus(receiver: MainMyFragment, view: View, hasFocus: Boolean) {
            val description = receiver.getFavoriteDescription()
            if (description != null) {
                description.isSelected = hasFocus
            }
            val title = receiver.getFavoriteTitle()
            if (title != null) {
                title.isSelected = hasFocus
            }
            BLog.e("devtag", "FavoriteContainer hasFocus=$hasFocus")
            if (hasFocus) {
                // The one-second delay keeps fast D-pad movement across the cards from starting a
                // marquee on every card it passes.
                HandlerThreads.postDelayed(0, receiver.getFavoriteDescriptionRunnable(), 1000L)
            } else {
                // The exact runnable must be removed here. Otherwise a marquee posted during a
                // brief focus would start after focus had already left.
                HandlerThreads.remove(0, receiver.getFavoriteDescriptionRunnable())
                val ellipsize = receiver.getFavoriteDescription()
                if (ellipsize != null) {
                    ellipsize.ellipsize = TextUtils.TruncateAt.END
                }
            }
            val selected = receiver.getFavoriteDescription()
            if (selected != null) {
                selected.isSelected = hasFocus
            }
        }

        /**
         * For the v2 favorite card, the leading drawable of the title also switches between its
         * focused and normal icons, in addition to the delayed marquee on the description.
         */
        private fun onFavoriteButtonFocus(receiver: MainMyFragment, view: View, hasFocus: Boolean) {
            val description = receiver.getFavoriteDescriptionV2()
            if (description != null) {
                description.isSelected = hasFocus
            }
            if (hasFocus) {
                HandlerThreads.postDelayed(0, receiver.getFavoriteDescriptionV2Runnable(), 1000L)
            } else {
                HandlerThreads.remove(0, receiver.getFavoriteDescriptionV2Runnable())
                val ellipsize = receiver.getFavoriteDescriptionV2()
                if (ellipsize != null) {
                    ellipsize.ellipsize = TextUtils.TruncateAt.END
                }
            }
            val title = receiver.getFavoriteTitleV2()
            if (title != null) {
                title.setCompoundDrawablesWithIntrinsicBounds(if (hasFocus) R.drawable.ic_favorite_focused else R.drawable.ic_favorite_normal, 0, 0, 0)
            }
        }

        /**
         * Same delayed-marquee pattern for the classic follow card, without an icon change.
         */
        private fun onFollowContainerFocus(receiver: MainMyFragment, view: View, hasFocus: Boolean) {
            val description = receiver.getFollowDescription()
            if (description != null) {
                description.isSelected = hasFocus
            }
            BLog.e("devtag", "FollowContainer hasFocus=$hasFocus")
            if (hasFocus) {
                HandlerThreads.postDelayed(0, receiver.getFollowDescriptionRunnable(), 1000L)
            } else {
                HandlerThreads.remove(0, receiver.getFollowDescriptionRunnable())
                val ellipsize = receiver.getFollowDescription()
                if (ellipsize != null) {
                    ellipsize.ellipsize = TextUtils.TruncateAt.END
                }
            }
            val selected = receiver.getFollowDescription()
            if (selected != null) {
                selected.isSelected = hasFocus
            }
        }

        /**
         * The follow-v2 card swaps its title icon and runs the delayed marquee. Unlike the others,
         * it never sets isSelected on its description here.
         */
        private fun onFollowV2ContainerFocus(receiver: MainMyFragment, view: View, hasFocus: Boolean) {
            val title = receiver.getFollowV2Title()
            if (title != null) {
                title.setCompoundDrawablesWithIntrinsicBounds(if (hasFocus) R.drawable.ic_followed_focused else R.drawable.ic_followed_normal, 0, 0, 0)
            }
            if (hasFocus) {
                HandlerThreads.postDelayed(0, receiver.getFollowV2DescriptionRunnable(), 1000L)
            } else {
                HandlerThreads.remove(0, receiver.getFollowV2DescriptionRunnable())
                val ellipsize = receiver.getFollowV2Description()
                if (ellipsize != null) {
                    ellipsize.ellipsize = TextUtils.TruncateAt.END
                }
            }
        }

        /**
         * The dot is shown for any positive count. Null is read as 0: for example, null or 0 hides
         * the dot, and 3 shows it. The view is looked up on each call, so nothing happens once the
         * fragment has no view.
         */
        private fun updateRedDot(receiver: MainMyFragment, ver: Int?) {
            val realVer = ver ?: 0
            if (realVer > 0) {
                val ivRedDot = receiver.view?.findViewById<ImageView>(R.id.ivRedDot)
                ivRedDot?.visibility = View.VISIBLE
            } else {
                val ivRedDot = receiver.view?.findViewById<ImageView>(R.id.ivRedDot)
                ivRedDot?.visibility = View.GONE
            }
        }

        /**
         * The watch-later card: selection and delayed marquee on the description, and a focused or
         * normal icon on the title.
         */
        private fun onWatchLaterFocus(receiver: MainMyFragment, view: View, hasFocus: Boolean) {
            val description = receiver.getWatchLaterDescription()
            if (description != null) {
                description.isSelected = hasFocus
            }
            if (hasFocus) {
                HandlerThreads.postDelayed(0, receiver.getWatchLaterDescriptionRunnable(), 1000L)
            } else {
                HandlerThreads.remove(0, receiver.getWatchLaterDescriptionRunnable())
                val ellipsize = receiver.getWatchLaterDescription()
                if (ellipsize != null) {
                    ellipsize.ellipsize = TextUtils.TruncateAt.END
                }
            }
            val title = receiver.getWatchLaterTitle()
            if (title != null) {
                title.setCompoundDrawablesWithIntrinsicBounds(if (hasFocus) R.drawable.ic_see_later_focused else R.drawable.ic_see_later_normal, 0, 0, 0)
            }
        }

        /**
         * The hot ("often see") card: icon swap on the title and the delayed marquee on the
         * description.
         */
        private fun onOftenSeeFocus(receiver: MainMyFragment, view: View, hasFocus: Boolean) {
            val title = receiver.getHotTitle()
            if (title != null) {
                title.setCompoundDrawablesWithIntrinsicBounds(if (hasFocus) R.drawable.ic_often_see_focused else R.drawable.ic_often_see_normal, 0, 0, 0)
            }
            if (hasFocus) {
                HandlerThreads.postDelayed(0, receiver.getHotDescriptionRunnable(), 1000L)
            } else {
                HandlerThreads.remove(0, receiver.getHotDescriptionRunnable())
                val ellipsize = receiver.getHotDescription()
                if (ellipsize != null) {
                    ellipsize.ellipsize = TextUtils.TruncateAt.END
                }
            }
        }

        /**
         * Scrolls the page down by the focused view's bottom coordinate relative to its parent.
         * For example, a card whose bottom is 540 px scrolls the page by 540 px.
         */
        private fun scrollToFocusView(base: MainMyFragment, v: View) {
            val nestedScrollView = base.scrollView
            if (nestedScrollView != null) {
                nestedScrollView.smoothScrollBy(0, v.bottom)
            }
        }

        /**
         * The six completion helpers all just end the loading state. They are posted through
         * scrollView so that they run on the view's message queue, after the current layout work.
         */
        private fun onCollectionCallback(receiver: MainMyFragment) {
            receiver.setRefreshComplete()
        }

        private fun onDramaCallback(receiver: MainMyFragment) {
            receiver.setRefreshComplete()
        }

        private fun onWatchLaterCallback(receiver: MainMyFragment) {
            receiver.setRefreshComplete()
        }

        private fun onPersonalCallback(receiver: MainMyFragment) {
            receiver.setRefreshComplete()
        }

        private fun onRefreshCallback(receiver: MainMyFragment) {
            receiver.setRefreshComplete()
        }

        private fun onAvatarCallback(receiver: MainMyFragment) {
            receiver.setRefreshComplete()
        }
    }

    /**
     * Opens login with request code 102 and a login-extend payload carrying the given option. The
     * general report is sent only when cardType is non-null. The click report always goes through
     * the shared reportParams map. When there is no activity, none of this happens.
     */
    private fun loginAndReport(cardType: String?, option: String, reportFrom: String) {
        val activity = activity
        if (activity != null) {
            AccountHelper.login(activity, 102, reportFrom, "", AccountHelper.buildLoginExtend("ott-platform.ott-me.me-all.all.click", option))
            if (cardType != null) {
                InfoEyesReportHelper.reportGeneral("tv_me_click", cardType)
            }
            val map = reportParams
            map["option"] = option
            NeuronReportHelper.reportClick("ott-platform.ott-me.me-all.all.click", map)
        }
    }

    /**
     * Opens the favorites route with a fresh FavTabAuthority. The copy takes the three content
     * flags from the shared instance and always forces showWatchLater on, so the shared object is
     * never changed here.
     */
    private fun openFavoriteTab() {
        val isLogin = BiliAccount.get(FoundationAlias.getFapp()).isLogin
        // The login gate. A logged-out user is sent to login unless both isTouristAccount and
        // isKukaiBrand are true, or homeModeSwitch is on. For example: logged out, not a tourist,
        // switch off → login prompt. Logged out with the switch on → the route opens anyway.
        if (!isLogin && (!BiliConfig.isTouristAccount() || !BiliConfig.isKukaiBrand())) {
            val homeModeSwitch: Boolean = BiliConfig.homeModeSwitch
            if (!homeModeSwitch) {
                loginAndReport("30", "24", "1")
                return
            }
        }
        val route = primaryFavoriteRoute ?: favoriteUrl
        if (route.isNotBlank()) {
            val bundle = Bundle()
            val favTabAuthority = FavTabAuthority().apply {
                showBangumi = this@MainMyFragment.favTabAuthority.showBangumi
                showCollection = this@MainMyFragment.favTabAuthority.showCollection
                showTv = this@MainMyFragment.favTabAuthority.showTv
                showWatchLater = true
            }
            bundle.putParcelable("bundle_show_authority", favTabAuthority)

            // The authority bundle reaches the target through AuthorityLaterViewExtras. The URL
            // sent with the report is the route that was resolved, so it may be the override
            // rather than favoriteUrl.
            BLRouter.routeTo(RouteRequest.Builder(route).extras(AuthorityLaterViewExtras(bundle)).build())
            InfoEyesReportHelper.reportGeneral("tv_me_click", "16")
            val map = HashMap<String, String>()
            map["option"] = "8"
            map["url"] = route
            NeuronReportHelper.reportClick("ott-platform.ott-me.me-all.all.click", map)
        }
    }

    /**
     * Only a weak reference to the activity is handed to the asynchronous history read, so a
     * pending read does not keep a finished activity alive. The callback also receives this
     * fragment.
     */
    private fun loadPlayHistory() {
        val weakReference = WeakReference<FragmentActivity>(activity)
        PlayerHistoryStorage(FoundationAlias.getFapp()).readFirstAsync(1, 50, true, true, HistoryReadCallback(weakReference, this))
    }

    /**
     * Uses the same login gate and authority copy as openFavoriteTab. The route differs:
     * secondaryFavoriteRoute falls back to favoriteUrl when it is null or empty, not only when it
     * is null.
     */
    private fun openWatchLater() {
        val isLogin = BiliAccount.get(FoundationAlias.getFapp()).isLogin
        if (!isLogin && (!BiliConfig.isTouristAccount() || !BiliConfig.isKukaiBrand())) {
            val homeModeSwitch: Boolean = BiliConfig.homeModeSwitch
            if (!homeModeSwitch) {
                loginAndReport("30", "24", "1")
                return
            }
        }

        val route = if (secondaryFavoriteRoute.isNullOrEmpty()) favoriteUrl else secondaryFavoriteRoute
        if (route != null && route.isNotBlank()) {
            val bundle = Bundle()
            val favTabAuthority = FavTabAuthority().apply {
                showBangumi = this@MainMyFragment.favTabAuthority.showBangumi
                showCollection = this@MainMyFragment.favTabAuthority.showCollection
                showTv = this@MainMyFragment.favTabAuthority.showTv
                showWatchLater = true
            }
            bundle.putParcelable("bundle_show_authority", favTabAuthority)
            BLRouter.routeTo(RouteRequest.Builder(route).extras(ShowAuthorityLaterExtras(bundle)).build())
            InfoEyesReportHelper.reportGeneral("tv_me_click", "16")
        }
    }

    /**
     * Throttled to one accepted call per 500 ms. For example, calls at 10 000 ms and 10 300 ms:
     * the second is dropped because 300 < 500. An accepted call shows the loading state, re-runs
     * the login/logout decision and re-presents the cached account.
     */
    private fun refresh(refreshHistory: Boolean) {
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastRefreshTime < 500) {
            return
        }
        lastRefreshTime = System.currentTimeMillis()
        loadingView?.setRefreshing()
        updateAccountInfo()
        presentAccountInfo(BiliAccount.get(context).accountInfoFromCache)
        // With history, the loading state ends only when some later callback calls
        // setRefreshComplete. Without history, it ends right away.
        if (refreshHistory) {
            loadPlayHistory()
        } else {
            setRefreshComplete()
        }
    }

    /**
     * Re-presents only the cached AccountInfo. Unlike refresh, it skips the login/logout decision,
     * the level update and the throttle.
     */
    private fun refreshAccountInfo() {
        val accountInfo = BiliAccount.get(FoundationAlias.getFapp())?.accountInfoFromCache
        presentAccountInfo(accountInfo)
    }

    /**
     * requireActivity throws IllegalStateException once the fragment is detached. The catch turns
     * a late click into a log line instead of a crash.
     */
    private fun openHistoryFooter() {
        try {
            VideoHistoryActivity.start(requireActivity(), InfoEyesReportHelper.generateFrom("me"))
            InfoEyesReportHelper.reportGeneral("tv_me_click", "5")
            val map = HashMap<String, String>()
            map["option"] = "5"
            NeuronReportHelper.reportClick("ott-platform.ott-me.me-all.all.click", map)
        } catch (e: IllegalStateException) {
            BLog.e("historyFooterClick requireActivity fail: ${e.message}")
        }
    }

    /**
     * The checks run in a fixed order: bangumi, cheese, live, series, then plain video. A record
     * that matches more than one flag takes the first branch. A null record is ignored.
     */
    private fun playHistoryClick(playHistory: PlayHistory?) {
        if (playHistory != null) {
            if (playHistory.isBangumi) {
                BLRouter.routeTo(
                    RouteRequest.Builder(schemeUri("/videoPlay"))
                        .extras { put("bundle_season_id", playHistory.seasonId.toString()) }
                        .addFlag(0x10000000)
                        .addFlag(0x04000000)
                        .build(), activity
                )
                InfoEyesReportHelper.reportGeneral("tv_me_click", "4", InfoEyesReportHelper.fetchId(playHistory.seasonId.toString(), 1))
                val map = HashMap<String, String>()
                map["option"] = "6"
                NeuronReportHelper.reportClick("ott-platform.ott-me.me-all.all.click", map)
            } else if (playHistory.isCheese) {
                BLRouter.routeTo(
                    RouteRequest.Builder(schemeUri("/videoPlay"))
                        .extras { put("bundle_season_id", playHistory.seasonId.toString()) }
                        .addFlag(0x10000000)
                        .addFlag(0x04000000)
                        .build(), activity
                )
                InfoEyesReportHelper.reportGeneral("tv_me_click", "4", InfoEyesReportHelper.fetchId(playHistory.seasonId.toString(), 1))
                val map = HashMap<String, String>()
                map["option"] = "6"
                NeuronReportHelper.reportClick("ott-platform.ott-me.me-all.all.click", map)
            } else if (playHistory.isLive) {
                BLRouter.routeTo(
                    RouteRequest.Builder(schemeUri("/live/normal"))
                        .extras { put("bundle_avid", playHistory.aid.toString()) }
                        .build(), activity
                )
            } else if (playHistory.isSeries) {
                // For a series, an episode id takes priority. Example: epid 88, aid 5, cid 7 gives
                // avid "88", cid "88", type "2". With epid 0 the same record gives avid "5", cid
                // "7", type "1".
                val aid: Long
                val fromType: Int
                val realCid: Long
                if (playHistory.epid != 0L) {
                    aid = playHistory.epid
                    fromType = 2
                    realCid = playHistory.epid
                } else {
                    aid = playHistory.aid
                    fromType = 1
                    realCid = playHistory.cid
                }
                // The report-from string is built from the chosen id with a flag that tells
                // whether the type is 1, and then a fixed suffix is appended.
                val from = InfoEyesReportHelper.generateFrom("me", fromType == 1, aid.toString(), null) + "ott-platform.ott-me.0.0"
                BLRouter.routeTo(
                    RouteRequest.Builder(schemeUri("/videoPlay"))
                        .extras {
                            put("bundle_avid", aid.toString())
                            put("bundle_cid", realCid.toString())
                            put("bundle_type", fromType.toString())
                            put("bundle_from", from)
                        }
                        .addFlag(0x04000000)
                        .addFlag(0x10000000)
                        .build()
                )
            } else {
                BLRouter.routeTo(
                    RouteRequest.Builder(schemeUri("/videoPlay"))
                        .extras {
                            put("bundle_avid", playHistory.aid.toString())
                            put("bundle_cid", playHistory.cid.toString())
                        }
                        .addFlag(0x10000000)
                        .addFlag(0x04000000)
                        .build(), activity
                )
                InfoEyesReportHelper.reportGeneral("tv_me_click", "4", InfoEyesReportHelper.fetchId(playHistory.seasonId.toString(), 2))
                val map = HashMap<String, String>()
                map["option"] = "6"
                NeuronReportHelper.reportClick("ott-platform.ott-me.me-all.all.click", map)
            }
        }
    }

    /**
     * Every ordinary entry points at this fragment's onClick, which dispatches by view id. The
     * four debug buttons get their own lambdas instead. The focus listeners drive the icon and
     * marquee effects for each card.
     */
    private fun setupClickListeners() {
        switchAccountButton?.setOnClickListener(this)
        privacySettingsButton?.setOnClickListener(this)
        favoriteContainer?.setOnClickListener(this)
        favoriteContainerV2?.setOnClickListener(this)
        followContainer?.setOnClickListener(this)
        followV2Container?.setOnClickListener(this)
        watchLaterContainer?.setOnClickListener(this)
        hotContainer?.setOnClickListener(this)
        vipBuyButton?.setOnClickListener(this)
        privilegeButton?.setOnClickListener(this)
        couponButton?.setOnClickListener(this)
        teenagerExitButton?.setOnClickListener(this)
        notificationCenterView?.setOnClickListener(this)
        fawkesConfigButton?.setOnClickListener { v -> openBiliEnv(this, v) }
        appConfigButton?.setOnClickListener { v -> openEnvConfig(this, v) }
        tribeConfigButton?.setOnClickListener { v -> openTribe(this, v) }
        chronosConfigButton?.setOnClickListener { v -> openChronosConfig(this, v) }
        favoriteContainer?.setOnFocusChangeListener { v, hasFocus -> onFavoriteContainerFocus(this, v, hasFocus) }
        favoriteContainerV2?.setOnFocusChangeListener { v, hasFocus -> onFavoriteButtonFocus(this, v, hasFocus) }
        followContainer?.setOnFocusChangeListener { v, hasFocus -> onFollowContainerFocus(this, v, hasFocus) }
        followV2Container?.setOnFocusChangeListener { v, hasFocus -> onFollowV2ContainerFocus(this, v, hasFocus) }
        watchLaterContainer?.setOnFocusChangeListener { v, hasFocus -> onWatchLaterFocus(this, v, hasFocus) }
        hotContainer?.setOnFocusChangeListener { v, hasFocus -> onOftenSeeFocus(this, v, hasFocus) }
    }

    /**
     * The level row is hidden with INVISIBLE, not GONE, so it keeps its space. This happens when
     * there is no level info or when the un-logged home mode is active.
     */
    private fun updateLevel(levelInfo: LevelInfo?) {
        if (levelInfo == null || BiliConfig.isUnLoginHomeMode()) {
            levelContainer?.visibility = View.INVISIBLE
        } else {
            levelContainer?.visibility = View.VISIBLE
            val currentLevel = levelInfo.currentLevel
            var levelIconRes = 0
            var levelColorRes = 0
            var nextExpString: String? = null
            // Levels 0–6 each pick their own icon and progress drawable.
            when (currentLevel) {
                0 -> {
                    levelIconRes = R.drawable.icon_zero_level
                    levelColorRes = R.drawable.account_level_0_progress
                }
                1 -> {
                    levelIconRes = R.drawable.icon_one_level
                    levelColorRes = R.drawable.account_level_1_progress
                }
                2 -> {
                    levelIconRes = R.drawable.icon_two_level
                    levelColorRes = R.drawable.account_level_2_progress
                }
                3 -> {
                    levelIconRes = R.drawable.icon_three_level
                    levelColorRes = R.drawable.account_level_3_progress
                }
                4 -> {
                    levelIconRes = R.drawable.icon_four_level
                    levelColorRes = R.drawable.account_level_4_progress
                }
                5 -> {
                    levelIconRes = R.drawable.icon_five_level
                    levelColorRes = R.drawable.account_level_5_progress
                }
                6 -> {
                    levelIconRes = R.drawable.icon_six_level
                    levelColorRes = R.drawable.account_level_6_progress
                }
            }
            levelIcon?.setImageResource(levelIconRes)
            // resources throws when the fragment is not attached, so the progress drawable is
            // swapped only while isAdded is true.
            if (isAdded) levelProgress?.setProgressDrawable(resources.getDrawable(levelColorRes))
            val currentCount = levelInfo.currentExp
            // Level 6 has no next threshold, so the bar is pinned full at 1/1 and the label shows
            // "-".
            if (currentLevel == 6) {
                levelProgress?.max = 1
                levelProgress?.progress = 1
                nextExpString = "-"
            } else {
                val nextCount = levelInfo.nextExp
                levelProgress?.max = nextCount
                levelProgress?.progress = currentCount
                nextExpString = nextCount.toString()
            }

            // Builds the label "current/next". For example, level 3 with 1200 of 1500 exp sets the
            // bar to 1200 of a max of 1500 and shows "1200/1500". At level 6 with 30000 exp it
            // shows "30000/-".
            val expBuilder = StringBuilder()
            expBuilder.append(currentCount)
                    .append('/')
                    .append(nextExpString)

            levelText?.visibility = View.VISIBLE
            levelText?.text = expBuilder.toString()
        }
    }

    /**
     * Chooses between login and logout on personalPresenter. A missing cached account, or isEmpty
     * = true, means logout. With homeModeSwitch on, an account whose mid is 0 also counts as
     * logged out. Every other account counts as logged in. The level row is updated afterward in
     * all cases.
     */
    fun updateAccountInfo(isEmpty: Boolean = false) {
        val account = BiliAccount.get(FoundationAlias.getFapp())?.accountInfoFromCache
        if (account != null && !isEmpty) {
            val homeModeSwitch: Boolean = BiliConfig.homeModeSwitch
            if (homeModeSwitch && account.mid == 0L) {
                personalPresenter?.onAccountLogout(account)
            } else {
                personalPresenter?.onAccountLogin(account)
            }
        } else {
            personalPresenter?.onAccountLogout(account)
        }
        updateLevel(account?.levelInfo)
    }

    /**
     * Redoes the login/logout decision only when the cached user name differs from the displayed
     * text. The level row is updated every time.
     */
    fun refreshIfNameChanged() {
        val loginInfo = BiliAccount.get(FoundationAlias.getFapp())
        val accountInfo = loginInfo?.accountInfoFromCache
        if (accountInfo?.userName != userNameText?.text) {
            updateAccountInfo()
        }
        updateLevel(accountInfo?.levelInfo)
    }

    /**
     * All account rendering goes through personalPresenter, so this does nothing until
     * onViewCreated has set the presenter.
     */
    fun presentAccountInfo(info: AccountInfo?) {
        personalPresenter?.onAccountChanged(info)
    }

    /**
     * Ends the loading indicator and makes the page visible.
     */
    fun setRefreshComplete() {
        loadingView?.setRefreshComplete()
        scrollView?.visibility = View.VISIBLE
    }

    /**
     * The mode is stored before the teenager check. In account mode 2 nothing else changes, so the
     * teenager layout from onResume or applyTeenagerMode stays in place.
     */
    fun applyHomeMode(homeMode: Int) {
        homeModeState = homeMode
        if (HomeModeStorage.getInstance().getCurrentAccountMode() == 2) {
            return
        }
        // Mode 0 shows the two classic cards, favorite and follow. The header buttons in the left
        // column are wired to move down to container_favorite, and those in the right column to
        // container_follow.
        if (homeMode == 0) {
            favoriteContainer?.visibility = View.VISIBLE
            followContainer?.visibility = View.VISIBLE
            favoriteContainerV2?.visibility = View.GONE
            followV2Container?.visibility = View.GONE
            watchLaterContainer?.visibility = View.GONE
            hotContainer?.visibility = View.GONE
            switchAccountButton?.nextFocusDownId = R.id.container_favorite
            notificationCenterView?.nextFocusDownId = R.id.container_favorite
            teenagerExitButton?.nextFocusDownId = R.id.container_favorite
            privacySettingsButton?.nextFocusDownId = R.id.container_favorite
            vipBuyButton?.nextFocusDownId = R.id.container_follow
            couponButton?.nextFocusDownId = R.id.container_follow
            privilegeButton?.nextFocusDownId = R.id.container_follow
        } else if (homeMode == 1) {
            favoriteContainer?.visibility = View.GONE
            followContainer?.visibility = View.GONE
            favoriteContainerV2?.visibility = View.VISIBLE
            followV2Container?.visibility = View.VISIBLE
            watchLaterContainer?.visibility = View.VISIBLE
            hotContainer?.visibility = View.VISIBLE
            switchAccountButton?.nextFocusDownId = R.id.container_favorite_v2
            notificationCenterView?.nextFocusDownId = R.id.container_favorite_v2
            teenagerExitButton?.nextFocusDownId = R.id.container_favorite_v2
            privacySettingsButton?.nextFocusDownId = R.id.container_favorite_v2
            vipBuyButton?.nextFocusDownId = R.id.container_watch_later
            couponButton?.nextFocusDownId = R.id.container_watch_later
            privilegeButton?.nextFocusDownId = R.id.container_watch_later
        }
    }

    /**
     * Asks the server to switch to mode "2" using the account and tourist keys. An empty access
     * key is sent when the user is logged out.
     */
    private fun switchAccountMode() {
        val account = BiliAccount.get(activity)
        val accessKey = account.accessKey ?: ""
        val service = ServiceGenerator.createService(AccountModeApiService::class.java)
        service.commonSwitchMode(accessKey, BiliConfig.touristAccessKey, "2")
                .enqueue(object : BiliApiDataCallback<JSONObject>() {
                    // On failure, a toast is shown and the account is moved back to person mode
                    // through BiliAccount.
                    override fun onError(t: Throwable?) {
                        BLog.e("MainActivity", "getCurrentHomeMode ERROR: Throwable:$t")
                        ToastHelper.showToastShort(
                            FoundationAlias.getFapp(),
                            FoundationAlias.getFapp().getResources()
                                .getString(R.string.teenager_change_mode_error)
                        )
                        BiliAccount.get(activity).changeToPersonMode()
                    }

                    // On success, mode 2 is stored and applyTeenagerMode hides the personal
                    // entries at once, without waiting for the next onResume.
                    override fun onDataSuccess(data: JSONObject?) {
                        // The callback may arrive after detach, so the mode is saved and the layout
                        // applied only while an activity is present.
                        if (activity != null) {
                            HomeModeStorage.getInstance().setCurrentAccountMode(activity!!, 2)
                            applyTeenagerMode()
                        }
                    }
                })
    }

    /**
     * Every access goes through the lazy holder, so the adapter is created on first use, whichever
     * caller reaches it first.
     */
    private fun getAdapter(): MultiTypeAdapter = adapterLazy.value

    fun getMultiTypeAdapterOf(): MultiTypeAdapter = getAdapter()

    fun getHistoryTitleOf(): TextView? = historyTitle

    fun getHistoryListOf(): RecyclerView? = historyList

    /**
     * Runs only in account mode 2. It fetches the supervisor account for this device and writes
     * its name into the admin label. Errors are ignored, and the label keeps its previous text.
     */
    private fun loadSupervisorName() {
        if (HomeModeStorage.getInstance().getCurrentAccountMode() == 2) {
            ServiceGenerator.createService(TvAccountService::class.java)
                    .getSupervisorMessage(BiliAccount.get(context).accessKey, Build.DEVICE, "1")
                    .enqueue(object : BiliApiDataCallback<SupervisorAccountInfo>() {
                        override fun onDataSuccess(data: SupervisorAccountInfo?) {
                            getAdminNameText()?.text = "管理员账号：${data?.name}"
                        }

                        override fun onError(t: Throwable?) {}
                    })
        }
    }

    private fun loadLogoConfig() {
        val jsonObject = JSON.parseObject(AppRemoteConfig.getInstance().getString("logo_list"))
        jsonObject?.getString("logo")
    }

    /**
     * A page with no activity counts as destroyed. Otherwise it is destroyed when the activity is
     * finishing or TvUtils reports it as destroyed.
     */
    override fun isPageDestroyed(): Boolean {
        val activity = activity ?: return true
        return activity.isFinishing || TvUtils.isActivityDestroy(activity)
    }

    fun setLevelProgress(levelProgress: ProgressBar?) {
        this.levelProgress = levelProgress
    }

    /**
     * Reads the family mode from the server. A present mid_model is stored before any decision is
     * made. Example: mid_model 2 switches this account to mode 2. A missing value or 3 opens the
     * teenager half-screen. A null body does neither.
     */
    fun queryFamilyMode2() {
        val account = BiliAccount.get(activity)
        val accessKey = account.accessKey ?: ""
        val service = ServiceGenerator.createService(AccountModeApiService::class.java)
        service.queryFamilyMode(accessKey, BiliConfig.touristAccessKey)
                .enqueue(object : BiliApiDataCallback<JSONObject>() {
                    // A failed query also falls back to the teenager half-screen.
                    override fun onError(t: Throwable?) {
                        openTeenagerHalfScreen()
                    }

                    override fun onDataSuccess(jsonData: JSONObject?) {
                        if (jsonData != null) {
                            val modeId = jsonData.getInteger("mid_model")
                            if (modeId != null) {
                                HomeModeStorage.getInstance().saveCurrentAccountMidMode(modeId)
                            }
                            if (modeId == null || modeId != 2) {
                                openTeenagerHalfScreen()
                            } else {
                                switchAccountMode()
                            }
                        }
                    }
                })
    }

    fun setPrivacySettingsTipBg(textView: TextView?) {
        privacySettingsTipBg = textView
    }

    fun getAttentionUrl(): String {
        return attentionUrl
    }

    fun setPrivacySettingsTipTriangle(imageView: ImageView?) {
        privacySettingsTipTriangle = imageView
    }

    /**
     * On error, the favorite overlap cover and the follow avatars are hidden, and the loading
     * state is left as it is.
     */
    override fun onPersonalCenterError(error: Throwable?) {
        favoriteOverlap?.visibility = View.GONE
        followAvatarLayout?.visibility = View.GONE
    }

    fun getFeedUrl(): String {
        return feedUrl
    }

    fun setSwitchAccountButton(textView: TextView?) {
        switchAccountButton = textView
    }

    fun getAdminNameText(): TextView? {
        return adminNameText
    }

    fun setPrivacySettingsButton(textView: TextView?) {
        privacySettingsButton = textView
    }

    fun getFollowAvatarLayout(): FrameLayout? {
        return followAvatarLayout
    }

    fun setTeenagerExitButton(boldTextView: BoldTextView?) {
        teenagerExitButton = boldTextView
    }

    fun getCouponBadge(): MsgView? {
        return couponBadge
    }

    fun setLevelText(textView: TextView?) {
        levelText = textView
    }

    fun getFavoriteDescriptionV2Runnable(): Runnable {
        return favoriteDescriptionV2Runnable
    }

    fun setUserNameText(textView: TextView?) {
        userNameText = textView
    }

    /**
     * Sets showTv from the drama follow result. A null list also ends loading. An empty list only
     * clears the flag. A non-empty list sets the flag and posts loading completion.
     */
    override fun onDramaFollowLoaded(data: FollowBangumiSeason?) {
        if (data?.data == null) {
            setRefreshComplete()
            favTabAuthority.showTv = false
        } else if (data.data.isEmpty()) {
            favTabAuthority.showTv = false
        } else {
            favTabAuthority.showTv = true
            scrollView?.post { onDramaCallback(this) }
        }
    }

    fun getFavoriteDescriptionRunnable(): Runnable {
        return favoriteDescriptionRunnable
    }

    fun setUidText(textView: TextView?) {
        uidText = textView
    }

    fun getFavoriteContainer(): ConstraintLayout? {
        return favoriteContainer
    }

    fun setUidLayout(constraintLayout: ConstraintLayout?) {
        uidLayout = constraintLayout
    }

    /**
     * The load* overrides here and below only forward to dataListener. They do nothing before
     * onViewCreated has created it.
     */
    override fun loadPersonalCenter() {
        val loadAt = dataListener
        loadAt?.loadPersonalCenter()
    }

    fun getFavoriteDescription(): TextView? {
        return favoriteDescription
    }

    /**
     * Compares against the view stored at the last key event. It is true before any key event has
     * been seen.
     */
    fun isFocusOffPrivacySettings(): Boolean {
        return lastFocusedView != privacySettingsButton
    }

    fun setVipDeadlineText(textView: TextView?) {
        vipDeadlineText = textView
    }

    fun getFavoriteLoginButton(): TextView? {
        return favoriteLoginButton
    }

    /**
     * Returns the page to the top only when it can still scroll up, then refreshes the settings
     * items.
     */
    fun resetScrollAndSettings() {
        val canScrollUp = scrollView?.canScrollVertically(-1) == true
        if (canScrollUp) {
            scrollView?.scrollTo(0, 0)
        }
        settingAdapter?.refreshItems()
    }

    fun setVipBackground(simpleDraweeView: SimpleDraweeView?) {
        vipBackground = simpleDraweeView
    }

    override fun loadDramaFollows() {
        val loadAt = dataListener
        loadAt?.loadDramaFollows()
    }

    fun getFavoriteOverlap(): PersonalOverlapCover? {
        return favoriteOverlap
    }

    /**
     * The badge shows only for a numeric couponNum above 0, parsed in base 10. Example: "5" shows
     * a badge reading "5". "0", an empty string or a missing coupon info hide both the badge and
     * its background.
     */
    fun updateCouponBadge() {
        val vipInfo = BiliAccount.get(FoundationAlias.getFapp())?.couponInfo
        if (vipInfo?.couponInfo != null) {
            if (!TextUtils.isEmpty(vipInfo.couponInfo?.couponNum)) {
                val couponNum = vipInfo.couponInfo?.couponNum?.toInt(10) ?: 0
                if (couponNum > 0) {
                    val count = vipInfo.couponInfo?.couponNum?.toInt(10) ?: 0
                    updateCouponBadgeCount(count)
                    couponBadge?.visibility = View.VISIBLE
                    couponBadgeBg?.visibility = View.VISIBLE
                    return
                }
            }
        }
        couponBadge?.visibility = View.GONE
        couponBadgeBg?.visibility = View.GONE
    }

    fun setVipBarTitle(simpleDraweeView: SimpleDraweeView?) {
        vipBarTitle = simpleDraweeView
    }

    override fun loadWatchLater() {
        val loadAt = dataListener
        loadAt?.loadWatchLater()
    }

    override fun loadCollections() {
        dataListener?.loadCollections()
    }

    fun getFavoriteTitle(): TextView? {
        return favoriteTitle
    }

    fun setVipBuyButton(textView: TextView?) {
        vipBuyButton = textView
    }

    fun getFavoriteDescriptionV2(): TextView? {
        return favoriteDescriptionV2
    }

    /**
     * Same as refreshIfNameChanged.
     */
    fun updateAccountInfoIfNeeded() = refreshIfNameChanged()

    fun setPrivilegeButton(textView: TextView?) {
        privilegeButton = textView
    }

    fun getFavoriteTitleV2(): TextView? {
        return favoriteTitleV2
    }

    fun setWatchLaterContainer(view: View?) {
        watchLaterContainer = view
    }

    fun getFollowFirstAvatar(): CircleImageView? {
        return followFirstAvatar
    }

    fun setWatchLaterDescription(textView: TextView?) {
        watchLaterDescription = textView
    }

    fun getFollowSecondAvatar(): CircleImageView? {
        return followSecondAvatar
    }

    fun setSecondaryFavoriteRoute(string: String?) {
        secondaryFavoriteRoute = string
    }

    /**
     * A failed bangumi follow load hides the bangumi tab through the shared flag, then posts
     * loading completion.
     */
    override fun onBangumiFollowError(error: Throwable?) {
        BLog.e("MainMyFragment", "followBangumi error:" + error?.message)
        favTabAuthority.showBangumi = false
        scrollView?.post { onAvatarCallback(this) }
    }

    fun getFollowThirdAvatar(): CircleImageView? {
        return followThirdAvatar
    }

    fun setWatchLaterTitle(textView: TextView?) {
        watchLaterTitle = textView
    }

    fun getFollowContainer(): ConstraintLayout? {
        return followContainer
    }

    fun setHotContainer(constraintLayout: ConstraintLayout?) {
        hotContainer = constraintLayout
    }

    fun getFollowDescription(): TextView? {
        return followDescription
    }

    fun setHotDescription(textView: TextView?) {
        hotDescription = textView
    }

    fun getFollowLoginButton(): TextView? {
        return followLoginButton
    }

    fun setFeedRouteOverride(string: String?) {
        feedRouteOverride = string
    }

    fun getFollowTitle(): TextView? {
        return followTitle
    }

    fun setAdminNameText(textView: TextView?) {
        adminNameText = textView
    }

    fun setHotTitle(textView: TextView?) {
        hotTitle = textView
    }

    fun getFollowV2Description(): TextView? {
        return followV2Description
    }

    fun setFollowAvatarLayout(frameLayout: FrameLayout?) {
        followAvatarLayout = frameLayout
    }

    fun getFollowV2Title(): TextView? {
        return followV2Title
    }

    fun setCouponBadge(msgView: MsgView?) {
        couponBadge = msgView
    }

    /**
     * Loaded personal-center data is rendered by personalPresenter, not by this fragment.
     */
    override fun onPersonalCenterLoaded(data: PersonalCenterBean?) {
        personalPresenter?.onPersonalCenterLoaded(data)
    }

    fun getFollowDescriptionRunnable(): Runnable {
        return followDescriptionRunnable
    }

    fun setCouponBadgeBg(imageView: ImageView?) {
        couponBadgeBg = imageView
    }

    fun getFollowV2DescriptionRunnable(): Runnable {
        return followV2DescriptionRunnable
    }

    fun setCouponButton(textView: TextView?) {
        couponButton = textView
    }

    fun setCurrentModeLabel(textView: TextView?) {
        currentModeLabel = textView
    }

    fun getAvatarImage(): CircleImageView? {
        return avatarImage
    }

    fun setFavoriteContainer(constraintLayout: ConstraintLayout?) {
        favoriteContainer = constraintLayout
    }

    /**
     * Sets showWatchLater from the result. A null list ends loading and returns before the super
     * call. An empty list only clears the flag. A non-empty list posts completion. Non-null lists,
     * empty or not, are then also passed to the PersonalCenterView super method.
     */
    override fun onWatchLaterLoaded(data: WatchLaterContent?) {
        if (data?.cardList == null) {
            setRefreshComplete()
            favTabAuthority.showWatchLater = false
            return
        }
        if (data.cardList.isEmpty()) {
            favTabAuthority.showWatchLater = false
        } else {
            favTabAuthority.showWatchLater = true
            scrollView?.post { onWatchLaterCallback(this) }
        }
        super.onWatchLaterLoaded(data)
    }

    /**
     * Same three-way rule for paid collections, controlling showCollection.
     */
    override fun onCollectionLoaded(data: CollectionContent?) {
        BLog.i("MainMyFragment", "付费合集接口数据更新成功，数据是否为空：${data?.cardList == null}  数据源：${data?.cardList}")
        if (data?.cardList == null) {
            setRefreshComplete()
            favTabAuthority.showCollection = false
        } else if (data.cardList.isEmpty()) {
            favTabAuthority.showCollection = false
        } else {
            favTabAuthority.showCollection = true
            scrollView?.post { onCollectionCallback(this) }
        }
    }

    fun getLevelContainer(): ConstraintLayout? {
        return levelContainer
    }

    fun setFavoriteDescription(textView: TextView?) {
        favoriteDescription = textView
    }

    fun getLogoutTipText(): TextView? {
        return logoutTipText
    }

    fun setFavoriteLoginButton(textView: TextView?) {
        favoriteLoginButton = textView
    }

    fun getHotDescriptionRunnable(): Runnable {
        return hotDescriptionRunnable
    }

    fun setFavoriteOverlap(personalOverlapCover: PersonalOverlapCover?) {
        favoriteOverlap = personalOverlapCover
    }

    fun getPrivacySettingsTipBg(): TextView? {
        return privacySettingsTipBg
    }

    fun setFavoriteTitle(textView: TextView?) {
        favoriteTitle = textView
    }

    /**
     * Same three-way rule for bangumi follows, controlling showBangumi.
     */
    override fun onBangumiFollowLoaded(data: FollowBangumiSeason?) {
        BLog.i("MainMyFragment", "番剧接口数据更新成功，数据是否为空：${data?.data == null}  数据源：${data?.data}")
        if (data?.data == null) {
            setRefreshComplete()
            favTabAuthority.showBangumi = false
        } else if (data.data.isEmpty()) {
            favTabAuthority.showBangumi = false
        } else {
            favTabAuthority.showBangumi = true
            scrollView?.post { onPersonalCallback(this) }
        }
    }

    fun getPrivacySettingsTipTriangle(): ImageView? {
        return privacySettingsTipTriangle
    }

    fun setFavoriteContainerV2(view: View?) {
        favoriteContainerV2 = view
    }

    fun getSwitchAccountButton(): TextView? {
        return switchAccountButton
    }

    fun setFavoriteDescriptionV2(textView: TextView?) {
        favoriteDescriptionV2 = textView
    }

    fun getPrivacySettingsButton(): TextView? {
        return privacySettingsButton
    }

    fun setFavoriteTitleV2(textView: TextView?) {
        favoriteTitleV2 = textView
    }

    fun getUserNameText(): TextView? {
        return userNameText
    }

    fun setFollowFirstAvatar(circleImageView: CircleImageView?) {
        followFirstAvatar = circleImageView
    }

    fun getUidText(): TextView? {
        return uidText
    }

    fun setFollowSecondAvatar(circleImageView: CircleImageView?) {
        followSecondAvatar = circleImageView
    }

    fun getUidLayout(): ConstraintLayout? {
        return uidLayout
    }

    fun setFollowThirdAvatar(circleImageView: CircleImageView?) {
        followThirdAvatar = circleImageView
    }

    fun getVipDeadlineText(): TextView? {
        return vipDeadlineText
    }

    fun setFollowContainer(constraintLayout: ConstraintLayout?) {
        followContainer = constraintLayout
    }

    fun setFollowDescription(textView: TextView?) {
        followDescription = textView
    }

    /**
     * Views without a matching id fall through silently. Several cases use the same login gate as
     * openFavoriteTab and return before routing when the user must log in.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.switch_account -> {
                // The login extend is set before the login check, so it is in place on both paths:
                // login, or the account manager.
                AccountHelper.mLoginExtend = AccountHelper.buildLoginExtend("ott-platform.ott-me.me-all.all.click", "4")
                if (!BiliAccount.get(FoundationAlias.getFapp()).isLogin) {
                    loginAndReport(null, "4", "21")
                } else {
                    try {
                        AccountHelper.openAccountManager(requireActivity(), 102) { }
                        // Writes into the shared companion map, so any other keys already in it
                        // are sent with this report as well.
                        val map = reportParams
                        map["option"] = "4"
                        NeuronReportHelper.reportClick("ott-platform.ott-me.me-all.all.click", map)
                    } catch (e: IllegalStateException) {
                        BLog.e("press switch account button require activity fail: ${e.message}")
                    }
                }
            }

            R.id.privacy_settings -> {
                SettingActivity.startAtPosition(activity, 1)
                val map = reportParams
                map["option"] = "30"
                NeuronReportHelper.reportClick("ott-platform.ott-me.me-all.all.click", map)
            }

            // The classic favorite card launches FavoriteActivity with the shared authority object
            // itself, not a copy. Its flags therefore reflect the latest load results.
            R.id.container_favorite -> {
                if (!BiliAccount.get(FoundationAlias.getFapp()).isLogin && (!BiliConfig.isTouristAccount() || !BiliConfig.isKukaiBrand())) {
                    val homeModeSwitch: Boolean = BiliConfig.homeModeSwitch
                    if (!homeModeSwitch) {
                        loginAndReport("30", "24", "1")
                        return
                    }
                }
                FavoriteActivity.launch(context, favTabAuthority)
            }

            R.id.container_favorite_v2 -> {
                if (!BiliAccount.get(FoundationAlias.getFapp()).isLogin && (!BiliConfig.isTouristAccount() || !BiliConfig.isKukaiBrand())) {
                    val homeModeSwitch: Boolean = BiliConfig.homeModeSwitch
                    if (!homeModeSwitch) {
                        loginAndReport("30", "24", "1")
                        return
                    }
                }
                FavoriteActivity.launch(context, favTabAuthority)
                val reportMap = HashMap<String, String>()
                reportMap["option"] = "31"
                NeuronReportHelper.reportClick("ott-platform.ott-me.me-all.all.click", reportMap)
            }

            // The classic follow card opens the favorites route through openFavoriteTab, which
            // forces the watch-later tab on.
            R.id.container_follow -> openFavoriteTab()

            R.id.container_follow_v2 -> {
                if (!BiliAccount.get(FoundationAlias.getFapp()).isLogin && (!BiliConfig.isTouristAccount() || !BiliConfig.isKukaiBrand())) {
                    val homeModeSwitch: Boolean = BiliConfig.homeModeSwitch
                    if (!homeModeSwitch) {
                        loginAndReport("30", "24", "1")
                        return
                    }
                }
                // Navigation and the report happen only when an attention override has been set.
                // The bundle carries the shared authority object under default_extra_bundle.
                val override = attentionRouteOverride
                if (override != null && override.isNotBlank()) {
                    val route = attentionRouteOverride ?: attentionUrl
                    val bundle = Bundle()
                    bundle.putParcelable("bundle_show_authority", favTabAuthority)
                    BLRouter.routeTo(RouteRequest.Builder(route).extras { put("default_extra_bundle", bundle) }.build())
                    val reportMap = HashMap<String, String>()
                    reportMap["option"] = "32"
                    NeuronReportHelper.reportClick("ott-platform.ott-me.me-all.all.click", reportMap)
                }
            }

            // The click report is sent even when openWatchLater returned early for the login
            // prompt, so a guest may produce both the login report and this one.
            R.id.container_watch_later -> {
                openWatchLater()
                val reportMap = HashMap<String, String>()
                reportMap["option"] = "33"
                NeuronReportHelper.reportClick("ott-platform.ott-me.me-all.all.click", reportMap)
            }

            R.id.container_hot -> {
                if (!BiliAccount.get(FoundationAlias.getFapp()).isLogin && (!BiliConfig.isTouristAccount() || !BiliConfig.isKukaiBrand())) {
                    val homeModeSwitch: Boolean = BiliConfig.homeModeSwitch
                    if (!homeModeSwitch) {
                        loginAndReport("30", "24", "1")
                        return
                    }
                }
                // The feed card mirrors the follow-v2 card: it does nothing unless
                // feedRouteOverride is non-blank.
                val override = feedRouteOverride
                if (override != null && override.isNotBlank()) {
                    val route = feedRouteOverride ?: feedUrl
                    val bundle = Bundle()
                    bundle.putParcelable("bundle_show_authority", favTabAuthority)
                    BLRouter.routeTo(RouteRequest.Builder(route).extras { put("default_extra_bundle", bundle) }.build())
                    InfoEyesReportHelper.reportGeneral("tv_me_click", "16")
                    val reportMap = HashMap<String, String>()
                    reportMap["option"] = "34"
                    NeuronReportHelper.reportClick("ott-platform.ott-me.me-all.all.click", reportMap)
                }
            }

            // An internal link id is passed to VipActivity when the account has one. An empty
            // string is used otherwise.
            R.id.vip_buy_btn -> {
                val vipInfo = BiliAccount.get(FoundationAlias.getFapp())?.vipUserCombineInfo
                val internalLinkId = vipInfo?.personalCard?.internalLinkId ?: ""
                VipActivity.start(activity, "me", "", "ott-platform.ott-me.me-all.all.click", null, null, internalLinkId)
                InfoEyesReportHelper.reportGeneral("tv_me_click", "15")
                val map = reportParams
                map["option"] = "2"
                NeuronReportHelper.reportClick("ott-platform.ott-me.me-all.all.click", map)
            }

            // The option-26 report is sent on both paths. When logged out, loginAndReport sends
            // one too, so one click produces two reports.
            R.id.coupon_button -> {
                if (isLoggedIn()) {
                    val intent = Intent(activity, CouponActivity::class.java)
                    activity?.startActivity(intent)
                } else {
                    loginAndReport(null, "26", "1")
                }
                val reportMap = HashMap<String, String>()
                reportMap["option"] = "26"
                NeuronReportHelper.reportClick("ott-platform.ott-me.me-all.all.click", reportMap)
            }

            // Routing from this fragment opens the verify dialog, which leaves teenager mode.
            R.id.main_may_fragment_teenager_exit -> {
                BLRouter.routeTo(RouteRequest.Builder(schemeUri("/teenager_verify_dialog")).extras { }.build(), this)
            }

            R.id.tvNotificationCenter -> {
                startActivity(Intent(activity, NotificationCenterActivity::class.java))
                NeuronReportHelper.reportClick("ott-platform.ott-me.me-all.all.click", mapOf("option" to "28"))
            }

            // The route is only followed when the cached personal card has a jump URL. The report
            // is sent either way.
            R.id.privilege_button -> {
                val jumpUrl = BiliAccount.get(FoundationAlias.getFapp())?.vipUserCombineInfo?.personalCard?.vipJumpUrl
                if (jumpUrl != null) {
                    RouteHelper(activity).handStrUrl(jumpUrl)
                }
                NeuronReportHelper.reportClick("ott-platform.ott-me.me-all.all.click", mapOf("option" to "29"))
            }
        }
    }

    fun setFollowLoginButton(textView: TextView?) {
        followLoginButton = textView
    }

    override fun loadBangumiFollows() {
        val loadAt = dataListener
        loadAt?.loadBangumiFollows()
    }

    fun setPrimaryFavoriteRoute(string: String?) {
        primaryFavoriteRoute = string
    }

    fun getVipBackground(): SimpleDraweeView? {
        return vipBackground
    }

    fun setFollowTitle(textView: TextView?) {
        followTitle = textView
    }

    fun getVipBarTitle(): SimpleDraweeView? {
        return vipBarTitle
    }

    fun setFollowV2Container(constraintLayout: ConstraintLayout?) {
        followV2Container = constraintLayout
    }

    fun getVipBuyButton(): TextView? {
        return vipBuyButton
    }

    fun setFollowV2Description(textView: TextView?) {
        followV2Description = textView
    }

    fun getPrivilegeButton(): TextView? {
        return privilegeButton
    }

    fun setAttentionRouteOverride(string: String?) {
        attentionRouteOverride = string
    }

    fun getWatchLaterDescription(): TextView? {
        return watchLaterDescription
    }

    fun setFollowV2Title(textView: TextView?) {
        followV2Title = textView
    }

    fun clearState() { }

    fun getWatchLaterTitle(): TextView? {
        return watchLaterTitle
    }

    /**
     * Switches to the mode-2 layout: header swaps and all entry cards hidden. Then it loads
     * history and the supervisor name and scrolls to the top. The classic cards also lose
     * focusability, so D-pad search cannot land on them while they are hidden.
     */
    fun applyTeenagerMode() {
        switchAccountButton?.visibility = View.INVISIBLE
        privacySettingsButton?.visibility = View.GONE
        adminNameText?.visibility = View.VISIBLE
        teenagerExitButton?.visibility = View.VISIBLE
        currentModeLabel?.visibility = View.VISIBLE
        favoriteContainer?.visibility = View.GONE
        followContainer?.visibility = View.GONE
        favoriteContainer?.isFocusable = false
        followContainer?.isFocusable = false
        favoriteContainer?.isFocusableInTouchMode = false
        followContainer?.isFocusableInTouchMode = false
        favoriteContainerV2?.visibility = View.GONE
        followV2Container?.visibility = View.GONE
        watchLaterContainer?.visibility = View.GONE
        hotContainer?.visibility = View.GONE
        barrier?.visibility = View.GONE
        currentModeLabel?.text = getString(R.string.teenager_mode_teenager)

        loadPlayHistory()
        loadSupervisorName()
        resetScrollAndSettings()
    }

    fun getWatchLaterDescriptionRunnable(): Runnable {
        return watchLaterDescriptionRunnable
    }

    /**
     * A failed collection load clears showCollection and posts loading completion.
     */
    override fun onCollectionError(error: Throwable?) {
        BLog.e("MainMyFragment", "followCollection error:" + error?.message)
        favTabAuthority.showCollection = false
        scrollView?.post { onRefreshCallback(this) }
    }

    /**
     * Returns true when the key is consumed here. Returning false lets normal focus search
     * continue. Each call also records focusView as lastFocusedView.
     */
    fun onKeyNavigation(keyCode: Int, event: KeyEvent, focusView: View): Boolean {
        lastFocusedView = focusView
        when (keyCode) {
            KeyEvent.KEYCODE_DPAD_UP -> {
                // Pressing up from any entry card first snaps the page to the top, then returns
                // false so the default search can move focus into the header.
                if (focusView == favoriteContainer || focusView == followContainer || focusView == teenagerExitButton ||
                        focusView == favoriteContainerV2 || focusView == followV2Container || focusView == hotContainer ||
                        focusView == watchLaterContainer) {
                    val canScrollUp = scrollView?.canScrollVertically(-1) == true
                    if (canScrollUp) {
                        scrollView?.scrollTo(0, 0)
                    }
                    return false
                }
                // Pressing up from inside the history row also snaps the page to the top. This
                // happens only when the page can still scroll up.
                val canScroll = scrollView?.canScrollVertically(-1) == true
                val rv = (view?.findViewById<BaseRecyclerView>(R.id.history_rv)?.hasFocus() == true)
                if (rv && canScroll) {
                    scrollView?.scrollTo(0, 0)
                    return false
                }
            }
            KeyEvent.KEYCODE_DPAD_DOWN -> {
                // Pressing down from a classic card or the teenager exit button scrolls the page
                // and moves focus to the first visible child of the history row. The key is
                // consumed only when the row is visible.
                if (focusView == favoriteContainer || focusView == followContainer || focusView == teenagerExitButton) {
                    scrollView?.post { scrollToFocusView(this, focusView) }
                    val group = historyList
                    if (group?.visibility == View.VISIBLE) {
                        val childAt = historyList?.getChildAt(0)
                        childAt?.requestFocus()
                        return true
                    }
                }
            }
            // Left is swallowed on the favorite card, so focus cannot leave the page leftward from
            // there. Right is swallowed on the hot card in the same way.
            KeyEvent.KEYCODE_DPAD_LEFT -> {
                if (focusView == favoriteContainer) {
                    return true
                }
            }
            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                // In debug builds, right from the notification center jumps to the app-config
                // button. It returns false when that button is missing or refuses focus.
                if (focusView == notificationCenterView && isDebugBuild()) {
                    return appConfigButton?.requestFocus() ?: false
                }
                if (focusView == hotContainer) {
                    return true
                }
            }
        }
        return false
    }

    fun getHotTitle(): TextView? {
        return hotTitle
    }

    fun setAvatarImage(circleImageView: CircleImageView?) {
        avatarImage = circleImageView
    }

    fun getHotDescription(): TextView? {
        return hotDescription
    }

    fun setLevelIcon(imageView: ImageView?) {
        levelIcon = imageView
    }

    /**
     * Drama and watch-later errors only log and end loading. They leave the tab flags as they
     * were.
     */
    override fun onDramaFollowError(error: Throwable?) {
        BLog.e("MainMyFragment", "followMovieCallbackError:" + error?.message)
        setRefreshComplete()
    }

    fun setLevelContainer(constraintLayout: ConstraintLayout?) {
        levelContainer = constraintLayout
    }

    override fun onWatchLaterError(error: Throwable?) {
        BLog.e("MainMyFragment", "handleWatchLaterCallbackError:" + error?.message)
        setRefreshComplete()
    }

    fun setLogoutTipText(textView: TextView?) {
        logoutTipText = textView
    }

    /**
     * Logins, logouts and profile updates go through the throttled refresh, and only logout skips
     * reloading history. A VIP-info change only re-presents the cache. Every type, including ones
     * not listed, ends by resetting the scroll and the settings.
     */
    fun onLoginChanged(type: LoginType) {
        when (type) {
            LoginType.MY_INFO, LoginType.LOGOUT, LoginType.LOGIN -> {
                refresh(LoginType.MY_INFO == type || LoginType.LOGIN == type)
            }
            LoginType.TV_VIP_INFO -> {
                refreshAccountInfo()
            }
            else -> {}
        }
        resetScrollAndSettings()
    }

    /**
     * The layout is inflated into a new FrameLayout with attachToRoot = true, so the frame itself
     * is returned. The loading indicator is attached to the same frame on top of the content. The
     * frame is not focusable, so focus goes to its children.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val frameLayout = FrameLayout(inflater.context)
        frameLayout.id = R.id.frame
        frameLayout.isFocusable = false
        frameLayout.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        val view = inflater.inflate(R.layout.fragment_main_my_ex, frameLayout, true)
        loadingView = LoadingImageView.attachTo(frameLayout)
        return view
    }

    /**
     * The data presenter is released and any pending tip-hide task is cancelled before the
     * fragment itself is destroyed.
     */
    override fun onDestroy() {
        dataListener?.onDestroy()
        mainHandler?.removeCallbacks(hideBadgeTask)
        super.onDestroy()
    }

    /**
     * Undoes what onViewCreated registered on the account helper, and releases the settings
     * adapter's upgrade checker.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        AccountHelper.removeTvVipInfoListener(tvVipInfoListener)
        settingAdapter?.releaseUpgradeChecker()
    }

    /**
     * Items that are not ICardInfo are treated as null cards and ignored. The footer card (display
     * type 4) opens the full history page. Any other card plays its record and then broadcasts
     * search_history_changed through the local broadcast manager.
     */
    override fun onItemClick(position: Int, view: View?) {
        val item = getAdapter().items[position]
        val cardInfo = if (item is ICardInfo) item else null
        if (cardInfo?.cardDisplayType == 4) {
            openHistoryFooter()
        } else {
            playHistoryClick(cardInfo as? PlayHistory)
            broadcastSearchHistoryChanged(requireContext())
        }
    }

    /**
     * Re-runs on every resume, so a mode change made on another screen is picked up when the page
     * returns. Without homeModeSwitch, only the mode label is hidden. The red-dot state is updated
     * in both cases.
     */
    override fun onResume() {
        super.onResume()
        val homeModeSwitch: Boolean = BiliConfig.homeModeSwitch
        if (homeModeSwitch) {
            // Mode 1 shows the personal label and modes 3 and 4 show the home label. Every other
            // mode, 0 and 2 included, shows the teenager label.
            currentModeLabel?.text = when {
                HomeModeStorage.getInstance().getCurrentAccountMode() == 1 -> getString(R.string.teenager_mode_personal)
                HomeModeStorage.getInstance().getCurrentAccountMode() != 3 &&
                        HomeModeStorage.getInstance().getCurrentAccountMode() != 4 -> getString(R.string.teenager_mode_teenager)
                else -> getString(R.string.teenager_mode_home)
            }
            switchAccountButton?.text = if (BiliAccount.get(context).isLogin) getString(R.string.personal_switch_account) else getString(R.string.my_empty_logout_botton)

            // In mode 2, the personal header and all entry cards are hidden, and the cards are
            // made unfocusable. Any other mode restores the header and focusability, then replays
            // homeModeState, which decides which card set is visible.
            if (HomeModeStorage.getInstance().getCurrentAccountMode() == 2) {
                switchAccountButton?.visibility = View.INVISIBLE
                privacySettingsButton?.visibility = View.GONE
                adminNameText?.visibility = View.VISIBLE
                teenagerExitButton?.visibility = View.VISIBLE
                currentModeLabel?.visibility = View.VISIBLE
                favoriteContainer?.visibility = View.GONE
                followContainer?.visibility = View.GONE
                favoriteContainer?.isFocusable = false
                followContainer?.isFocusable = false
                favoriteContainer?.isFocusableInTouchMode = false
                followContainer?.isFocusableInTouchMode = false
                favoriteContainerV2?.visibility = View.GONE
                followV2Container?.visibility = View.GONE
                watchLaterContainer?.visibility = View.GONE
                hotContainer?.visibility = View.GONE
                favoriteContainerV2?.isFocusable = false
                followV2Container?.isFocusable = false
                watchLaterContainer?.isFocusable = false
                hotContainer?.isFocusable = false
                favoriteContainerV2?.isFocusableInTouchMode = false
                followV2Container?.isFocusableInTouchMode = false
                watchLaterContainer?.isFocusableInTouchMode = false
                hotContainer?.isFocusableInTouchMode = false
                barrier?.visibility = View.GONE
            } else {
                switchAccountButton?.visibility = View.VISIBLE
                privacySettingsButton?.visibility = View.VISIBLE
                adminNameText?.visibility = View.INVISIBLE
                teenagerExitButton?.visibility = View.GONE
                currentModeLabel?.visibility = View.GONE
                favoriteContainer?.visibility = View.VISIBLE
                followContainer?.visibility = View.VISIBLE
                favoriteContainer?.isFocusable = true
                followContainer?.isFocusable = true
                favoriteContainer?.isFocusableInTouchMode = true
                followContainer?.isFocusableInTouchMode = true
                favoriteContainerV2?.isFocusable = true
                followV2Container?.isFocusable = true
                watchLaterContainer?.isFocusable = true
                hotContainer?.isFocusable = true
                favoriteContainerV2?.isFocusableInTouchMode = true
                followV2Container?.isFocusableInTouchMode = true
                watchLaterContainer?.isFocusableInTouchMode = true
                hotContainer?.isFocusableInTouchMode = true
                barrier?.visibility = View.VISIBLE
                // applyHomeMode runs last, after the classic cards were set visible. For mode 1 it
                // hides them again. For a mode other than 0 or 1 they stay visible.
                applyHomeMode(homeModeState)
            }
            loadSupervisorName()
        } else {
            currentModeLabel?.visibility = View.INVISIBLE
        }
        updateRedDotState()
    }

    /**
     * The order matters. The presenters must exist before refresh renders through them, and the
     * views must be bound before the listeners and recyclers are set up. refresh(true) runs before
     * isInitialLoad is cleared. Finally, the purchase-entrance exposure is reported with the
     * internal link id and the resource id, or empty strings when they are missing.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        personalPresenter = AccountStateListener.createFragmentHandler(WeakReference(this))
        dataListener = PersonalCenterPresenter(this)
        bindViews(view)
        setupClickListeners()
        initRecyclers()
        // The debug row is shown only when the build is neither a release nor an upgrade build,
        // the same test as isDebugBuild.
        if (!EnvConfig.isBuildRelease() && !EnvConfig.isUpgrade()) {
            debugSwitchLayout?.visibility = View.VISIBLE
        } else {
            debugSwitchLayout?.visibility = View.GONE
        }
        refresh(true)
        isInitialLoad = false
        AccountHelper.addTvVipInfoListener(tvVipInfoListener)
        val vipInfo = BiliAccount.get(FoundationAlias.getFapp())?.vipUserCombineInfo
        val internalLinkId = vipInfo?.personalCard?.internalLinkId ?: ""
        val resourceId = TransitionHandler.instance.resource ?: ""
        val map = mutableMapOf("internal_link_id" to internalLinkId, "resource_id" to resourceId)
        NeuronReportHelper.reportExposure("ott-platform.ott-me.me-all.purchase-entrance.show", map)
    }

    override fun onTabFocusChange() {
        dataListener?.onTabFocusChange()
    }

    /**
     * An empty result clears the adapter and hides both the row and its title. Otherwise, the
     * footer card is kept at position 0 and at most three history cards follow it. For example,
     * eight records give the footer plus the first three.
     */
    fun refreshHistory(result: PlayHistoryList) {
        if (result.isEmpty()) {
            getAdapter().clear()
            historyList?.visibility = View.GONE
            historyTitle?.visibility = View.GONE
        } else {
            historyList?.recycledViewPool?.clear()
            historyList?.visibility = View.VISIBLE
            historyTitle?.visibility = View.VISIBLE
            val items = getAdapter().items
            // Reusing the current list only works while the adapter's items are a MutableList.
            // setupRecyclers installs an ArrayList for this. Every item must be an ICardInfo, or
            // the cast in the loop throws.
            if (items.isNotEmpty() && items is MutableList<*>) {
                @Suppress("UNCHECKED_CAST")
                val mutableItems = items as MutableList<Any>
                val oldSize = mutableItems.size
                val iterator = mutableItems.iterator()
                while (iterator.hasNext()) {
                    val card = iterator.next() as ICardInfo
                    if (card.cardDisplayType != 4) {
                        iterator.remove()
                    }
                }
                // The removals are reported as one range starting after the footer, and the new
                // cards are inserted at position 1. When the list is empty, a new footer is built
                // and the whole list is replaced through set.
                getAdapter().notifyItemRangeRemoved(1, oldSize - mutableItems.size)
                val itemCount = result.list.size.coerceAtMost(3)
                mutableItems.addAll(result.list.subList(0, itemCount))
                getAdapter().notifyItemRangeInserted(1, itemCount)
            } else {
                // Footer card (display type 4) that opens the full history page.
                val footer = object : ICardInfo {
                    override val cardDisplayType: Int get() = 4
                }
                val newItems = ArrayList<Any>()
                newItems.add(footer)
                newItems.addAll(result.list.subList(0, result.list.size.coerceAtMost(3)))
                getAdapter().set(newItems)
            }
        }
    }

    fun getCurrentModeLabel(): TextView? {
        return currentModeLabel
    }

    /**
     * Before the first load, changes are ignored. Afterwards, becoming visible reports a page
     * visit and becoming hidden scrolls smoothly back to the top.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isInitialLoad) return
        if (isVisibleToUser) {
            InfoEyesReportHelper.reportVisit("tv_me_view")
        } else {
            scrollView?.smoothScrollTo(0, 0)
        }
    }

    /**
     * onResume runs this every time, so the observer is attached only while redDotCount has none.
     * A new fetch is requested on each call. The observer is tied to viewLifecycleOwner.
     */
    private fun updateRedDotState() {
        val hasObservers = mViewModel?.redDotCount?.hasObservers()
        if (!hasObservers.orFalse()) {
            mViewModel?.redDotCount?.observe(viewLifecycleOwner) { count -> updateRedDot(this, count) }
        }
        mViewModel?.fetchRedDot()
    }

    private fun isLoggedIn(): Boolean {
        return BiliAccount.get(FoundationAlias.getFapp()).isLogin
    }

    private fun isDebugBuild(): Boolean {
        return !EnvConfig.isBuildRelease() && !EnvConfig.isUpgrade()
    }

    /**
     * Opens the teenager half-screen through the router. It then reports the current account mode,
     * the tourist id (empty when null) and option 27.
     */
    private fun openTeenagerHalfScreen() {
        BLRouter.routeTo(
            RouteRequest.Builder(schemeUri("/teenager_half_screen")).extras { }.build(),
            context
        )
        val reportMap = HashMap<String, String>()
        reportMap["family_type"] = HomeModeStorage.getInstance().getCurrentAccountMode().toString()
        val touristId: String? = BiliConfig.touristId
        reportMap["device_tourist_id"] = touristId ?: ""
        reportMap["option"] = "27"
        NeuronReportHelper.reportClick("ott-platform.ott-me.me-all.all.click", reportMap)
    }

    private fun broadcastSearchHistoryChanged(context: Context) {
        val intent = Intent()
        intent.setAction("search_history_changed")
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }

    /**
     * The badge width depends on the count. Example: 5 gives 32×32 with "5", and 42 gives 32×46.
     * 150 gives 32×60 with the text capped to "99+". A count of exactly 99 takes the last branch,
     * width 60, and shows "99".
     */
    private fun updateCouponBadgeCount(couponNum: Int) {
        val couponNumString = if (couponNum > 99) "99+" else couponNum.toString()
        if (couponBadge != null) {
            val params = couponBadge?.layoutParams as ConstraintLayout.LayoutParams
            if (couponNum > 0 && couponNum < 10) {
                params.height = TvUtils.getDimensionPixelSize(R.dimen.px_32)
                params.width = TvUtils.getDimensionPixelSize(R.dimen.px_32)
            } else if (couponNum < 99) {
                params.height = TvUtils.getDimensionPixelSize(R.dimen.px_32)
                params.width = TvUtils.getDimensionPixelSize(R.dimen.px_46)
            } else {
                params.height = TvUtils.getDimensionPixelSize(R.dimen.px_32)
                params.width = TvUtils.getDimensionPixelSize(R.dimen.px_60)
            }
            couponBadge?.layoutParams = params
            couponBadge?.text = couponNumString
        }
    }

    /**
     * Finds every view by id and stores it, mostly through the public setters. It also attaches
     * the focus listeners of the switch-account and privacy buttons and gives initial focus to the
     * switch-account button.
     */
    private fun bindViews(view: View) {
        scrollView = view.findViewById(R.id.scroll_view)
        setUserNameText(view.findViewById(R.id.name))
        setLogoutTipText(view.findViewById(R.id.logout_tip))
        setAvatarImage(view.findViewById(R.id.img_avatar))
        setUidText(view.findViewById(R.id.tv_uid))
        setUidLayout(view.findViewById(R.id.tv_uid_layout))
        setLevelContainer(view.findViewById(R.id.level_container))
        setSwitchAccountButton(view.findViewById(R.id.switch_account))
        getSwitchAccountButton()?.setOnFocusChangeListener { v, hasFocus -> onSwitchAccountFocus(this, v, hasFocus) }
        getSwitchAccountButton()?.requestFocus()
        setPrivacySettingsTipBg(view.findViewById(R.id.privacy_settings_tip_bg))
        setPrivacySettingsTipTriangle(view.findViewById(R.id.privacy_settings_tip_triangle))
        setPrivacySettingsButton(view.findViewById(R.id.privacy_settings))
        getPrivacySettingsButton()?.setOnFocusChangeListener { v, hasFocus -> onPrivacySettingsFocusChange(this, v, hasFocus) }
        val homeModeSwitch: Boolean = BiliConfig.homeModeSwitch
        // The privacy-settings button exists only when homeModeSwitch is on. Otherwise it is GONE.
        getPrivacySettingsButton()?.visibility = if (homeModeSwitch) View.VISIBLE else View.GONE
        // First-run privacy tip check; it currently shows nothing.
        if (TvPreferenceHelper.isFirstShowPrivateSettingTip(activity)) {
            val privacySettings = getPrivacySettingsButton()
            if (privacySettings == null || privacySettings.visibility == View.VISIBLE) {
            }
        }
        settingList = view.findViewById(R.id.setting_rv)
        historyList = view.findViewById(R.id.history_rv)
        historyTitle = view.findViewById(R.id.history_title)
        setCurrentModeLabel(view.findViewById(R.id.main_my_current_mode))
        fakeView = view.findViewById(R.id.fake_view)
        setLevelProgress(view.findViewById(R.id.pb_level))
        setLevelText(view.findViewById(R.id.tv_level))
        setLevelIcon(view.findViewById(R.id.iv_level))
        loadLogoConfig()
        barrier = view.findViewById(R.id.barrier)
        debugSwitchLayout = view.findViewById(R.id.debug_switch)
        fawkesConfigButton = view.findViewById(R.id.tv_fawkes_config)
        appConfigButton = view.findViewById(R.id.tv_app_config)
        tribeConfigButton = view.findViewById(R.id.tv_tribe_config)
        chronosConfigButton = view.findViewById(R.id.tv_chronos_config)
        setFavoriteContainer(view.findViewById(R.id.container_favorite))
        setFollowContainer(view.findViewById(R.id.container_follow))
        setHotContainer(view.findViewById(R.id.container_hot))
        setFollowV2Container(view.findViewById(R.id.container_follow_v2))
        setFavoriteLoginButton(view.findViewById(R.id.favorite_login))
        setFollowLoginButton(view.findViewById(R.id.follow_login))
        setFavoriteOverlap(view.findViewById(R.id.favorite_overlap))
        setFavoriteDescription(view.findViewById(R.id.favorite_description))
        setFavoriteTitle(view.findViewById(R.id.favorite_title))
        setFollowDescription(view.findViewById(R.id.follow_description))
        setFollowTitle(view.findViewById(R.id.follow_title))
        setFavoriteContainerV2(view.findViewById(R.id.container_favorite_v2))
        setFavoriteTitleV2(view.findViewById(R.id.favorite_title_v2))
        setFavoriteDescriptionV2(view.findViewById(R.id.favorite_description_v2))
        setWatchLaterContainer(view.findViewById(R.id.container_watch_later))
        setWatchLaterTitle(view.findViewById(R.id.watch_later_title))
        setWatchLaterDescription(view.findViewById(R.id.watch_later_description))
        setFollowV2Title(view.findViewById(R.id.follow_v2_title))
        setFollowV2Description(view.findViewById(R.id.follow_v2_description))
        setHotTitle(view.findViewById(R.id.hot_title))
        setHotDescription(view.findViewById(R.id.hot_description))
        view.findViewById<ConstraintLayout>(R.id.vip_bar)
        setVipBuyButton(view.findViewById(R.id.vip_buy_btn))
        setPrivilegeButton(view.findViewById(R.id.privilege_button))
        setVipBackground(view.findViewById(R.id.vip_background))
        setVipBarTitle(view.findViewById(R.id.vip_bar_title))
        // The VIP bar title image is scaled with FIT_CENTER through its drawee hierarchy.
        val hierarchy = getVipBarTitle()?.hierarchy
        if (hierarchy != null) {
            hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
        }
        setVipDeadlineText(view.findViewById(R.id.tv_vip_deadline))
        setCouponButton(view.findViewById(R.id.coupon_button))
        setCouponBadge(view.findViewById(R.id.coupon_bage))
        setCouponBadgeBg(view.findViewById(R.id.coupon_bage_bg))
        // The coupon badge is drawn with a corner radius of half its height in pink. The height is
        // fixed at px_32 by updateCouponBadgeCount, and only the width varies.
        getCouponBadge()?.setIsRadiusHalfHeight(true)
        getCouponBadge()?.setBackgroundColor(view.resources.getColor(R.color.pink))
        setFollowAvatarLayout(view.findViewById(R.id.container_follow_avatar))
        setFollowFirstAvatar(view.findViewById(R.id.follow_first))
        setFollowSecondAvatar(view.findViewById(R.id.follow_second))
        setFollowThirdAvatar(view.findViewById(R.id.follow_third))
        setTeenagerExitButton(view.findViewById(R.id.main_may_fragment_teenager_exit))
        setAdminNameText(view.findViewById(R.id.main_my_admin_name))
        notificationCenterView = view.findViewById(R.id.tvNotificationCenter)
    }

    private fun initRecyclers() {
        setupRecyclers()
    }

    /**
     * Every ICardInfo item is bound by one of two binders. Display type 4 goes to the footer
     * binder and all other types to the large-card binder. Both binders hold this fragment only
     * weakly as their AdapterListener.
     */
    private fun setupRecyclers() {
        getAdapter()
            .register(ICardInfo::class)
            .to(LargeCardItemBinder(WeakReference<AdapterListener>(this)), FooterCardItemBinder(WeakReference<AdapterListener>(this), R.drawable.selector_personal_12corner_blackgrey_solid))
            .withKotlinClassLinker { _, item ->
                if (item.cardDisplayType == 4) FooterCardItemBinder::class else LargeCardItemBinder::class
            }

        // A mutable ArrayList is installed on purpose, because refreshHistory edits the items list
        // in place.
        getAdapter().items = ArrayList<Any>()

        // A horizontal layout manager for the history row. When the focused view is a direct child
        // of a RecyclerView, left on the first item and right on the last item return that same
        // view, so focus stays in the row.
        layoutManager = object : CanScrollLayoutManager(FoundationAlias.getFapp(), RecyclerView.HORIZONTAL, false) {
            override fun onInterceptFocusSearch(focused: View, direction: Int): View? {
                if (focused.parent !is RecyclerView) {
                    return super.onInterceptFocusSearch(focused, direction)
                }
                // The position is looked up in historyList, and the last position is found from
                // this manager's item count. With four items, right is trapped at position 3.
                val position = historyList?.getChildLayoutPosition(focused)
                when (direction) {
                    View.FOCUS_LEFT -> {
                        if (position == 0) {
                            return focused
                        }
                    }
                    View.FOCUS_RIGHT -> {
                        val count = itemCount - 1
                        if (position == count) {
                            return focused
                        }
                    }
                }
                return super.onInterceptFocusSearch(focused, direction)
            }

            override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
                super.onLayoutChildren(recycler, state)
            }
        }

        // The history row itself does not scroll, since it holds at most four cards.
        layoutManager?.isScrollEnabled = false
        historyList?.layoutManager = layoutManager
        historyList?.adapter = getAdapter()
        historyList?.addItemDecoration(personalAssistant.historyItemDecoration())

        settingAdapter = SettingAdapter(false)
        // Nested scrolling is turned off on the settings list so that the outer NestedScrollView
        // handles all vertical scrolling.
        settingList?.isNestedScrollingEnabled = false
        settingList?.layoutManager = personalAssistant.settingLayoutManager()
        settingList?.adapter = settingAdapter
        settingList?.addItemDecoration(personalAssistant.settingItemDecoration())
    }

    /**
     * Same as setHotDescription.
     */
    fun setHotDescriptionView(textView: TextView?) = setHotDescription(textView)
}
