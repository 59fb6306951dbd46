/*
 * Fills the "my" page of a TV app from account callbacks: login data sets the VIP card, account
 * updates set the profile header, and personal-center data sets the favorite, follow, watch-later
 * and hot tiles. Each callback receives the page through a weak reference and returns quietly once
 * the page is gone or is not the expected fragment type. When the VIP card has no title, the
 * deadline line either shows a formatted expiry date or asks the server clock for the time and
 * then shows days since expiry.
 */
package app.core

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import bolts.Task
import com.bilibili.lib.account.BiliAccount
import com.bilibili.lib.account.model.AccountInfo
import com.bilibili.lib.foundation.FoundationAlias
import com.bilibili.lib.image.TvImageLoader
import com.galrator.tv.yst.R
import com.galrator.tv.yst.api.personal.PersonalCenterBean
import com.galrator.tv.yst.person.PersonalOverlapCover
import com.galrator.tv.yst.support.ImageUrlHelper
import com.galrator.tv.yst.support.ServerClock
import com.galrator.tv.yst.support.TimeUtils
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.ui.account.AccountHelper
import com.galrator.tv.yst.ui.personal.MainMyFragment
import com.galrator.tv.yst.ui.personal.PersonalCenterView
import com.galrator.tv.yst.util.getSpanStyleTexts
import java.lang.ref.WeakReference
import java.util.Date

class PersonalViewBinder : AccountListener {

    companion object {
        /**
         * Runs after the server clock task succeeds; overdueTime is taken as seconds and
         * multiplied by 1000 to compare with milliseconds.
         */
        private fun showVipExpireDays(fragment: MainMyFragment, task: Task<Long>) {
            var serverTime = task.result
            // A negative result means no server time was available, so the local clock is used for
            // this call and a fresh server fetch is started for later calls.
            if (serverTime < 0) {
                serverTime = System.currentTimeMillis()
                ServerClock.fetchCurrentTimeMillis()
            }
            val expireTime = (AccountHelper.getTvVipInfo()?.overdueTime ?: 0L) * 1000
            val elapsed = serverTime - expireTime
            // When the membership has not yet lapsed, elapsed is zero or negative and the deadline
            // text is left as it was.
            if (elapsed > 0) {
                // Integer division drops partial days: an elapsed value of 277,200,000 ms (3 days
                // and 5 hours) gives 3.
                val days = elapsed / (24 * 60 * 60 * 1000)
                fragment.getVipDeadlineText()?.text =
                    TvUtils.getString(R.string.status_vip_expire_time, days.toString())
            }
        }
    }

    override fun onLogin(viewRef: WeakReference<out Fragment>?, loginInfo: AccountInfo?) {
        val fragment = viewRef?.get() as? MainMyFragment ?: return
        // The fragment must still be attached before its views and string resources are touched.
        if (!fragment.isAdded) return

        val vipInfo = AccountHelper.getTvVipInfo()
        // The label depends only on TvUtils.isTvVip(), not on vipInfo; onAccountUpdated sets the
        // same label.
        fragment.getVipBuyButton()?.text = if (TvUtils.isTvVip()) "立即续费" else "立即开通"

        val vipCombineInfo = BiliAccount.get(FoundationAlias.getFapp())?.getVipUserCombineInfo()
        val personalCard = vipCombineInfo?.personalCard

        val vipBackgroundUrl = personalCard?.picUrl
        // Each card field is applied only when non-empty, so a missing value leaves the view's
        // current content in place.
        if (!vipBackgroundUrl.isNullOrEmpty()) {
            TvImageLoader.get().displayImage(vipBackgroundUrl, fragment.getVipBackground())
        }

        val logoUrl = personalCard?.logo
        if (!logoUrl.isNullOrEmpty()) {
            // The logo is requested at the pixel sizes of the px_195 by px_50 dimensions; the
            // empty fallback is never reached because logoUrl was already checked.
            TvImageLoader.get().displayImage(
                ImageUrlHelper.forCustom(
                    vipCombineInfo?.personalCard?.logo ?: "",
                    TvUtils.getDimensionPixelSize(R.dimen.px_195),
                    TvUtils.getDimensionPixelSize(R.dimen.px_50)
                ),
                fragment.getVipBarTitle()
            )
        }

        val privilegeText = personalCard?.vipIconText
        if (!privilegeText.isNullOrEmpty()) {
            fragment.getPrivilegeButton()?.text = privilegeText
        }

        val cardTitle = personalCard?.title
        // Deadline text priority is card title, then VIP expiry data, then the logged-out text.
        if (!cardTitle.isNullOrEmpty()) {
            fragment.getVipDeadlineText()?.text = vipCombineInfo?.personalCard?.title
        } else {
            if (vipInfo != null && vipInfo.overdueTime != 0L) {
                // Status 1 shows the expiry date; any other status with a non-zero overdueTime
                // shows days since expiry, which arrives asynchronously.
                if (vipInfo.status == 1) {
                    val expireStr = TvUtils.getString(
                        R.string.status_vip_time_expire,
                        TimeUtils.formatYearMonthDay(Date(vipInfo.overdueTime * 1000))
                    )
                    fragment.getVipDeadlineText()?.text = expireStr
                } else {
                    // The update runs later, when the task succeeds, so the deadline view may
                    // still hold its earlier text until then.
                    ServerClock.currentTimeMillis().onSuccess { showVipExpireDays(fragment, it) }
                }
            } else {
                fragment.getVipDeadlineText()?.text =
                    fragment.getString(R.string.personal_vip_logout_text)
            }
        }
    }

