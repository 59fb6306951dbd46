package com.galrator.tv.yst.ui.vip

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.galrator.tv.yst.R
import com.galrator.tv.yst.ui.base.BaseDialogFragment

/** The prompt that asks a guest to sign in before buying a membership. */
class LoginPromptDialogFragment : BaseDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ystui_dialog_fragment_vip_login_prompt, container, false)
    }

    fun showDialog(manager: FragmentManager?) {
        manager ?: return
        show(manager, TAG)
    }

    companion object {
        private const val TAG = "LoginPromptDialogFragment"

        fun newInstance(): LoginPromptDialogFragment = LoginPromptDialogFragment()
    }
}
