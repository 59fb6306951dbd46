package com.galrator.tv.yst.ui.account

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galrator.tv.yst.R
import com.galrator.tv.yst.ui.base.BaseActivity

/**
 * Account switch (route /account): the accounts signed in on this set, to switch to, sign out of
 * or delete, and a row to add one. Keys are held while a switch runs.
 */
open class AccountActivity : BaseActivity(), AccountChooseAdapter.InteractionListener,
    AccountChooseAdapter.AccountSwitchListener {

    protected lateinit var adapter: AccountChooseAdapter
    private var interactionEnabled = true

    override fun getContentLayoutId(): Int = R.layout.activity_account

    override fun continueCreate(savedInstanceState: Bundle?) {
        val list = findViewById<RecyclerView>(R.id.rv)!!
        list.layoutManager = LinearLayoutManager(this)
        adapter = AccountChooseAdapter(this, REQUEST_SIGN_IN, this, this)
        list.adapter = adapter
        list.post { list.getChildAt(0)?.requestFocus() }
    }

    override fun setInteractionEnabled(enabled: Boolean) {
        interactionEnabled = enabled
    }

    override fun onSwitchChanged(current: Boolean) {
        adapter.refreshData()
    }

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        if (!interactionEnabled) return true
        return super.dispatchKeyEvent(event)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_SIGN_IN && resultCode == RESULT_OK) {
            setResult(RESULT_OK)
            finish()
        }
    }

    companion object {
        const val REQUEST_SIGN_IN = 1001
    }
}
