/*
 * Shows a side-panel screen for moving VIP days from a guest account onto a logged-in personal
 * account. onViewCreated binds the views and listeners, then fetches the move info. The response
 * picks one of three view states (log in, move ready, nothing to move) and fills in the account
 * rows and a FAQ text. The button either opens a confirm activity with the account name and day
 * summary or starts login, and requestMoveVip performs the transfer and then reloads. The host
 * forwards keys through dispatchKeyEvent and calls restoreFocus, while dataLoaded, kept by the
 * load callbacks, is reported through canReload.
 */
package com.galrator.tv.yst.ui.setting

import android.os.Bundle
import android.text.Html
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import com.bilibili.api.BiliConfig
import com.bilibili.droid.thread.HandlerThreads
import com.bilibili.lib.account.BiliAccount
import com.bilibili.lib.image.TvImageLoader
import com.bilibili.okretro.BiliApiDataCallback
import com.bilibili.okretro.ServiceGenerator
import com.galrator.tv.yst.R
import com.galrator.tv.yst.api.BiliApiApiService
import com.galrator.tv.yst.api.help.VipMoveBean
import com.galrator.tv.yst.support.TvToastHelper
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.ui.account.AccountHelper
import com.galrator.tv.yst.ui.base.BaseSideFragment
import com.galrator.tv.yst.ui.base.LoadingImageView
import com.galrator.tv.yst.widget.BoldTextView
import com.galrator.tv.yst.widget.CircleImageView
import com.galrator.tv.yst.widget.DrawTextView
import tv.danmaku.android.log.BLog

class VipMoveFragment : BaseSideFragment() {
    /**
     * True once a load has returned data and false again after a failed load; canReload reports it
     * and setDataLoaded lets the host override it.
     */
    private var dataLoaded = false
    private var loadingView: LoadingImageView? = null
    /**
     * Hidden on a load error and shown on success, so the content appears only once data has
     * arrived.
     */
    var scrollView: ScrollView? = null
        private set

    //第一个账号
    private var account1Group: Group? = null
    var name1: TextView? = null
        private set
    var day1: TextView? = null
        private set
    var avatar1: CircleImageView? = null
        private set

    //第二个账号
    var account2Group: Group? = null
        private set
    var name2: TextView? = null
        private set
    var day2: TextView? = null
        private set
    var avatar2: CircleImageView? = null
        private set

    //第三个账号
    var account3Group: Group? = null
        private set
    var name3: TextView? = null
        private set
    var moveDayText: TextView? = null
        private set
    var avatar3: CircleImageView? = null
        private set

    private var moveIcon: ImageView? = null
    private var noMoveText: BoldTextView? = null
    private var unloginPrompt: BoldTextView? = null

    //切换账号
    private var accountSwitch: TextView? = null

    var moveButton: DrawTextView? = null
        private set
    var layoutText: TextView? = null
        private set

    /**
     * Personal account name and day summary saved by a move-ready load, which the button handler
     * passes to the confirm screen; both start as empty strings, not null.
     */
    private var accountName: String? = ""
    private var moveSummary: String? = ""

    /**
     * Must run before bindListeners and loadVipInfo, because their null-safe calls on unbound
     * views would silently do nothing.
     */
    private fun bindViews(rootView: View) {
        scrollView = rootView.findViewById(R.id.scroll_view)
        avatar1 = rootView.findViewById(R.id.iv_avatar_1)
        avatar2 = rootView.findViewById(R.id.iv_avatar_2)
        avatar3 = rootView.findViewById(R.id.iv_avatar_3)

        name1 = rootView.findViewById(R.id.tv_name_1)
        name2 = rootView.findViewById(R.id.tv_name_2)
        name3 = rootView.findViewById(R.id.tv_name_3)
        day1 = rootView.findViewById(R.id.tv_day_1)
        day2 = rootView.findViewById(R.id.tv_day_2)
        moveDayText = rootView.findViewById(R.id.tv_move_day)
        account1Group = rootView.findViewById(R.id.group_account_1)
        account2Group = rootView.findViewById(R.id.group_account_2)
        account3Group = rootView.findViewById(R.id.group_account_3)
        moveButton = rootView.findViewById(R.id.tv_move)
        accountSwitch = rootView.findViewById(R.id.tv_account_switch)
        layoutText = rootView.findViewById(R.id.tx_layout)
        noMoveText = rootView.findViewById(R.id.tv_no_move)
        unloginPrompt = rootView.findViewById(R.id.tv_unlogin_prompt)
        moveIcon = rootView.findViewById(R.id.iv_move)
    }

