/*
 * A focusable follow button for the player's current author, made of an icon and a label built in
 * code. Its state mirrors the isFollowed flag of the author held in the shared
 * PlayerDataRepository. A click either starts login or toggles the follow state optimistically:
 * the author object and the UI change at once, a follow or unfollow request is enqueued, and its
 * error callback undoes the change. On success the repository receives a copy carrying the new
 * flag, the activity result records it, a click is reported and a toast appears. The requesting
 * flag ignores further clicks until the pending callback arrives.
 */
package com.galrator.tv.yst.ui.continuous.widget

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.alibaba.fastjson.JSONObject
import com.bilibili.api.BiliApiException
import com.bilibili.api.BiliConfig
import com.bilibili.lib.account.BiliAccount
import com.bilibili.lib.foundation.FoundationAlias
import com.bilibili.okretro.BiliApiDataCallback
import com.bilibili.okretro.ServiceGenerator
import com.galrator.tv.yst.api.BiliApiApiService
import com.galrator.tv.yst.api.auth.AuthorContent
import com.galrator.tv.yst.player.facade.viewmodel.PlayerDataRepository
import com.galrator.tv.yst.player.facade.viewmodel.PlayerViewModel
import com.galrator.tv.yst.report.NeuronReportHelper
import com.galrator.tv.yst.support.TvToastHelper
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.ui.account.AccountHelper
import com.galrator.tv.yst.ui.main.content.RefreshHelper
import com.vallevan.cts.CtsColors
import com.vallevan.cts.CtsDimens
import com.vallevan.cts.CtsDrawables
import com.vallevan.lib.LibDrawableIds
import tv.danmaku.android.log.BLog

class UpperFollowWidget @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr), View.OnClickListener {
    lateinit var mIcon: ImageView
        private set
    lateinit var mText: TextView
        private set
    /**
     * Runs before the init block because of declaration order; casting context to FragmentActivity
     * means construction fails for any other context.
     */
    private val dataRepository: PlayerDataRepository = PlayerViewModel.get(context as FragmentActivity).playerDataRepository
    private val iconMarginStart: Int
    private val iconSize: Int
    private val textMarginStart: Int
    private val textSize: Int
    /**
     * Set when a request is enqueued and cleared in both callbacks; while it is true, clicks do
     * nothing.
     */
    private var requesting = false

    /**
     * The dimensions must be read before initChildViews, which uses them for layout params and
     * text size; otherwise they would still be zero.
     */
    init {
        textMarginStart = TvUtils.getDimensionPixelSize(CtsDimens.followTextMargin)
        iconMarginStart = TvUtils.getDimensionPixelSize(CtsDimens.followIconMargin)
        textSize = TvUtils.getDimensionPixelSize(CtsDimens.followTextSize)
        iconSize = TvUtils.getDimensionPixelSize(CtsDimens.followIconSize)
        initChildViews()
        observeAuthorChange()
    }

    private fun observeAuthorChange() {
        val context: Context = context
        if (context is FragmentActivity) {
            // Each author change in the repository re-runs syncFollowStateFromAuthor.
            dataRepository.observeAuthorChange((context as FragmentActivity?)!!) { syncFollowStateFromAuthor() }
        }
    }

    /**
     * Switches both the icon and the label between the followed and unfollowed versions.
     */
    private fun applyFollowState(followed: Boolean) {
        if (followed) {
            mIcon.setImageResource(LibDrawableIds.iconFollowed)
            mText.text = "已关注"
            return
        }
        mIcon.setImageResource(LibDrawableIds.iconUnfollowed)
        mText.text = "关注"
    }

    private fun bindClickListeners() {
        setOnClickListener(this)
        // Focus drives the label's selected state and its bold or normal style.
        onFocusChangeListener = OnFocusChangeListener { view: View?, hasFocus: Boolean ->
            mText.setSelected(hasFocus)
            applyTextStyle(hasFocus, mText)
        }
    }

