/*
 * Fills the personal-center screen of a MainMyFragment from account, VIP and personal-center data.
 * The callbacks other than onLogout dereference a weak fragment reference and do nothing if it was
 * cleared or has the wrong type. Otherwise they write text, images, visibility and routes through
 * the fragment's accessors. BiliConfig.homeModeSwitch selects between two layouts in onLogin and
 * onAccountUpdated. When the VIP expiry text needs server time, it is filled in later by
 * updateVipExpireText once ServerClock's task succeeds.
 */
package app.core

import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import bolts.Task
import com.bilibili.api.BiliConfig
import com.bilibili.lib.account.BiliAccount
import com.bilibili.lib.account.model.AccountInfo
import com.bilibili.lib.foundation.FoundationAlias
import com.bilibili.lib.image.TvImageLoader
import com.galrator.tv.yst.R
import com.galrator.tv.yst.api.personal.PersonalCenterBean
import com.galrator.tv.yst.support.ImageUrlHelper
import com.galrator.tv.yst.support.ServerClock
import com.galrator.tv.yst.support.TimeUtils
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.ui.account.AccountHelper
import com.galrator.tv.yst.ui.gray.ThemeConfigHelper
import com.galrator.tv.yst.ui.personal.MainMyFragment
import com.galrator.tv.yst.ui.personal.PersonalCenterView
import com.galrator.tv.yst.util.getSpanStyleTexts
import java.lang.ref.WeakReference
import java.util.Date

class PersonalCenterBinder : AccountListener {
    override fun onLogin(fragment: WeakReference<out Fragment?>?, info: AccountInfo?) {
        // A cleared reference yields null, which fails the MainMyFragment check below, so nothing
        // is drawn for a destroyed fragment.
        val videoFragment = fragment?.get()
        if (videoFragment is MainMyFragment) {
            val biliAccount = BiliAccount.get(FoundationAlias.getFapp())
            val userInfo = biliAccount?.vipUserCombineInfo
            val filanUrl = userInfo?.personalCard?.picUrl
            // Each card field is applied only when non-empty; otherwise the corresponding view is
            // left as it was.
            if (!filanUrl.isNullOrEmpty()) {
                TvImageLoader.get().displayImage(filanUrl, videoFragment.getVipBackground())
            }

            val barUrl = userInfo?.personalCard?.logo
            if (!barUrl.isNullOrEmpty()) {
                // The logo is requested at px_195 by px_50 so the served image matches the bar
                // size.
                val userLogoUrl =
                    ImageUrlHelper.forCustom(
                        userInfo?.personalCard?.logo ?: "",
                        TvUtils.getDimensionPixelSize(R.dimen.px_195),
                        TvUtils.getDimensionPixelSize(R.dimen.px_50)
                    )
                TvImageLoader.get().displayImage(userLogoUrl, videoFragment.getVipBarTitle())
            }
            val iconText = userInfo?.personalCard?.vipIconText
            if (!iconText.isNullOrEmpty()) {
                videoFragment.getPrivilegeButton()?.text = userInfo?.personalCard?.vipIconText
            }
            // In home mode the deadline text is chosen in priority order: card title, then VIP
            // expiry data when overdueTime is non-zero, else the logged-out string.
            if (BiliConfig.homeModeSwitch) {
                val vipInfo = AccountHelper.getTvVipInfo()
                videoFragment.getVipBuyButton()?.text = if (TvUtils.isTvVip()) "立即续费" else "立即开通"
                var tipText = userInfo?.personalCard?.title
                val deadLineText = videoFragment.getVipDeadlineText()

                if (!tipText.isNullOrEmpty()) {
                    deadLineText?.text = userInfo?.personalCard?.title
                } else if (vipInfo != null && vipInfo.overdueTime != 0L) {
                    // Status 1 shows a fixed expiry date; overdueTime is in seconds, so for
                    // example 86400 becomes Date(86,400,000 ms).
                    if (vipInfo.status == 1) {
                        tipText = TvUtils.getString(
                            R.string.status_vip_time_expire,
                            TimeUtils.formatYearMonthDay(Date(vipInfo.overdueTime * 1000))
                        )
                        deadLineText?.text = tipText
                    } else {
                        // Any other status needs the current server time, so the text is set
                        // asynchronously when the clock task succeeds.
                        ServerClock.currentTimeMillis().onSuccess { task: Task<*> ->
                            updateVipExpireText(videoFragment, task)
                        }
                    }
                } else {
                    deadLineText?.text = TvUtils.getString(R.string.personal_vip_logout_text)
                }
            } else {
                // Outside home mode no VIP info is consulted: only the card title or the
                // logged-out string.
                val description = userInfo?.personalCard?.title
                val deadLineText = videoFragment.getVipDeadlineText()
                if (!description.isNullOrEmpty()) {
                    deadLineText?.text =
                        userInfo?.personalCard?.title
                } else {
                    deadLineText?.text = TvUtils.getString(R.string.personal_vip_logout_text)
                }
            }
        }
    }

