/*
 * Centered loading dialog fragment that shows an optional message and notifies a CancelListener
 * when the dialog is cancelled. newInstance puts the message into the arguments, onCreate reads it
 * back, and onViewCreated shows or hides the text view. showIfNotAdded and dismiss catch and
 * ignore exceptions from the fragment transactions, so callers do not have to check lifecycle
 * state first.
 */
package com.galrator.tv.yst.ui.main.content.dynamic

import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.FragmentManager
import com.vallevan.lib.binding.ViewBindingBinder
import com.vallevan.lib.util.res2Dimension
import com.vallevan.lib.util.setVisible
import com.vallevan.tab.DimenRes2
import com.vallevan.tab.LayoutIds
import com.vallevan.tab.ResourceIdConstants
import com.vallevan.tab.databinding.YsttabChoicenessRankDialogLoadingLayoutBinding

open class RankLoadingDialogFragment: AppCompatDialogFragment() {

    companion object {
        /**
         * The message goes into the arguments Bundle under params_message, so it is still there
         * when the fragment is re-created.
         */
        fun newInstance(msg: String? = ""): RankLoadingDialogFragment {
            return RankLoadingDialogFragment().apply {
                arguments = Bundle().apply {
                    putString("params_message", msg)
                }
            }
        }
    }

    private var listener: CancelListener? = null

    // Binds to the fragment's own root view
    private val bindingDelegate = ViewBindingBinder<YsttabChoicenessRankDialogLoadingLayoutBinding, RankLoadingDialogFragment>(YsttabChoicenessRankDialogLoadingLayoutBinding::class.java) {
        view
    }
    private var mBinding by bindingDelegate

    private var message: String? = ""

    private fun showSafely(manager: FragmentManager) {
        try {
            // The fragment's canonical class name serves as its tag.
            show(manager, javaClass.canonicalName)
        } catch (e: Exception) {
        }
    }

    fun showIfNotAdded(manager: FragmentManager?) {
        if (manager == null) {
            return
        }
        // isAdded stops the same instance from being shown twice; a destroyed manager cannot
        // commit the transaction.
        if (!isAdded && !manager.isDestroyed) {
            showSafely(manager)
        }
    }

    override fun dismiss() {
        try {
            // Dismisses even after state has been saved, where a plain dismiss would throw.
            dismissAllowingStateLoss()
        } catch (e: Exception) {
        }
    }

    fun setCancelListener(cancelListener: CancelListener?) {
        listener = cancelListener
    }

    /**
     * Runs only on a cancel, such as the back key, and not on dismiss.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        listener?.onCancel()
    }

    /**
     * 1.设置样式
     * 2.数据取出处理
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // ResourceIdConstants.layoutId is passed as the dialog theme.
        setStyle(STYLE_NORMAL, ResourceIdConstants.layoutId)
        showsDialog = true
        // A missing key gives an empty string and missing arguments give null; both hide the
        // message.
        message = arguments?.getString("params_message", "")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated with no parent; onStart sets the window size instead.
        return inflater.inflate(LayoutIds.rankLoadingDialog, null, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        mBinding = null
    }


    @RequiresApi(Build.VERSION_CODES.KITKAT)
    override fun onStart() {
        super.onStart()
        // The window becomes a centered square of loadingDialogSize with the content behind it
        // dimmed by 30%. The attributes are assigned back because edits to the returned object
        // take effect only once they are set again.
        dialog?.window?.let { w ->
            w.attributes?.apply {
                width = DimenRes2.loadingDialogSize.res2Dimension()
                height = DimenRes2.loadingDialogSize.res2Dimension()
                gravity = Gravity.CENTER
                dimAmount = 0.3f
            }.also { w.attributes = it }
        }
        // A touch outside does not cancel the dialog; the back key still can.
        dialog?.setCanceledOnTouchOutside(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A blank message such as "  " hides the text view, just as null or empty ones do.
        if (message.isNullOrBlank()) {
            mBinding?.tvMessage?.setVisible(false)
        } else {
            mBinding?.tvMessage?.text = message
            mBinding?.tvMessage?.setVisible(true)
        }
    }

}
