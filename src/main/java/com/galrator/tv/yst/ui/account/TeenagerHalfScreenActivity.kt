package com.galrator.tv.yst.ui.account

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSONObject
import com.bilibili.api.BiliConfig
import com.bilibili.droid.ToastHelper
import com.bilibili.lib.account.BiliAccount
import com.bilibili.okretro.BiliApiDataCallback
import com.bilibili.okretro.ServiceGenerator
import com.galrator.tv.yst.R
import com.galrator.tv.yst.api.accountmode.AccountModeApiService
import com.galrator.tv.yst.preference.storage.HomeModeStorage
import com.galrator.tv.yst.ui.base.BaseActivity

/**
 * The account mode chooser (route /teenager_half_screen): personal (signed in), home or teenager.
 * Leaving teenager mode needs the guardian's check first (ModeChangeVerifyActivity).
 */
class TeenagerHalfScreenActivity : BaseActivity() {

    private var pendingMode = 0

    override fun getContentLayoutId(): Int = R.layout.activity_teenager_half_screen

    override fun continueCreate(savedInstanceState: Bundle?) {
        val modes = ArrayList<Int>()
        if (BiliAccount.get(this).isLogin) modes.add(HomeModeStorage.PERSONAL_MODE)
        modes.add(if (BiliAccount.get(this).isLogin) HomeModeStorage.LOGIN_HOME_MODE else HomeModeStorage.HOME_MODE)
        modes.add(HomeModeStorage.TEENAGR_MODE)
        val list = findViewById<RecyclerView>(R.id.activity_teenager_recyclerview)!!
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = ModeAdapter(modes, HomeModeStorage.getInstance().getCurrentAccountMode())
        list.post { list.getChildAt(0)?.requestFocus() }
    }

    private fun onModeChosen(mode: Int) {
        val current = HomeModeStorage.getInstance().getCurrentAccountMode()
        if (mode == current) {
            finish()
        } else if (current == HomeModeStorage.TEENAGR_MODE) {
            pendingMode = mode
            startActivityForResult(Intent(this, ModeChangeVerifyActivity::class.java), REQUEST_VERIFY)
        } else {
            switchMode(this, mode, R.string.teenager_change_mode_success)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_VERIFY && resultCode == RESULT_OK && pendingMode != 0) {
            switchMode(this, pendingMode, R.string.teenager_change_mode_success)
        }
    }

    private inner class ModeAdapter(private val modes: List<Int>, private val current: Int) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.recycler_view_item_account_teenager_mod, parent, false)
            return object : RecyclerView.ViewHolder(view) {}
        }

        override fun getItemCount(): Int = modes.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val mode = modes[position]
            holder.itemView.findViewById<TextView>(R.id.title)!!.setText(
                when (mode) {
                    HomeModeStorage.PERSONAL_MODE -> R.string.teenager_mode_personal
                    HomeModeStorage.TEENAGR_MODE -> R.string.teenager_mode_teenager
                    else -> R.string.teenager_mode_home
                }
            )
            holder.itemView.findViewById<ImageView>(R.id.teenager_item_img)!!.visibility =
                if (mode == current) View.VISIBLE else View.INVISIBLE
            holder.itemView.setOnClickListener { onModeChosen(mode) }
        }
    }

    companion object {
        private const val REQUEST_VERIFY = 1

        /**
         * Switches the account mode on the server (POST /x/tv/mode/switch) and then here; the page
         * finishes with RESULT_OK, or stays with a toast when the server refuses.
         */
        fun switchMode(activity: Activity, mode: Int, @StringRes successText: Int) {
            val accessKey = BiliAccount.get(activity).accessKey ?: ""
            ServiceGenerator.createService(AccountModeApiService::class.java)
                .commonSwitchMode(accessKey, BiliConfig.touristAccessKey, mode.toString())
                .enqueue(object : BiliApiDataCallback<JSONObject>() {
                    override fun isCancel(): Boolean = activity.isFinishing

                    override fun onDataSuccess(data: JSONObject?) {
                        HomeModeStorage.getInstance().setCurrentAccountMode(activity, mode)
                        ToastHelper.showToastShort(activity, successText)
                        activity.setResult(Activity.RESULT_OK)
                        activity.finish()
                    }

                    override fun onError(t: Throwable?) {
                        ToastHelper.showToastShort(activity, R.string.teenager_change_mode_error)
                    }
                })
        }
    }
}