    override fun onLogout(fragment: WeakReference<out Fragment?>?, info: AccountInfo?) {
        // Only delegates to the interface default; no views are changed on logout here.
        super.onLogout(fragment, info)
    }

    override fun onViewDestroyed(fragment: WeakReference<out Fragment?>?) {
        // Accepts any PersonalCenterView, not just MainMyFragment, and reloads its content.
        val my = fragment?.get() as? PersonalCenterView ?: return
        my.loadPersonalCenter()
    }

    override fun onPersonalInfoUpdated(
        fragment: WeakReference<out Fragment?>?,
        personalBean: PersonalCenterBean?
    ) {
        // Guards run in order: live fragment, then attached context (needed for the highlight
        // colour), then a non-null bean.
        val myFragment = (fragment?.get() as? MainMyFragment) ?: return
        val ctx = myFragment.context ?: return
        if (personalBean == null) return

        myFragment.applyHomeMode(personalBean.style)

        val followBean = personalBean.mFollowBean
        // Null remind messages become empty strings so these descriptions show blank. The favorite
        // description below instead receives remindMsg as is, possibly null.
        val followDescription = followBean?.remindMsg ?: ""
        val followV2Description = personalBean.mFollowV2Bean?.remindMsg ?: ""
        val playlistDescription = personalBean.mWatchedBean?.remindMsg ?: ""
        myFragment.getFavoriteDescriptionV2()?.text = personalBean.mFavoriteBean?.remindMsg

        // When highlights exist, the follow description is rendered as spans coloured grey_white;
        // otherwise it is plain text.
        myFragment.getFollowDescription()?.text = if (!personalBean.mFollowBean?.highLights.isNullOrEmpty()) {
            followDescription.getSpanStyleTexts(
                ContextCompat.getColor(ctx, R.color.grey_white),
                personalBean.mFollowBean.highLights
            )
        } else {
            followDescription
        }

        // Follow Info Group
        myFragment.getFollowTitle()?.text = followBean?.title.run {
            if (isNullOrBlank()) "常看UP主"
            else followBean?.title
        }
        // The schema is passed unchecked, so a null schema is forwarded too.
        myFragment.setPrimaryFavoriteRoute(followBean?.schema)
        // Follow Info Group
        myFragment.getFollowV2Title()?.text = personalBean.mFollowV2Bean?.title.run {
            if (isNullOrBlank()) "我的关注"
            else personalBean.mFollowV2Bean?.title
        }
        myFragment.getFollowV2Description()?.text = followV2Description
        // A blank schema falls back to the fragment's own attention URL rather than clearing the
        // route.
        myFragment.setAttentionRouteOverride(
            personalBean.mFollowV2Bean?.schema.run {
                if (isNullOrBlank()) myFragment.getAttentionUrl() else personalBean.mFollowV2Bean?.schema
            }
        )

        // WatchLater Info Group

        myFragment.getWatchLaterDescription()?.text = playlistDescription
        myFragment.getWatchLaterTitle()?.text = personalBean.mWatchedBean?.title.run {
            if (isNullOrBlank()) "稍后再看"
            else personalBean.mWatchedBean?.title
        }

        // hotGroup Info Group
        myFragment.getHotTitle()?.text = followBean?.title.run {
            if (isNullOrBlank()) "最近常看"
            else followBean?.title
        }
        myFragment.getHotDescription()?.text = followDescription

        // Same fallback pattern as the attention route, using the fragment's feed URL.
        myFragment.setFeedRouteOverride(
            followBean?.schema.run {
                if (isNullOrBlank()) myFragment.getFeedUrl() else followBean?.schema
            }
        )
        myFragment.setSecondaryFavoriteRoute(personalBean.mWatchedBean?.schema)
    }