    private fun initChildViews() {
        initLayout()
        bindClickListeners()
        mIcon = ImageView(getContext())
        mIcon.setFocusable(false)
        // The icon takes its drawable state from this view, so state-based drawables follow the
        // widget's focus and press.
        mIcon.setDuplicateParentStateEnabled(true)
        val layoutParams = LayoutParams(iconSize, iconSize)
        layoutParams.leftMargin = iconMarginStart
        mIcon.setLayoutParams(layoutParams)
        mIcon.setImageResource(CtsDrawables.followIcon)
        mText = TextView(getContext())
        mText.setDuplicateParentStateEnabled(true)
        mText.setFocusable(false)
        // -2 is WRAP_CONTENT, used for both width and height.
        val layoutParams2 = LayoutParams(-2, -2)
        layoutParams2.leftMargin = textMarginStart
        layoutParams2.rightMargin = iconMarginStart
        mText.setLayoutParams(layoutParams2)
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so textSize is applied as raw pixels.
        mText.setTextSize(0, textSize.toFloat())
        mText.setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), CtsColors.textNormal))
        // Clears any children first and then adds the icon before the label, so the icon sits on
        // the left.
        removeAllViews()
        addView(mIcon)
        addView(mText)
    }

    private fun initLayout() {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        background = androidx.core.content.ContextCompat.getDrawable(getContext(), CtsDrawables.followBackground)
    }

    /**
     * Writes a copy carrying the new flag, or null when no author is stored; -1 is
     * Activity.RESULT_OK, with the state in the follow extra.
     */
    private fun setFollowResult(isFollowed: Boolean, activity: Activity) {
        val authorContent = dataRepository.getAuthorInfo()
        var copy: AuthorContent? = null
        if (authorContent != null) {
            copy = authorContent.copy()
        }
        copy?.isFollowed = isFollowed
        dataRepository.setAuthorInfo(copy)
        val intent = Intent()
        intent.putExtra("follow", isFollowed)
        activity.setResult(-1, intent)
    }

    private fun toggleFollow() {
        val authorContent = dataRepository.getAuthorInfo()
        // Without an author there is no mid to send, so the click only logs.
        if (authorContent == null) {
            BLog.e("UpperFollowWidget", "authorInfo is null! wry..")
            return
        }
        val activity = TvUtils.getWrapperActivity(getContext()) ?: return
        // Login is required unless the home mode switch is on or the account is a tourist; the
        // login request uses code 9992.
        if (!BiliConfig.homeModeSwitch &&
            !BiliAccount.get(context).isLogin &&
            !BiliConfig.isTouristAccount()
        ) {
            AccountHelper.login(
                activity, 9992, "5", null,
                AccountHelper.buildLoginExtend("ott-platform.ott-up.up-zone.all.click")
            )
            return
        }
        // Checked after the login gate, so a pending request blocks only the toggle and never the
        // login prompt.
        if (requesting) return

        requesting = true
        // Set before the outcome is known, so it stays set even when the request fails.
        RefreshHelper.needUpFollowRefresh = true
        // The optimistic edit mutates the object the repository returned; example: fans of 100
        // become 99 now, and on error they go back to 100 with the followed look restored.
        if (authorContent.isFollowed) {
            authorContent.isFollowed = false
            authorContent.fans += -1L
            applyFollowState(false)
            ServiceGenerator.createService(BiliApiApiService::class.java)
                .upUnfollow(BiliAccount.get(FoundationAlias.getFapp()).getAccessKey(), authorContent.mid, 402)
                .enqueue(object : BiliApiDataCallback<JSONObject>() {
                    override fun onError(e: Throwable) {
                        requesting = false
                        TvUtils.isLoginCheck(e, activity)
                        // This branch set the flag to false, so negating it restores true.
                        authorContent.isFollowed = !authorContent.isFollowed
                        authorContent.fans += 1L
                        applyFollowState(true)
                    }

                    override fun onDataSuccess(data: JSONObject?) {
                        requesting = false
                        // Only a successful request writes the new state back into the repository
                        // and the activity result.
                        setFollowResult(false, activity)
                        val hashMap = HashMap<String, String>()
                        // Option 2 marks an unfollow in the click report and option 1 a follow.
                        hashMap["option"] = "2"
                        hashMap["upmid"] = authorContent.mid.toString()
                        NeuronReportHelper.reportClick("ott-platform.ott-up.up-zone.all.click", hashMap)
                        TvToastHelper.showToastShort(activity, "哼！竟然真的抛弃了人家")
                    }
                })
            return
        }
        // Follow path, the mirror image of the branch above: flag set, count raised by one,
        // followed look shown before the request completes.
        authorContent.isFollowed = true
        authorContent.fans += 1L
        applyFollowState(true)
        ServiceGenerator.createService(BiliApiApiService::class.java)
            .upFollow(BiliAccount.get(FoundationAlias.getFapp()).getAccessKey(), authorContent.mid, 402)
            .enqueue(object : BiliApiDataCallback<JSONObject>() {
                override fun onError(e: Throwable) {
                    requesting = false
                    TvUtils.isLoginCheck(e, activity)
                    authorContent.isFollowed = !authorContent.isFollowed
                    authorContent.fans += -1L
                    applyFollowState(false)
                    // Only the follow path shows the server's error message to the user.
                    showErrorToast(e)
                }

                override fun onDataSuccess(data: JSONObject?) {
                    requesting = false
                    setFollowResult(true, activity)
                    val hashMap = HashMap<String, String>()
                    hashMap["option"] = "1"
                    hashMap["upmid"] = authorContent.mid.toString()
                    NeuronReportHelper.reportClick("ott-platform.ott-up.up-zone.all.click", hashMap)
                    TvToastHelper.showToastShort(activity, "关注成功～喵～保存至默认分组")
                }
            })
    }

    /**
     * Updates only for an author with a non-empty name and fromAuthSpace set. Otherwise the current
     * icon stays.
     */
    private fun syncFollowStateFromAuthor() {
        val authorInfo = dataRepository.getAuthorInfo()
        if (authorInfo?.name?.isNotEmpty() == true && authorInfo.fromAuthSpace) {
            applyFollowState(authorInfo.isFollowed)
        }
    }

    private fun showErrorToast(error: Throwable?) {
        // Only API exceptions with a non-empty message produce a toast; other errors show nothing
        // here.
        if (error !is BiliApiException) return
        val message = error.message
        if (!message.isNullOrEmpty()) {
            TvToastHelper.showToastShort(FoundationAlias.getFapp(), message)
        }
    }

    override fun onClick(view: View?) {
        toggleFollow()
    }

    /**
     * Used by the focus listener on the label: bold with the focused color when focused, default
     * weight with the normal color otherwise; a null view is ignored.
     */
    fun applyTextStyle(focused: Boolean, textView: TextView?) {
        if (focused) {
            textView?.typeface = Typeface.DEFAULT_BOLD
            textView?.setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), CtsColors.textFocused))
            return
        }
        textView?.typeface = Typeface.DEFAULT
        textView?.setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), CtsColors.textNormal))
    }

    fun restoreFollowState() {
        // When no author is stored, the unfollowed look is shown.
        applyFollowState(dataRepository.getAuthorInfo()?.isFollowed ?: false)
    }

    companion object
}
