/*
 * Binds one row of a TV account chooser list and reacts to its focus changes and clicks. What it
 * does depends on the adapter's edit mode. In edit mode a focused row shows a delete icon, and a
 * click opens a delete confirmation. Otherwise focus shows an OK-key hint, and a click either
 * switches to that stored account or, for the current one, opens a sign-out dialog whose switch
 * decides whether the account stays in stored history. The adapter is held weakly, and long work
 * runs on bolts Task executors or coroutines that post results back to the main thread. A
 * per-account integer in shared preferences, keyed by the account mid, remembers the sign-out
 * switch between dialogs.
 */
package com.galrator.tv.yst.ui.account

import android.app.Activity
import android.app.Application
import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import bolts.Task
import com.bilibili.base.TVSharedPreferenceHelper
import com.bilibili.droid.ToastHelper
import com.bilibili.droid.thread.HandlerThreads
import com.bilibili.lib.account.AccountHistory
import com.bilibili.lib.account.BiliAccount
import com.bilibili.lib.account.model.AccountBean
import com.bilibili.lib.account.model.AccountInfo
import com.bilibili.lib.config.AppRemoteConfig
import com.bilibili.lib.foundation.FoundationAlias
import com.bilibili.lib.image.TvImageLoader
import com.bilibili.lib.passport.BiliPassport
import com.galrator.tv.yst.R
import com.galrator.tv.yst.api.category.CategoryManager
import com.galrator.tv.yst.report.InfoEyesReportHelper
import com.galrator.tv.yst.report.NeuronReportHelper
import com.galrator.tv.yst.support.bilow.LoginParamHelper
import com.galrator.tv.yst.util.visibleOrGone
import com.galrator.tv.yst.widget.CircleImageView
import com.galrator.tv.yst.widget.TvDialog
import com.galrator.tv.yst.widget.dialogfs.SignOutDialog
import com.galrator.tv.yst.widget.dialogfs.factory.DialogFactory
import com.vallevan.lib.UnBindFamily
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import tv.danmaku.biliplayerv2.cache.IMediaCacheManager

/**
 * Row holder whose AccountBean is read from itemView.tag each time an event fires. The click path
 * re-reads the weak adapter reference and does nothing once it has been released.
 */
