package com.galrator.tv.yst.widget.dialogfs

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.galrator.tv.yst.R

/**
 * Asks before signing out: what the account keeps (icons with their texts), a switch to keep the
 * account on this TV, and cancel / sure buttons. Setters chain; the callbacks report the buttons
 * and the dialog's attach and detach.
 */
class SignOutDialog : FullScreenDialog() {

    interface OnButtonClickListener {
        fun onCancelButtonClick()
        fun onSureButtonClick(isSwitchOpen: Boolean)
        fun onSwitchButtonClick(isSwitchOpen: Boolean)
    }

    interface OnDialogLifecycleCallback {
        fun onBeforeAttach()
        fun onAfterDetach()
    }

    private var icons: List<Int>? = null
    private var iconText: List<String>? = null
    private var title: String? = null
    private var subtitle: String? = null
    private var saveAccountText: String? = null
    private var switchOpen = false
    private var buttonClickListener: OnButtonClickListener? = null
    private var lifecycleCallback: OnDialogLifecycleCallback? = null

    override fun getLayoutId(): Int = R.layout.dialog_sign_out

    fun setIcons(icons: List<Int>?): SignOutDialog? = apply { this.icons = icons }

    fun setIconText(iconText: List<String>?): SignOutDialog? = apply { this.iconText = iconText }

    fun setTitle(title: String?): SignOutDialog? = apply { this.title = title }

    fun setSubtitle(subtitle: String?): SignOutDialog? = apply { this.subtitle = subtitle }

    fun setSaveAccountSwitchOpen(open: Boolean): SignOutDialog? = apply { switchOpen = open }

    fun setSaveAccountText(text: String?): SignOutDialog? = apply { saveAccountText = text }

    fun setButtonClickListener(listener: OnButtonClickListener?): SignOutDialog? =
        apply { buttonClickListener = listener }

    fun setLifeCycleListener(callback: OnDialogLifecycleCallback?): SignOutDialog? =
        apply { lifecycleCallback = callback }

    /** Shows the dialog over the given activity; other contexts can't hold it and show nothing. */
    fun showThisDialog(context: Context) {
        val activity = context as? FragmentActivity ?: return
        lifecycleCallback?.onBeforeAttach()
        show(activity.supportFragmentManager, TAG)
    }

    fun hideThisDialog() {
        if (isAdded) dismissAllowingStateLoss()
    }

    override fun afterStart() {
        val root = mRootView ?: return
        root.findViewById<TextView>(R.id.sign_out_title)?.text = title
        root.findViewById<TextView>(R.id.sign_out_subtitle)?.text = subtitle
        root.findViewById<LinearLayout>(R.id.sign_out_icons)?.let { row ->
            row.removeAllViews()
            icons?.forEachIndexed { i, icon ->
                row.addView(ImageView(row.context).apply { setImageResource(icon) })
                iconText?.getOrNull(i)?.let { text -> row.addView(TextView(row.context).apply { this.text = text }) }
            }
        }
        val switch = root.findViewById<TextView>(R.id.sign_out_save_account)
        switch?.text = saveAccountText
        switch?.isSelected = switchOpen
        switch?.setOnClickListener {
            switchOpen = !switchOpen
            it.isSelected = switchOpen
            buttonClickListener?.onSwitchButtonClick(switchOpen)
        }
        root.findViewById<View>(R.id.sign_out_cancel)?.setOnClickListener { buttonClickListener?.onCancelButtonClick() }
        root.findViewById<View>(R.id.sign_out_sure)?.apply {
            setOnClickListener { buttonClickListener?.onSureButtonClick(switchOpen) }
            // Once the window is attached: before, the new window is still in touch mode, where OK can't take the
            // focus, and its first layout gives it to the switch.
            post { requestFocus() }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        lifecycleCallback?.onAfterDetach()
    }

    companion object {
        private const val TAG = "SignOutDialog"
    }
}
