/*
 * Confirmation dialog for a VIP transfer, started for a result with a user name and a remaining
 * time passed as extras. continueCreate reads the extras, wires both buttons for clicks and focus,
 * puts initial focus on cancel, and builds a message in which the name and time are bold and pink.
 * Confirm returns RESULT_OK. Cancel finishes without setting a result, so the caller receives
 * RESULT_CANCELED.
 */
package com.galrator.tv.yst.ui.setting

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView
import com.bilibili.lib.tribe.core.internal.Hooks
import com.galrator.tv.yst.R
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.ui.base.BaseActivity
import com.galrator.tv.yst.widget.DrawTextView
import tv.danmaku.android.log.BLog

class VipMoveConfirmActivity : BaseActivity(), View.OnClickListener, View.OnFocusChangeListener {

    /**
     * Replaced in continueCreate with the value from the launching intent.
     */
    private var userName: String = ""
    private var expireTime: String = ""
    private var messageView: TextView? = null

    companion object {
        fun start(context: Activity, requestCode: Int, userName: String, time: String) {
            // Launch failures, such as an undeclared activity, are caught and only logged, so the
            // caller then gets no result for requestCode.
            try {
                val intent = Intent(context, VipMoveConfirmActivity::class.java)
                intent.putExtra("username", userName)
                intent.putExtra("time", time)
                context.startActivityForResult(intent, requestCode)
                BLog.e("VipMoveConfirmActivity", "start")
            } catch (e: Exception) {
                e.printStackTrace()
                BLog.e("VipMoveConfirmActivity", "start error:${e.message}")
            }
        }
    }

    override fun continueCreate(savedInstanceState: Bundle?) {
        BLog.e("VipMoveConfirmActivity", "continueCreate")
        // Both extras are required; an intent missing either one throws here on the !!.
        userName = intent.getStringExtra("username")!!
        expireTime = intent.getStringExtra("time")!!
        messageView = findViewById(R.id.tv_message)!!
        val confirmView = findViewById<TextView>(R.id.confirm_view)!!
        val cancelView = findViewById<TextView>(R.id.cancel_view)!!
        val title = findViewById<TextView>(R.id.title)!!
        title.text = getString(R.string.vip_move)
        confirmView.setOnClickListener(this)
        cancelView.setOnClickListener(this)
        confirmView.setOnFocusChangeListener(this)
        cancelView.setOnFocusChangeListener(this)
        // Starting on cancel means the first select press dismisses the dialog rather than
        // confirming.
        cancelView.requestFocus()

        BLog.e("VipMoveConfirmActivity", "continueCreate init,$confirmView,$cancelView")
        // Appending a SpannableString copies its spans shifted by the builder's current length.
        // The lead-in has 6 characters, so for userName "abc" the name spans cover 6 to 9.
        // EXCLUSIVE_EXCLUSIVE stops the text appended next from taking on the bold and colour.
        val spannableStringBuilder = SpannableStringBuilder("转移后账号 ")
        val userNameSpannableString = SpannableString(userName).apply {
            setSpan(StyleSpan(Typeface.BOLD), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(ForegroundColorSpan(TvUtils.getColor(R.color.pink)), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        val timeSpannableString = SpannableString(expireTime).apply {
            setSpan(StyleSpan(Typeface.BOLD), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(ForegroundColorSpan(TvUtils.getColor(R.color.pink)), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        spannableStringBuilder.append(userNameSpannableString)
        spannableStringBuilder.append(" 超级大会员剩余时长 ")
        spannableStringBuilder.append(timeSpannableString)
        messageView?.text = spannableStringBuilder
        BLog.e("VipMoveConfirmActivity", "continueCreate,desc:$spannableStringBuilder")
    }

    override fun getContentLayoutId(): Int {
        return R.layout.dialog_vip_move_confirm
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.confirm_view -> {
                setResult(Activity.RESULT_OK)
                finish()
            }
            R.id.cancel_view -> finish()
        }
    }

    /**
     * Only DrawTextView buttons react. Focus turns on fake bold in their paint and is passed to
     * setUpEnabled; other views are ignored.
     */
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        (v as? DrawTextView)?.let {
            it.setUpEnabled(hasFocus)
            it.paint?.isFakeBoldText = hasFocus
        }
    }

    override fun attachBaseContext(context: Context?) {
        super.attachBaseContext(Hooks.hookAttachContext(this, context))
    }
}