    override fun onAccountUpdated(
        fragment: WeakReference<out Fragment?>?,
        info: AccountInfo?
    ) {
        val mainMy = fragment?.get()
        if (mainMy is MainMyFragment) {
            // The logged-in header needs both home mode and non-null info. Otherwise the logout
            // tip shows, the name turns INVISIBLE (keeping its space) and the default avatar is
            // drawn.
            if (BiliConfig.homeModeSwitch && info != null) {
                mainMy.getLogoutTipText()?.visibility = View.GONE
                mainMy.getUserNameText()?.visibility = View.VISIBLE
                mainMy.getUserNameText()?.text = info.userName
                TvImageLoader.get().displayImage(
                    ImageUrlHelper.forCustomDimen(
                        info.avatar,
                        R.dimen.px_126,
                        R.dimen.px_126
                    ),
                    mainMy.getAvatarImage()
                )
            } else {
                mainMy.getLogoutTipText()?.visibility = View.VISIBLE
                mainMy.getUserNameText()?.visibility = View.INVISIBLE
                mainMy.getLogoutTipText()?.text = "登录后解锁更多权益"
                TvImageLoader.get().displayImage(
                    R.drawable.default_avater_my,
                    mainMy.getAvatarImage()
                )
            }

            // These resets run in both branches on every update: button labels revert and level,
            // uid, favorite overlap and follow avatars are hidden.
            mainMy.getVipBuyButton()?.text = "立即开通"
            mainMy.getSwitchAccountButton()?.text = "立即登录"
            mainMy.getLevelContainer()?.visibility = View.GONE
            mainMy.getUidLayout()?.visibility = View.GONE
            mainMy.getFavoriteOverlap()?.visibility = View.GONE
            mainMy.getFollowAvatarLayout()?.visibility = View.GONE

            // Login state is read from BiliAccount rather than inferred from info, so logged-out
            // descriptions apply even if info is non-null.
            val isLogin = BiliAccount.get(mainMy.context).isLogin
            if (!isLogin) {
                mainMy.getFavoriteDescription()?.text =
                    TvUtils.getString(R.string.personal_logout_favorite_description)
                mainMy.getFollowDescription()?.text =
                    TvUtils.getString(R.string.personal_logout_follow_description)
            }
            // Login buttons are made visible only outside home mode. The follow button also
            // depends on ThemeConfigHelper.getFollowSwitch().
            if (!BiliConfig.homeModeSwitch) {
                mainMy.getFavoriteLoginButton()?.visibility = View.VISIBLE
                mainMy.getFollowLoginButton()?.visibility = if (ThemeConfigHelper.getFollowSwitch()) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
            // Focus goes to the switch-account button after every account update.
            mainMy.getSwitchAccountButton()?.requestFocus()
        }
    }

    companion object {
        // Falls back to the local clock and refetches the server time when it is not known yet
        private fun updateVipExpireText(
            videoFragment: MainMyFragment,
            task: Task<*>
        ) {
            // A negative result means server time is unknown. The local clock is used this time
            // while a refetch is triggered for later calls.
            val serverTimeMillis = if ((task.result as Long) < 0) {
                val result = System.currentTimeMillis()
                ServerClock.fetchCurrentTimeMillis()
                result
            } else {
                task.result as Long
            }
            // overdueTime is in seconds and converted to ms. Missing VIP info counts as 0, making
            // time equal to the full clock value.
            val time =
                serverTimeMillis - (AccountHelper.getTvVipInfo()?.overdueTime
                    ?: 0L) * 1000
            // Only a positive difference is shown, as whole days by integer division: 200,000,000
            // ms / 86,400,000 gives 2.
            if (time > 0) {
                val day = time / (60 * 60 * 24 * 1000)
                videoFragment.getVipDeadlineText()?.text =
                    TvUtils.getString(R.string.status_vip_expire_time, day.toString())
            }
        }
    }
}