    override fun onLogout(viewRef: WeakReference<out Fragment>?, logoutInfo: AccountInfo?) {
        super.onLogout(viewRef, logoutInfo)
    }

    override fun onViewDestroyed(viewRef: WeakReference<out Fragment>?) {
        // This only proceeds when the fragment implements PersonalCenterView, then reloads all
        // five content sections.
        val fragment = viewRef?.get() as? PersonalCenterView ?: return
        fragment.loadPersonalCenter()
        fragment.loadBangumiFollows()
        fragment.loadDramaFollows()
        fragment.loadWatchLater()
        fragment.loadCollections()
    }

    override fun onPersonalInfoUpdated(
        viewRef: WeakReference<out Fragment>?,
        personalBean: PersonalCenterBean?
    ) {
        val fragment = viewRef?.get() as? MainMyFragment ?: return
        // A null context means the fragment is detached, so nothing is bound; a null bean also
        // leaves every view unchanged.
        val context = fragment.context ?: return
        if (personalBean == null) return

        fragment.applyHomeMode(personalBean.style)

        val favItems = personalBean.mFavoriteBean?.favItems
        val followItems = personalBean.mFollowBean?.followItems
        val favRemindMsg = personalBean.mFavoriteBean?.remindMsg
        val watchLaterRemindMsg = personalBean.mWatchedBean?.remindMsg
        val attentionRemindMsg = personalBean.mFollowV2Bean?.remindMsg
        val watchingRemindMsg = personalBean.mFollowBean?.remindMsg

        // Highlight spans are built only when highlight terms exist; otherwise the raw reminder
        // message, possibly null, is shown.
        fragment.getFavoriteDescription()?.text =
            if (personalBean.mFavoriteBean?.highLights.isNullOrEmpty()) {
                favRemindMsg
            } else {
                favRemindMsg?.getSpanStyleTexts(
                    ContextCompat.getColor(context, R.color.grey_white),
                    personalBean.mFavoriteBean.highLights
                )
            }
        // The V2 favorite description always gets the plain message, without highlight spans.
        fragment.getFavoriteDescriptionV2()?.text = favRemindMsg
        // A blank or missing server title falls back to a fixed label; later tiles follow the same
        // pattern.
        fragment.getFollowTitle()?.text =
            personalBean.mFollowBean?.title?.takeIf { it.isNotBlank() } ?: "常看UP主"
        // Unlike the favorite message, a missing follow message becomes an empty string before
        // span styling.
        val followDesc = personalBean.mFollowBean?.remindMsg ?: ""
        fragment.getFollowDescription()?.text =
            if (personalBean.mFollowBean?.highLights.isNullOrEmpty()) {
                followDesc
            } else {
                followDesc.getSpanStyleTexts(
                    ContextCompat.getColor(context, R.color.grey_white),
                    personalBean.mFollowBean.highLights
                )
            }
        fragment.setPrimaryFavoriteRoute(personalBean.mFollowBean?.schema)
        fragment.setSecondaryFavoriteRoute(personalBean.mWatchedBean?.schema)

        fragment.getFollowV2Title()?.text =
            personalBean.mFollowV2Bean?.title?.takeIf { it.isNotBlank() } ?: "我的关注"
        fragment.getFollowV2Description()?.text =
            if (attentionRemindMsg.isNullOrEmpty()) "点击查看我的关注内容" else attentionRemindMsg
        // A non-blank follow-V2 schema replaces the attention route; otherwise the fragment's own
        // attention URL is passed back in.
        fragment.setAttentionRouteOverride(
            personalBean.mFollowV2Bean?.schema?.takeIf { it.isNotBlank() }
                ?: fragment.getAttentionUrl()
        )

        fragment.getWatchLaterTitle()?.text =
            personalBean.mWatchedBean?.title?.takeIf { it.isNotBlank() } ?: "稍后再看"
        fragment.getWatchLaterDescription()?.text = watchLaterRemindMsg
        // The hot tile reads its title from mFollowBean, not mWatchedBean, and shares the
        // watch-later fallback label.
        fragment.getHotTitle()?.text =
            personalBean.mFollowBean?.title?.takeIf { it.isNotBlank() } ?: "稍后再看"
        fragment.getHotDescription()?.text = watchingRemindMsg
        // The feed route uses the same non-blank-schema-or-default rule as the attention route.
        fragment.setFeedRouteOverride(personalBean.mFollowBean?.schema?.takeIf { it.isNotBlank() }
            ?: fragment.getFeedUrl())

        // The overlap cover needs two items: null or a single item hides it, and two or more shows
        // the first two covers. Both branches set the same container background.
        if ((favItems?.size ?: 0) < 2) {
            fragment.getFavoriteOverlap()?.visibility = View.GONE
            fragment.getFavoriteContainer()?.background = ContextCompat.getDrawable(
                context,
                R.drawable.selector_personal_12corner_blackgrey_solid
            )
        } else if (favItems != null) {
            fragment.getFavoriteOverlap()?.visibility = View.VISIBLE
            (fragment.getFavoriteOverlap() as? PersonalOverlapCover)?.setCovers(
                favItems[0].coverImage,
                favItems[1].coverImage
            )
            fragment.getFavoriteContainer()?.background = ContextCompat.getDrawable(
                context,
                R.drawable.selector_personal_12corner_blackgrey_solid
            )
        }

        // Three avatars are needed, so the avatar row is hidden for fewer than three follows;
        // indexes 0 to 2 below are safe because of this check.
        if ((followItems?.size ?: 0) < 3) {
            fragment.getFollowAvatarLayout()?.visibility = View.GONE
            fragment.getFollowContainer()?.background = ContextCompat.getDrawable(
                context,
                R.drawable.selector_personal_12corner_blackgrey_solid
            )
        } else if (followItems != null) {
            fragment.getFollowAvatarLayout()?.visibility = View.VISIBLE
            fragment.getFollowContainer()?.background = ContextCompat.getDrawable(
                context,
                R.drawable.selector_personal_12corner_blackgrey_solid
            )
            TvImageLoader.get()
                .displayImage(followItems[0].avatar, fragment.getFollowFirstAvatar())
            TvImageLoader.get()
                .displayImage(followItems[1].avatar, fragment.getFollowSecondAvatar())
            TvImageLoader.get()
                .displayImage(followItems[2].avatar, fragment.getFollowThirdAvatar())
        }
    }

