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
        val videoFragment = fragment?.get()
        if (videoFragment is MainMyFragment) {
            val biliAccount = BiliAccount.get(FoundationAlias.getFapp())
            val userInfo = biliAccount?.vipUserCombineInfo
            val filanUrl = userInfo?.personalCard?.picUrl
            if (!filanUrl.isNullOrEmpty()) {
                TvImageLoader.get().displayImage(filanUrl, videoFragment.vipBackground)
            }

            val barUrl = userInfo?.personalCard?.logo
            if (!barUrl.isNullOrEmpty()) {
                val userLogoUrl =
                    ImageUrlHelper.forCustom(
                        userInfo?.personalCard?.logo ?: "",
                        TvUtils.getDimensionPixelSize(R.dimen.px_195),
                        TvUtils.getDimensionPixelSize(R.dimen.px_50)
                    )
                TvImageLoader.get().displayImage(userLogoUrl, videoFragment.vipBarBackground)
            }
            val iconText = userInfo?.personalCard?.vipIconText
            if (!iconText.isNullOrEmpty()) {
                videoFragment.privilegeButton?.text = userInfo?.personalCard?.vipIconText
            }
            if (BiliConfig.homeModeSwitch) {
                val vipInfo = AccountHelper.getTvVipInfo()
                videoFragment.vipBuyButton?.text = if (TvUtils.isTvVip()) "立即续费" else "立即开通"
                var tipText = userInfo?.personalCard?.title
                val deadLineText = videoFragment.vipDeadlineText

                // The card title takes precedence. An overdueTime of 0 counts as no vip data and
                // shows the logout text.
                if (!tipText.isNullOrEmpty()) {
                    deadLineText?.text = userInfo?.personalCard?.title
                } else if (vipInfo != null && vipInfo.overdueTime != 0L) {
                    if (vipInfo.status == 1) {
                        tipText = TvUtils.getString(
                            R.string.status_vip_time_expire,
                            TimeUtils.formatYearMonthDay(Date(vipInfo.overdueTime * 1000))
                        )
                        deadLineText?.text = tipText
                    } else {
                        // For any status other than 1, the text is filled in later by the
                        // callback. Nothing changes if the time fetch fails.
                        ServerClock.currentTimeMillis().onSuccess { task: Task<*> ->
                            updateVipExpireText(videoFragment, task)
                        }
                    }
                } else {
                    deadLineText?.text = TvUtils.getString(R.string.personal_vip_logout_text)
                }
            } else {
                val description = userInfo?.personalCard?.title
                val deadLineText = videoFragment.vipDeadlineText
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
        super.onLogout(fragment, info)
    }

    override fun onViewDestroyed(fragment: WeakReference<out Fragment?>?) {
        // Reloads only when the fragment implements PersonalCenterView. A cleared reference is
        // ignored.
        val my = fragment?.get() as? PersonalCenterView ?: return
        my.loadPersonalCenter()
    }

    override fun onPersonalInfoUpdated(
        fragment: WeakReference<out Fragment?>?,
        personalBean: PersonalCenterBean?
    ) {
        // Returns without touching any view if the fragment is gone, has no context, or the bean
        // is null.
        val myFragment = (fragment?.get() as? MainMyFragment) ?: return
        val ctx = myFragment.context ?: return
        if (personalBean == null) return

        myFragment.applyHomeMode(personalBean.style)

        val followBean = personalBean.mFollowBean
        val followDescription = followBean?.remindMsg ?: ""
        val followV2Description = personalBean.mFollowV2Bean?.remindMsg ?: ""
        val playlistDescription = personalBean.mWatchedBean?.remindMsg ?: ""
        myFragment.favoriteDescriptionV2?.text = personalBean.mFavoriteBean?.remindMsg

        // Highlight spans are applied only when the list is non-empty. Otherwise the plain message
        // is shown, which is "" when there is no follow bean.
        myFragment.followDescription?.text = if (!personalBean.mFollowBean?.highLights.isNullOrEmpty()) {
            getSpanStyleTexts(
                followDescription,
                ContextCompat.getColor(ctx, R.color.grey_white),
                personalBean.mFollowBean.highLights
            )
        } else {
            followDescription
        }

        // Follow Info Group
        myFragment.followTitle?.text = followBean?.title.run {
            // Blank or missing titles fall back to fixed default labels.
            if (isNullOrBlank()) "常看UP主"
            else followBean?.title
        }
        myFragment.setPrimaryFavoriteRoute(followBean?.schema)
        // Follow Info Group
        myFragment.followV2Title?.text = personalBean.mFollowV2Bean?.title.run {
            if (isNullOrBlank()) "我的关注"
            else personalBean.mFollowV2Bean?.title
        }
        myFragment.followV2Description?.text = followV2Description
        myFragment.setFavoriteRouteOverride(
            personalBean.mFollowV2Bean?.schema.run {
                // A blank schema falls back to attentionUrl. The primary and secondary routes are
                // passed through unchanged and may be null.
                if (isNullOrBlank()) myFragment.attentionUrl else personalBean.mFollowV2Bean?.schema
            }
        )

        // WatchLater Info Group

        myFragment.watchLaterDescription?.text = playlistDescription
        myFragment.watchLaterTitle?.text = personalBean.mWatchedBean?.title.run {
            if (isNullOrBlank()) "稍后再看"
            else personalBean.mWatchedBean?.title
        }

        // hotGroup Info Group
        myFragment.hotTitle?.text = followBean?.title.run {
            if (isNullOrBlank()) "最近常看"
            else followBean?.title
        }
        myFragment.hotDescription?.text = followDescription

        myFragment.setFollowV2Title(
            followBean?.schema.run {
                // A blank schema falls back to feedUrl.
                if (isNullOrBlank()) myFragment.feedUrl else followBean?.schema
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
            // The user's name and avatar are shown only when home mode is on and info is non-null.
            // Every other case shows the placeholder state.
            if (BiliConfig.homeModeSwitch && info != null) {
                mainMy.logoutTipText?.visibility = View.GONE
                mainMy.userNameText?.visibility = View.VISIBLE
                mainMy.userNameText?.text = info.userName
                TvImageLoader.get().displayImage(
                    ImageUrlHelper.forCustomDimen(
                        info.avatar,
                        R.dimen.px_126,
                        R.dimen.px_126
                    ),
                    mainMy.avatarImage
                )
            } else {
                mainMy.logoutTipText?.visibility = View.VISIBLE
                mainMy.userNameText?.visibility = View.INVISIBLE
                mainMy.logoutTipText?.text = "登录后解锁更多权益"
                TvImageLoader.get().displayImage(
                    R.drawable.default_avater_my,
                    mainMy.avatarImage
                )
            }

            // These resets run after either branch, so they also apply when the user's name and
            // avatar are shown.
            mainMy.vipBuyButton?.text = "立即开通"
            mainMy.switchAccountButton?.text = "立即登录"
            mainMy.levelContainer?.visibility = View.GONE
            mainMy.uidLayout?.visibility = View.GONE
            mainMy.favoriteOverlap?.visibility = View.GONE
            mainMy.followAvatarLayout?.visibility = View.GONE

            // The login state is read from BiliAccount, independently of info.
            val isLogin = BiliAccount.get(mainMy.context).isLogin
            if (!isLogin) {
                mainMy.favoriteDescription?.text =
                    TvUtils.getString(R.string.personal_logout_favorite_description)
                mainMy.followDescription?.text =
                    TvUtils.getString(R.string.personal_logout_follow_description)
            }
            // Login buttons are made visible only outside home mode. The follow button also
            // depends on ThemeConfigHelper.followSwitch.
            if (!BiliConfig.homeModeSwitch) {
                mainMy.favoriteLoginButton?.visibility = View.VISIBLE
                mainMy.followLoginButton?.visibility = if (ThemeConfigHelper.followSwitch) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
            // Focus moves last, after all the visibility changes.
            mainMy.switchAccountButton?.requestFocus()
        }
    }

    companion object {
        // Falls back to the local clock and refetches the server time when it is not known yet
        private fun updateVipExpireText(
            videoFragment: MainMyFragment,
            task: Task<*>
        ) {
            // A negative result means the server time is not known yet. The cast fails if the task
            // result is null or is not a Long.
            val serverTimeMillis = if ((task.result as Long) < 0) {
                val result = System.currentTimeMillis()
                ServerClock.fetchCurrentTimeMillis()
                result
            } else {
                task.result as Long
            }
            // overdueTime is in seconds, so it is scaled to ms. Example: server 1,700,000,000,000
            // ms and overdueTime 1,699,827,200 s give 172,800,000 ms. Missing vip info counts as
            // 0.
            val time =
                serverTimeMillis - (AccountHelper.getTvVipInfo()?.overdueTime
                    ?: 0L) * 1000
            // Text is set only when the expiry already lies in the past. Otherwise the current
            // text is left as it is.
            if (time > 0) {
                // Integer division truncates, so 172,800,000 ms gives 2 days and 86,399,999 ms
                // gives 0.
                val day = time / (60 * 60 * 24 * 1000)
                videoFragment.vipDeadlineText?.text =
                    TvUtils.getString(R.string.status_vip_expire_time, day.toString())
            }
        }
    }
}