    /**
     * Starts login from the hosting activity with request code 1002 and an extend built from a
     * fixed source string plus extendFrom; does nothing when no activity is attached.
     */
    private fun login(from: String?, extendFrom: String, loginFrom: String) {
        activity?.let {
            AccountHelper.login(
                it,
                1002,
                loginFrom,
                "",
                AccountHelper.buildLoginExtend("ott-platform.ott-me.me-all.all.click", extendFrom)
            )
        }
    }

    private fun bindListeners() {
        accountSwitch?.setOnClickListener {
            login(null, "4", "21")
        }
        moveButton?.setOnClickListener {
            // The button text doubles as state: it equals make_sure_move only after
            // applyMoveReadyState, so a match opens the confirmation, and any other label, such as
            // the logout-state one, starts login instead.
            if (moveButton?.text == this@VipMoveFragment.getText(R.string.make_sure_move) && accountName != null && moveSummary != null) {
                showConfirmDialog(accountName!!, moveSummary!!)
            } else {
                BLog.e("VipMoveFragment", "goLogin")
                login(null, "4", "21")
            }
        }
        // Bolds the button text while it holds focus, as a focus cue.
        moveButton?.setOnFocusChangeListener { _, hasFocus ->
            moveButton?.paint?.isFakeBoldText = hasFocus
        }
    }

    /**
     * GONE rather than INVISIBLE, so hidden groups take no layout space.
     */
    private fun View.hide() {
        visibility = View.GONE
    }

    private fun View.show() {
        visibility = View.VISIBLE
    }

    /**
     * Opens the confirm activity with request code 1003, passing the account name and day summary;
     * skipped when no activity is attached.
     */
    private fun showConfirmDialog(accountName: String, accountInfoText: String) {
        BLog.e("VipMoveFragment", "showConfirmDialog Activity:${this@VipMoveFragment.activity}")
        this@VipMoveFragment.activity?.let {
            VipMoveConfirmActivity.start(it, 1003, accountName, accountInfoText)
        }
    }

    /**
     * Fills the personal row (group 2) and the after-move row (group 3), both with the personal
     * name and avatar; vip_total_day is formatted with guest days, personal days and days after
     * transfer, then parsed as HTML. A null account leaves the views untouched. Because this shows
     * group 2, it must run after applyMoveReadyState, which hides it.
     */
    private fun bindPersonalAccountViews(guestDays: Int, personalAccount: VipMoveBean.PersonalAccountDTO?) {
        if (personalAccount != null) {
            account2Group?.show()
            account3Group?.show()
            name2?.text = personalAccount.name
            day2?.text = getString(
                R.string.number_day,
                personalAccount.vipDaysLeft
            )
            name3?.text = personalAccount.name
            moveDayText?.text =
                Html.fromHtml(
                    getString(
                        R.string.vip_total_day,
                        guestDays,
                        personalAccount.vipDaysLeft,
                        personalAccount.daysAfterTransfer
                    )
                )

            TvImageLoader.get().displayImage(personalAccount.avatar, avatar2)
            TvImageLoader.get().displayImage(personalAccount.avatar, avatar3)
        }
    }

    /**
     * Fills the first row with the guest's name, remaining days and avatar; a null account leaves
     * the row as it is.
     */
    private fun bindGuestAccountViews(guestAccount: VipMoveBean.GuestAccountDTO?) {
        if (guestAccount != null) {
            name1?.text = guestAccount.name
            day1?.text = getString(
                R.string.number_day,
                guestAccount.vipDaysLeft
            )
            TvImageLoader.get().displayImage(guestAccount.avatar, avatar1)
        }
    }

    /**
     * The guest has days but no personal account is present: show only the guest row and a login
     * prompt, relabel the button for login and focus it.
     */
    private fun applyLogoutState() {
        account1Group?.show()
        account2Group?.hide()
        account3Group?.hide()
        moveIcon?.show()
        noMoveText?.hide()
        unloginPrompt?.show()
        moveButton?.text = getText(R.string.my_empty_logout_botton)
        moveButton?.show()
        moveButton?.requestFocus()
    }