    override fun onAccountUpdated(
        viewRef: WeakReference<out Fragment>?,
        loginInfo: AccountInfo?
    ) {
        val fragment = viewRef?.get() as? MainMyFragment ?: return
        // Without account info the header keeps whatever it already shows.
        if (loginInfo == null) return

        if (loginInfo.getAvatar() != null) {
            // The avatar is requested at the square px_126 dimension size.
            TvImageLoader.get().displayImage(
                ImageUrlHelper.forCustomDimen(
                    loginInfo.getAvatar(),
                    R.dimen.px_126,
                    R.dimen.px_126
                ),
                fragment.getAvatarImage()
            )
        }
        // The user name replaces the logged-out tip, and the level and UID rows become visible.
        fragment.getUserNameText()?.visibility = View.VISIBLE
        fragment.getLogoutTipText()?.visibility = View.GONE
        fragment.getUserNameText()?.text = loginInfo.getUserName()
        fragment.getUidText()?.text = loginInfo.getMid().toString()
        fragment.getVipBuyButton()?.text = if (TvUtils.isTvVip()) "立即续费" else "立即开通"
        fragment.getSwitchAccountButton()?.text = "账号管理"
        fragment.getLevelContainer()?.visibility = View.VISIBLE
        fragment.getUidLayout()?.visibility = View.VISIBLE
        // The login prompts on the favorite and follow tiles are hidden once an account is
        // present.
        fragment.getFavoriteLoginButton()?.visibility = View.GONE
        fragment.getFollowLoginButton()?.visibility = View.GONE
        // Focus moves to the account button so TV remote navigation starts from the header after
        // the update.
        fragment.getSwitchAccountButton()?.requestFocus()
    }
}
