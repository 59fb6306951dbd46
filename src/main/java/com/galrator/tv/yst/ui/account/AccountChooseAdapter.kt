package com.galrator.tv.yst.ui.account

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.bilibili.lib.account.AccountHistory
import com.bilibili.lib.account.BiliAccount
import com.bilibili.lib.account.model.AccountBean
import com.bilibili.lib.foundation.FoundationAlias
import com.bilibili.lib.image.TvImageLoader
import com.galrator.tv.yst.R
import java.lang.ref.WeakReference
import androidx.recyclerview.widget.RecyclerView

/**
 * The saved accounts, then two action rows: add an account (sign-in) and manage (edit mode, where
 * a click deletes a row).
 */
class AccountChooseAdapter(
    private val activity: Activity,
    private val requestCode: Int,
    private val interactionListener: InteractionListener?,
    private val accountSwitchListener: AccountSwitchListener?
) : RecyclerView.Adapter<BaseAccountViewHolder>() {

    private val accounts = ArrayList<AccountBean>()
    private var editMode = false

    init {
        refreshData()
    }

    fun refreshData() {
        accounts.clear()
        AccountHistory.get(activity).getAccountHistory(activity)?.let { accounts.addAll(it) }
        notifyDataSetChanged()
    }

    fun isEditMode(): Boolean = editMode

    fun isLoggedIn(): Boolean = BiliAccount.get(FoundationAlias.getFapp()).isLogin

    /** Whether a sign-out keeps the account in the list unless the user turns it off. */
    fun isAccountSwitchOpen(): Boolean = true

    fun icons(): List<Int> = emptyList()

    fun iconText(): List<String> = emptyList()

    fun title(): String = activity.getString(R.string.sign_out_dialog_title)

    fun subtitle(): String = activity.getString(R.string.sign_out_dialog_subtitle)

    fun saveAccountText(): String = activity.getString(R.string.sign_out_dialog_save_account)

    fun interactionListener(): InteractionListener? = interactionListener

    fun accountSwitchListener(): AccountSwitchListener? = accountSwitchListener

    fun hasOtherAccount(): Boolean = accounts.size > 1

    fun selectAccount(bean: AccountBean) {
        accounts.forEach { it.isCurrentAccount = it === bean }
        notifyDataSetChanged()
    }

    fun removeAccount(bean: AccountBean) {
        if (accounts.remove(bean)) notifyDataSetChanged()
    }

    override fun getItemCount(): Int = accounts.size + 2

    override fun getItemViewType(position: Int): Int = when (position - accounts.size) {
        0 -> TYPE_ADD
        1 -> TYPE_MANAGE
        else -> TYPE_ACCOUNT
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseAccountViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == TYPE_ACCOUNT) {
            AccountChooseViewHolder(inflater.inflate(R.layout.recycler_view_item_account_choose, parent, false), WeakReference(this))
        } else {
            BaseAccountViewHolder(inflater.inflate(R.layout.ui_account_add_and_delete_holder_layout, parent, false), WeakReference(this))
        }
    }

    override fun onBindViewHolder(holder: BaseAccountViewHolder, position: Int) {
        when (holder) {
            is AccountChooseViewHolder -> {
                val bean = accounts[position]
                holder.itemView.tag = bean
                holder.nameView.text = bean.accountInfo.userName
                TvImageLoader.get().displayImage(bean.accountInfo.avatar, holder.portraitView)
                holder.loginTextView.setText(if (bean.isCurrentAccount) R.string.account_current else R.string.account_saved)
            }
            else -> {
                val action = holder.itemView.findViewById<TextView>(R.id.tv_action)!!
                if (getItemViewType(position) == TYPE_ADD) {
                    action.setText(R.string.account_add)
                    holder.itemView.setOnClickListener {
                        AccountHelper.openSignInManager(activity, requestCode) { it.put("from", "5") }
                    }
                } else {
                    action.setText(if (editMode) R.string.account_manage_done else R.string.account_manage)
                    holder.itemView.setOnClickListener {
                        editMode = !editMode
                        notifyDataSetChanged()
                    }
                }
            }
        }
    }

    interface InteractionListener {
        fun setInteractionEnabled(enabled: Boolean)
    }

    interface AccountSwitchListener {
        /** [current]: the signed-in account itself was signed out or removed. */
        fun onSwitchChanged(current: Boolean)
    }

    companion object {
        private const val TYPE_ACCOUNT = 0
        private const val TYPE_ADD = 1
        private const val TYPE_MANAGE = 2
    }
}