    /**
     * Nothing to move: hide every account row and the button, show the no-move text and hand focus
     * back to the FaqActivity's focused item view.
     */
    private fun applyNoMoveState() {
        account1Group?.hide()
        account2Group?.hide()
        account3Group?.hide()
        moveIcon?.hide()
        noMoveText?.show()
        unloginPrompt?.hide()
        moveButton?.hide()
        (activity as? FaqActivity)?.getFocusedItemView()?.requestFocus()
    }

    /**
     * Both accounts are present: show the guest and after-move rows and label the button
     * make_sure_move, which the click handler checks. Group 2 is hidden here and shown again by
     * bindPersonalAccountViews.
     */
    private fun applyMoveReadyState() {
        account1Group?.show()
        account2Group?.hide()
        account3Group?.show()
        moveIcon?.show()
        noMoveText?.hide()
        unloginPrompt?.hide()
        moveButton?.text = getText(R.string.make_sure_move)
        moveButton?.show()
    }

    /**
     * The early return runs only when canNotRequestFocus is explicitly false and the button is
     * visible; it then just focuses the button without any request. With the default of true, the
     * method always fetches.
     */
    fun loadVipInfo(requestFocus: Boolean? = false, canNotRequestFocus: Boolean? = true) {
        if (canNotRequestFocus == false && moveButton != null && moveButton?.visibility == View.VISIBLE) {
            moveButton?.requestFocus()
            return
        }
        loadingView?.setRefreshing()
        val generalService =
            ServiceGenerator.createService(BiliApiApiService::class.java)
        generalService.getVipMoveInfo(
            BiliAccount.get(context).accessKey,
            BiliConfig.touristAccessKey,
            TvUtils.getBuvid()
        ).enqueue(object : BiliApiDataCallback<VipMoveBean>() {
            override fun onDataSuccess(data: VipMoveBean?) {
                // Set before the activity check, so a response that arrives after the activity has
                // finished still counts as loaded.
                dataLoaded = true
                // Skips all view work once the activity is finishing or destroyed.
                if (activity?.isFinishing == true || TvUtils.isActivityDestroy(
                        activity
                    )
                ) {
                    //Activity被销毁
                    return
                }
                loadingView?.setRefreshComplete()
                scrollView?.show()
                if (data != null) {
                    // For example, guest 30 days with no personal account gives the login state,
                    // and guest 30 with a personal account gives move-ready. Guest 0 days, or no
                    // guest account at all, gives no-move.
                    if (data.guestAccount != null && data.personalAccount == null) {
                        if (data.guestAccount.vipDaysLeft > 0) {
                            applyLogoutState()
                            bindGuestAccountViews(data.guestAccount)
                        } else {
                            applyNoMoveState()
                        }
                    } else if (data.guestAccount != null && data.personalAccount != null) {
                        if (data.guestAccount.vipDaysLeft > 0) {
                            applyMoveReadyState()
                            bindGuestAccountViews(data.guestAccount)
                            bindPersonalAccountViews(
                                data.guestAccount.vipDaysLeft,
                                data.personalAccount
                            )
                            accountName = data.personalAccount.name
                            // With guest 30, personal 10 and a server daysAfterTransfer of 40,
                            // this yields 30天+10天=40天.
                            moveSummary =
                                "${data.guestAccount.vipDaysLeft}天+${data.personalAccount.vipDaysLeft}天=${data.personalAccount.daysAfterTransfer}天"
                        } else {
                            applyNoMoveState()
                        }
                    } else {
                        applyNoMoveState()
                    }
                    // Appends each FAQ entry followed by a blank line, so ["a", "b"] gives
                    // "a\n\nb\n\n". An empty list clears the text, and a null list leaves it
                    // unchanged.
                    data.qa?.let {
                        var text: String = ""
                        for (s in it.iterator()) {
                            text += "$s\n\n"
                        }
                        layoutText?.text = text
                    }
                }
                // Also reached when data is null. Focus goes to the button only when the caller
                // asked for it and the chosen state left the button visible; otherwise it goes to
                // the host's focused item view.
                if (requestFocus == true && moveButton?.visibility == View.VISIBLE) {
                    moveButton?.requestFocus()
                } else {
                    (activity as? FaqActivity)?.getFocusedItemView()?.requestFocus()
                }
            }

            override fun onError(t: Throwable?) {
                if (activity?.isFinishing == true || TvUtils.isActivityDestroy(
                        activity
                    )
                ) {
                    //Activity被销毁
                    return
                }
                // On failure the content is hidden behind the loading view's error state, which
                // refreshData later checks before allowing a retry.
                scrollView?.hide()
                loadingView?.setRefreshError()
                dataLoaded = false
            }
        })
    }

