package com.galrator.tv.yst.ui.personal

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.galrator.tv.yst.R
import com.galrator.tv.yst.ui.base.BaseActivity

/** The personal centre (route /myinfo): hosts MainMyFragment. */
class MainMyActivity : BaseActivity() {

    private var mineFragment: MainMyFragment? = null

    override fun getContentLayoutId(): Int = R.layout.activity_main_my

    override fun continueCreate(savedInstanceState: Bundle?) {
        val manager = supportFragmentManager
        mineFragment = manager.findFragmentByTag(TAG) as? MainMyFragment ?: MainMyFragment().also {
            manager.beginTransaction().add(R.id.container, it, TAG).commitNowAllowingStateLoss()
        }
    }

    /** The "Change mode" row: the page asks the account's mode, then opens the mode change or switches to it. */
    fun refreshMineFragment() {
        mineFragment?.queryFamilyMode2()
    }

    companion object {
        private const val TAG = "MainMyFragment"

        @JvmStatic
        fun start(context: Context?) {
            context ?: return
            context.startActivity(Intent(context, MainMyActivity::class.java))
        }
    }
}