class AccountChooseViewHolder(
    itemView: View,
    weakReferenceAdapter: WeakReference<AccountChooseAdapter>,
) : BaseAccountViewHolder(itemView, weakReferenceAdapter) {
    /**
     * Every view is looked up once with !!, so the row layout must contain each of these ids or
     * construction throws.
     */
    val portraitView: CircleImageView = itemView.findViewById(R.id.sv_portrait)!!
    val nameView: TextView = itemView.findViewById(R.id.tv_name)!!
    val loginIconTextLayout: LinearLayout = itemView.findViewById(R.id.ui_login_icon_text_layout)!!
    val loginIconView: ImageView = itemView.findViewById(R.id.ui_login_icon)!!
    val loginTextView: TextView = itemView.findViewById(R.id.ui_login_text)!!
    /**
     * Made visible only in edit mode while the row has focus, and then carries the delete icon.
     */
    private val selectedIconView: ImageView = itemView.findViewById(R.id.iv_selected)!!
    private val dividerView: View = itemView.findViewById(R.id.ui_account_divider)!!
    /**
     * Holds the OK-key hint; updateActionText always toggles it together with dividerView.
     */
    private val pressOkTextView: TextView = itemView.findViewById(R.id.ui_tv_press_ok_text)!!

    init {
        // The adapter is fetched once here and captured by the focus listener below. Its edit and
        // login state are still queried afresh on every focus change.
        val outerAdapter = weakReferenceAdapter.get()
        // Edit mode hides the hint block and the OK hint. Otherwise only the hint block is forced
        // visible, and the OK hint is decided by the tag check below.
        if (outerAdapter != null && outerAdapter.isEditMode()) {
            loginIconTextLayout.visibleOrGone(false)
            dividerView.visibleOrGone(false)
            pressOkTextView.visibleOrGone(false)
        } else {
            loginIconTextLayout.visibleOrGone(true)
        }

        // For a current account the logout hint is shown. For anything else, including a missing
        // tag, the same text is set but kept hidden.
        val data = itemView.tag
        when (data is AccountBean && data.isCurrentAccount) {
            true ->
                updateActionText(
                    true,
                    FoundationAlias.getFapp().getString(R.string.logout_account_text)
                )
            false ->
                updateActionText(
                    false,
                    FoundationAlias.getFapp().getString(R.string.logout_account_text)
                )
        }

        // Recomputes the hint on every focus change. Example: not in edit mode, logged in, focus
        // lands on a non-current row, so the switch-account text is shown. When focus leaves, the
        // hint is hidden and the name is dimmed to 0.7 alpha.
        itemView.setOnFocusChangeListener { v, hasFocus ->
            if (outerAdapter != null && outerAdapter.isEditMode()) {
                updateActionText(false, null)
                when (hasFocus) {
                    true -> {
                        TvImageLoader.get().displayImage(
                            R.drawable.ic_delete_account,
                            selectedIconView
                        )
                        selectedIconView.visibility = View.VISIBLE
                    }
                    false -> {
                        selectedIconView.visibility = View.GONE
                    }
                }
            }
            // A null adapter counts as not in edit mode and not logged in, so a focused row then
            // shows the logged-out switch text.
            if (outerAdapter == null || !outerAdapter.isEditMode()) {
                when (hasFocus && outerAdapter != null && outerAdapter.isLoggedIn()) {
                    true -> {
                        val accountData = v.tag
                        when (accountData is AccountBean && accountData.isCurrentAccount) {
                            true -> {
                                updateActionText(
                                    true,
                                    FoundationAlias.getFapp().getString(R.string.logout_account_text)
                                )
                            }
                            false -> {
                                updateActionText(
                                    true,
                                    FoundationAlias.getFapp()
                                        .getString(R.string.login_switch_account_text)
                                )
                            }
                        }
                    }
                    // Reached when the row is unfocused, or focused while logged out; only the
                    // second case shows a hint.
                    false -> when (hasFocus && (outerAdapter == null || !outerAdapter.isLoggedIn())) {
                        true -> {
                            updateActionText(
                                true,
                                FoundationAlias.getFapp()
                                    .getString(R.string.logout_switch_account_text)
                            )
                        }
                        false -> {
                            updateActionText(false, null)
                        }
                    }
                }
            } else {
                // Repeats the edit-mode hiding done above, so edit mode never ends with the OK
                // hint visible.
                updateActionText(false, null)
            }

            // Focus styling applies in every mode: bold at full alpha when focused, normal at 0.7
            // alpha otherwise.
            when (hasFocus) {
                true -> {
                    nameView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                    nameView.alpha = 1.0F
                }
                false -> {
                    nameView.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                    nameView.alpha = 0.7F
                }
            }
        }

        // On click, edit mode deletes, a non-current row switches, and the current row signs out.
        // A tag that is not an AccountBean, or a released adapter, makes the click a no-op.
        itemView.setOnClickListener {
            val accountBean = it.tag
            if (accountBean is AccountBean) {
                val accountAdapter = weakReferenceAdapter.get()
                if (accountAdapter != null) {
                    val context = itemView.context
                    // Login state is sampled before any switch starts, so reportLoginLineClick
                    // records the state at click time.
                    val isLogin = BiliAccount.get(context).isLogin
                    if (accountAdapter.isEditMode()) {
                        // The delete dialog is offered only from an Activity context; any other
                        // context ignores the click.
                        if (context is Activity) {
                            showDeleteAccountDialog(context, accountBean)
                        }
                    } else {
                        if (!accountBean.isCurrentAccount) {
                            switchToOtherAccount(accountBean)
                            reportLoginLineClick(isLogin)
                        } else {
                            val context = itemView.context
                            handleCurrentAccountClick(context, accountBean)
                            reportLogOutLineClick()
                        }
                    }
                }
            }
        }
    }

    /**
     * A null actionText changes only visibility and keeps whatever text was set before.
     */
    private fun updateActionText(showAction: Boolean, actionText: String?) {
        dividerView.visibleOrGone(showAction)
        pressOkTextView.visibleOrGone(showAction)
        if (actionText != null) {
            pressOkTextView.text = actionText
        }
    }

    /**
     * Stores the sign-out switch under the key plus a fixed suffix. isOpen true removes the entry;
     * false stores value, which must then be non-null or an Exception is thrown. A null key yields
     * the prefix "null". Example: mid 42, isOpen false and value 1 store 1 under
     * "42save_account_switch_is_open".
     */
    private fun saveSwitchState(isOpen: Boolean, key: String?, value: Int?) {
        val uid = key + "save_account_switch_is_open"
        when (isOpen) {
            true -> {
                TVSharedPreferenceHelper.getInstance().edit().remove(uid).apply()
            }
            false -> {
                value ?: throw Exception("value should not be null")
                TVSharedPreferenceHelper.getInstance().edit().putInt(uid, value).apply()
            }
        }
    }

    /**
     * Only an AppCompatActivity context opens the sign-out dialog; other contexts do nothing. The
     * stored switch is read, and seeded if missing, on an IO coroutine before the dialog is built
     * on the main thread.
     */
    private fun handleCurrentAccountClick(context: Context, accountBean: AccountBean) {
        when (context) {
            is AppCompatActivity -> {
                // self and adapter are captured here so the dialog callbacks reach this holder and
                // the adapter as they were at click time.
                val self = this
                val adapter = adapterReference()?.get()
                GlobalScope.launch(Dispatchers.IO) {
                    var isOpen = async(Dispatchers.IO) {
                        // Stored values are 1 for on and 0 for off.
                        self.readSwitchState(accountBean.accountInfo.mid.toString(), -1)
                    }.await()

                    // -1: no switch state saved yet for this account, take the adapter's one
                    when (isOpen == -1) {
                        true -> {
                            // Example: nothing is stored and the adapter's switch is open, so 1 is
                            // saved and the dialog opens with the switch on. Later dialogs for
                            // this account then read 1 directly.
                            withContext(Dispatchers.IO) {
                                saveSwitchState(
                                    false, accountBean.accountInfo.mid.toString(),
                                    when (adapter != null && adapter.isAccountSwitchOpen()) {
                                        true -> 1
                                        false -> 0
                                    }
                                )
                                isOpen = when (adapter != null && adapter.isAccountSwitchOpen()) {
                                    true -> 1
                                    false -> 0
                                }
                            }
                        }

                        false -> null
                    }

                    // The dialog is built and shown on the main thread. isSureClicked lives here
                    // so the detach callback can tell a confirm from a cancel.
                    withContext(Dispatchers.Main) {
                        var isSureClicked = false
                        val dialog = DialogFactory().createDialog(
                            SignOutDialog::class.java
                        )
                        // A null from the factory means no dialog appears and nothing further
                        // happens.
                        if (dialog != null) {
                            dialog.setIcons(adapter?.icons())
                                ?.setIconText(adapter?.iconText())
                                ?.setTitle(adapter?.title())
                                ?.setSubtitle(adapter?.subtitle())
                                ?.setSaveAccountSwitchOpen(isOpen == 1)
                                ?.setSaveAccountText(adapter?.saveAccountText())
                                ?.setButtonClickListener(object :
                                        SignOutDialog.OnButtonClickListener {
                                        // Cancel re-enables list interaction and leaves both the
                                        // account and its stored switch untouched.
                                        override fun onCancelButtonClick() {
                                            dialog.hideThisDialog()
                                            isSureClicked = false
                                            adapter?.interactionListener()
                                                ?.setInteractionEnabled(true)
                                        }

                                        // Confirm logs out. With the switch open, deletion from
                                        // history is skipped and 1 is stored. With it closed, the
                                        // account is deleted from history and its stored entry
                                        // removed. List interaction stays disabled until the
                                        // dialog has detached.
                                        override fun onSureButtonClick(isSwitchOpen: Boolean) {
                                            self.removeAccountInBackground(
                                                context, accountBean,
                                                !isSwitchOpen
                                            )
                                            self.saveSwitchState(
                                                !isSwitchOpen,
                                                accountBean.accountInfo.mid.toString(),
                                                when (isSwitchOpen) {
                                                    true -> 1
                                                    false -> 0
                                                }
                                            )
                                            // The listener is notified on a later main-loop pass,
                                            // with true because the signed-out account is the
                                            // current one.
                                            HandlerThreads.post(0) {
                                                self.adapterReference()
                                                    ?.get()?.accountSwitchListener()
                                                    ?.onSwitchChanged(true)
                                            }
                                            dialog.hideThisDialog()
                                            self.reportLogOutDetainmentConfirm(isSwitchOpen)
                                            isSureClicked = true
                                            adapter?.interactionListener()
                                                ?.setInteractionEnabled(false)
                                        }

                                        // Toggling the switch persists it at once, so the choice
                                        // survives even if the dialog is then cancelled.
                                        override fun onSwitchButtonClick(isSwitchOpen: Boolean) {
                                            self.saveSwitchState(
                                                false,
                                                accountBean.accountInfo.mid.toString(),
                                                when (isSwitchOpen) {
                                                    true -> 1
                                                    false -> 0
                                                }
                                            )
                                            self.reportLogOutDetainmentSwitch(isSwitchOpen)
                                        }
                                    })?.setLifeCycleListener(object :
                                        SignOutDialog.OnDialogLifecycleCallback {
                                        // After a confirm, the list is reloaded and interaction
                                        // re-enabled 200 ms after detach; a cancel has already
                                        // re-enabled it.
                                        override fun onAfterDetach() {
                                            if (isSureClicked) {
                                                HandlerThreads.postDelayed(0, {
                                                    self.adapterReference()?.get()?.refreshData()
                                                    adapter?.interactionListener()
                                                        ?.setInteractionEnabled(true)
                                                }, 200L)
                                            }
                                        }

                                        override fun onBeforeAttach() {
                                        }
                                    })?.showThisDialog(context)
                        }
                    }
                }
            }
            else -> null
        }
    }

    /**
     * Clears the media cache and blocks interaction, then runs a three-stage bolts chain:
     * background switch, UI update, background cleanup. Each stage receives the task of the stage
     * before it.
     */
    private fun switchToOtherAccount(accountBean: AccountBean) {
        IMediaCacheManager.Factory.INSTANCE.clear()
        adapterReference()?.get()?.interactionListener()?.setInteractionEnabled(false)
        val accountInfo = accountBean.accountInfo
        val context = FoundationAlias.getFapp()
        if (accountInfo != null) {
            val self = this
            // The first stage yields true only when a non-empty auth came back. The second turns
            // that into the AccountInfo to purge, or null. The third deletes a non-null result
            // from history.
            Task.callInBackground { switchAccountAndRequestInfo(context, accountInfo) }
                    .continueWith({
                        onSwitchAccountResult(self, accountBean, accountInfo, it)
                    }, Task.UI_THREAD_EXECUTOR)
                    .continueWith({
                        clearAccountAfterSwitch(context, it)
                    }, Task.BACKGROUND_EXECUTOR)
            // The click is reported as soon as the chain starts, without waiting for its outcome.
            reportAccountSwitchClick(accountInfo)
        }
    }

    /**
     * Edit-mode confirmation dialog whose title differs for the current account.
     */
    private fun showDeleteAccountDialog(
        context: Context,
        accountBean: AccountBean,
    ) {
        val builder = TvDialog.Builder(context)
        val title = when (accountBean.isCurrentAccount) {
            true -> context.getString(R.string.dialog_delete_current_account_title)
            false -> context.getString(R.string.dialog_delete_account_title)
        }
        builder.setType(1)
                .setTitle(title)
                .setPositiveButton(
                context.getString(R.string.confirm)
                ) { dialog, _ ->
                    dialog.dismiss()
                    // Deleting from edit mode always removes the account from history and drops
                    // its remembered switch; for the current account it also logs out.
                    removeAccountInBackground(context, accountBean, true)
                    saveSwitchState(true, accountBean.accountInfo.mid.toString(), null)
                    // The listener learns whether the removed account was the current one.
                    HandlerThreads.post(0) {
                        adapterReference()?.get()?.accountSwitchListener()?.onSwitchChanged(accountBean.isCurrentAccount)
                    }
                    reportSwitchAccountConfirm(accountBean)
                }
                .setNegativeButton(context.getString(R.string.logout_cancel)) { dialog, _ ->
                    dialog.dismiss()
                }
        val dialog = builder.create()
        dialog.show()
        // Exposure is reported when the dialog shows, with type 1 for the current account and 0
        // otherwise.
        reportDeleteConfirmExposure(accountBean.isCurrentAccount)
    }

    /**
     * Runs deleteAccountTask on the bolts background executor. isSourceOperation true also removes
     * the account from stored history and from the adapter.
     */
    private fun removeAccountInBackground(
        context: Context,
        accountBean: AccountBean,
        isSourceOperation: Boolean,
    ) {
        val self = this
        Task.callInBackground {
            deleteAccountTask(isSourceOperation, context, accountBean, self)
        }
    }

    /**
     * Option 4 marks a delete confirm in the switch-account report, whereas
     * reportAccountSwitchClick sends 3 for a plain switch.
     */
    private fun reportSwitchAccountConfirm(bean: AccountBean) {
        bean.accountInfo.let {
            InfoEyesReportHelper.reportGeneral(
                "tv_switchaccount_click", "4",
                InfoEyesReportHelper.fetchMid(it?.mid.toString())
            )
            NeuronReportHelper.reportClick("ott-platform.ott-login.switch-name.all.click", hashMapOf(
                "option" to "4"
            ))
        }
        NeuronReportHelper.reportClick("ott-platform.account.delete-confirm.confirm.click", mapOf(
            "type" to (if (bean.isCurrentAccount) "1" else "0")
        ))
    }

    private fun reportDeleteConfirmExposure(currentAccount: Boolean) {
        NeuronReportHelper.reportExposure("ott-platform.account.delete-confirm.0.show", mapOf(
            "type" to (if (currentAccount) "1" else "0")
        ))
    }

    /**
     * Reads the value saveSwitchState writes, building the key the same way. Returns defaultValue
     * when nothing is stored.
     */
    private fun readSwitchState(key: String?, defaultValue: Int): Int {
        return TVSharedPreferenceHelper.getInstance().optInteger(
            key + "save_account_switch_is_open",
            defaultValue
        )
    }

    /**
     * Status 1 means the switch was on, 0 off.
     */
    private fun reportLogOutDetainmentSwitch(isOpen: Boolean) {
        NeuronReportHelper.reportClick("ott-platform.account.log-out-detainment.switch.click", mapOf(
            "status" to when (isOpen) {
                true -> 1
                false -> 0
            }.toString()
        ))
    }

    /**
     * login_type is 1 when an account was logged in at click time, otherwise 0.
     */
    private fun reportLoginLineClick(isLogin: Boolean) {
        NeuronReportHelper.reportClick("ott-platform.account.line.login.click", mapOf(
            "login_type" to (if (isLogin) "1" else "0")
        ))
    }

    private fun reportLogOutLineClick() {
        NeuronReportHelper.reportClick("ott-platform.account.line.log-out.click", mapOf())
    }

    private fun reportLogOutDetainmentConfirm(isOpen: Boolean) {
        NeuronReportHelper.reportClick("ott-platform.account.log-out-detainment.confirm.click", mapOf(
            "status" to when (isOpen) {
                true -> 1
                false -> 0
            }.toString()
        ))
    }

    private fun reportAccountSwitchClick(accountInfo: AccountInfo) {
        InfoEyesReportHelper.reportGeneral(
            "tv_switchaccount_click", "1",
            InfoEyesReportHelper.fetchMid(accountInfo.mid.toString())
        )
        NeuronReportHelper.reportClick("ott-platform.ott-login.switch-name.all.click", hashMapOf("option" to "3"))
    }

    companion object {
        /**
         * Runs on a background thread. It first optionally deletes the account from history and
         * posts its removal from the adapter. If the bean is the current account, it then logs out
         * through unBindFamilyMode.
         */
        private fun deleteAccountTask(
            isSourceOperation: Boolean,
            context: Context,
            accountBean: AccountBean,
            self: AccountChooseViewHolder,
        ) {
            if (isSourceOperation) {
                AccountHistory.get(context).deleteAccount(accountBean.accountInfo,
                    LoginParamHelper.getLoginCommonParams())
                // Adapter changes are posted to the main thread because this code runs on a
                // background executor.
                HandlerThreads.post(0) { updateAdapterAfterDelete(self, accountBean) }
            }

            when (accountBean.isCurrentAccount) {
                // The logout callback runs onLogout and then, on the UI thread, refreshes
                // categories, clears the media cache, updates remote config and invalidates the
                // passport token. A non-current bean with isSourceOperation false leaves nothing
                // to do.
                true -> AccountHelper.unBindFamilyMode(object : UnBindFamily {
                    override fun logout() {
                        AccountHelper.onLogout(false).continueWith({
                            CategoryManager.refresh(
                                WeakReference(context),
                                true,
                                CategoryRefreshCallback()
                            )
                            IMediaCacheManager.Factory.INSTANCE.clear()
                            AppRemoteConfig.getInstance().update()
                            BiliPassport.get(FoundationAlias.getFapp()).notifyTokenInvalid()
                        }, Task.UI_THREAD_EXECUTOR)
                    }
                })
                else -> null
            }
        }

        private fun updateAdapterAfterDelete(
            self: AccountChooseViewHolder,
            accountBean: AccountBean,
        ) {
            self.adapterReference()?.get()?.removeAccount(accountBean)
        }

        /**
         * Receives the result of onSwitchAccountResult. Null, meaning the switch succeeded or
         * returned false, ends here. Otherwise the failed account is deleted from history and the
         * passport is told its token is invalid.
         */
        private fun clearAccountAfterSwitch(context: Application, t: Task<AccountInfo?>) {
            val params = t.result ?: return
            AccountHistory.get(FoundationAlias.getFapp())
                .deleteAccount(params, LoginParamHelper.getLoginCommonParams())
            BiliPassport.get(context).notifyTokenInvalid()
        }

        /**
         * Returns true only when switchAccount produced a non-empty auth, after using it to
         * request account and TV VIP info. A null or empty auth returns false.
         */
        private fun switchAccountAndRequestInfo(context: Application, accountInfo: AccountInfo): Boolean {
            val auth = AccountHistory.get(context).switchAccount(accountInfo,
                LoginParamHelper.getLoginCommonParams())
            if (!TextUtils.isEmpty(auth)) {
                val biliAccount = BiliAccount.get(context)
                biliAccount.requestForAccountInfoByAccessKey(auth)
                AccountHelper.requestForAccountInfoByTvVip(biliAccount, auth)
                return true
            }
            return false
        }

        /**
         * Runs on the UI thread. Success selects the account and calls onLogin with whether other
         * accounts remain. Any other outcome, including an exception, shows a toast, offers login
         * from an Activity, drops the row and re-enables interaction. Only a faulted task returns
         * accountInfo for purging.
         */
        private fun onSwitchAccountResult(
            self: AccountChooseViewHolder,
            accountBean: AccountBean,
            accountInfo: AccountInfo,
            task: Task<Boolean>,
        ): AccountInfo? {
            // With the adapter released, nothing is changed and null is returned, so the cleanup
            // stage does nothing either.
            val outerAdapter = self.adapterReference()?.get() ?: return null
            val context = self.itemView.context
            when (task.isCompleted && task.result == true) {
                true -> {
                    outerAdapter.selectAccount(accountBean)
                    val otherAccountExist = self.adapterReference()
                            ?.get()?.hasOtherAccount() ?: false
                    AccountHelper.onLogin(context, true, false, otherAccountExist, false)
                }
                else -> {
                    ToastHelper.showToastShort(
                        FoundationAlias.getFapp(),
                        R.string.account_invalid
                    )
                    if (context is Activity) {
                        LoginDialog.showLoginDialog(context, 0, "5")
                    }
                    outerAdapter.removeAccount(accountBean)
                    outerAdapter.interactionListener()?.setInteractionEnabled(true)
                }
            }
            return when (task.isFaulted) {
                true -> accountInfo
                false -> null
            }
        }

    }
}
