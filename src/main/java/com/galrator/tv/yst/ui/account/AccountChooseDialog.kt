package com.galrator.tv.yst.ui.account

import android.os.Bundle
import android.view.ViewGroup
import com.galrator.tv.yst.R
import com.galrator.tv.yst.databinding.DialogAccountChooseBinding

/** The account switch as a dialog over the current screen (route /account_dialog); a click outside the list closes it. */
class AccountChooseDialog : AccountActivity() {

    override fun getContentLayoutId(): Int = R.layout.dialog_account_choose

    override fun continueCreate(savedInstanceState: Bundle?) {
        val binding = DialogAccountChooseBinding.bind(findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0))
        binding.vPlaceholder.setOnClickListener { finish() }
        super.continueCreate(savedInstanceState)
    }
}