    /**
     * Sends the move request with the same keys as loadVipInfo. On success it shows a toast,
     * refocuses the host's item view and reloads with default arguments, so the screen reflects
     * the new state.
     */
    fun requestMoveVip() {
        loadingView?.setRefreshing()
        val generalService =
            ServiceGenerator.createService(BiliApiApiService::class.java)
        generalService.moveVip(
            BiliAccount.get(context).accessKey,
            BiliConfig.touristAccessKey,
            TvUtils.getBuvid()
        ).enqueue(object : BiliApiDataCallback<Any?>() {
            override fun onDataSuccess(data: Any?) {
                TvToastHelper.showToastShort(this@VipMoveFragment.activity, "转移成功")
                (activity as? FaqActivity)?.getFocusedItemView()?.requestFocus()
                loadVipInfo()
            }

            override fun onError(t: Throwable?) {
                // On failure only the spinner stops and a toast is shown; the current view state
                // stays as it was.
                loadingView?.setRefreshComplete()
                TvToastHelper.showToastShort(
                    this@VipMoveFragment.activity,
                    "转移失败"
                )
            }
        })
    }

    /**
     * Retry on Enter: acts only when the loading view is in its error state. It then posts
     * loadVipInfo through HandlerThreads and returns true so the key is consumed; otherwise it
     * returns false and the key passes on.
     */
    private fun refreshData(): Boolean {
        if (loadingView == null || !loadingView!!.isLoadError) {
            return false
        }
        HandlerThreads.post(0) { loadVipInfo() }
        return true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout is inflated into a wrapping FrameLayout so LoadingImageView can attach to the
        // same parent. Because attachToRoot is true, inflate returns the FrameLayout itself, which
        // is returned here and later searched by bindViews.
        val frameLayout = FrameLayout(inflater.context)
        frameLayout.id = R.id.frame
        frameLayout.layoutParams =
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        val view = inflater.inflate(R.layout.fragment_vip_move, frameLayout, true)
        loadingView = LoadingImageView.attachTo(frameLayout, true)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: views must be bound before listeners are set and before the load callback
        // touches them.
        bindViews(view)
        bindListeners()
        loadVipInfo()
    }

    override fun reload() {
    }

    /**
     * Handles only ACTION_DOWN; a null event also fails that check and returns false. Returning
     * true consumes the key.
     */
    fun dispatchKeyEvent(event: KeyEvent?, currentFocus: View?): Boolean {
        if (event?.action != KeyEvent.ACTION_DOWN) {
            return false
        }
        when (event.keyCode) {
            KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_NUMPAD_ENTER, KeyEvent.KEYCODE_ENTER -> {
                return refreshData()
            }

            // Up from the topmost control (the switch, or the button when the switch is gone)
            // scrolls to the top and consumes the key instead of moving focus.
            KeyEvent.KEYCODE_DPAD_UP -> {
                if (currentFocus == accountSwitch) {
                    scrollView?.smoothScrollTo(0, 0)
                    return true
                } else if (currentFocus == moveButton && accountSwitch?.visibility == View.GONE) {
                    scrollView?.smoothScrollTo(0, 0)
                    return true
                }
            }

            // Right is swallowed while focus is on the button, the FAQ text or the scroll view, so
            // focus cannot leave them to the right.
            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                return currentFocus == moveButton || currentFocus == layoutText || currentFocus == scrollView
            }
        }
        return false
    }

    /**
     * Puts focus back in priority order: the visible account switch, then the visible move button,
     * then the scroll view.
     */
    fun restoreFocus() {
        if (accountSwitch != null && accountSwitch?.visibility == View.VISIBLE) {
            accountSwitch?.requestFocus()
        } else if (moveButton != null && moveButton?.visibility == View.VISIBLE) {
            moveButton?.requestFocus()
        } else {
            scrollView?.requestFocus()
        }
    }

    fun setDataLoaded(b: Boolean) {
        dataLoaded = b
    }

    /**
     * Reports dataLoaded, which the load callbacks and setDataLoaded maintain.
     */
    override fun canReload(): Boolean {
        return dataLoaded
    }

    companion object Factory {
        fun newInstance(): VipMoveFragment {
            return VipMoveFragment()
        }
    }

    override fun offsetFocusByNotifyDataChange() {

    }
}
