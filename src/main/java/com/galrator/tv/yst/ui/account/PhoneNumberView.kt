/*
 * A TV login view that collects a phone number and then a verification code, both typed on a
 * 4-column numeric keypad RecyclerView whose adapter calls back into appendDigit, deleteDigit and
 * clearInput. Those three methods branch on isVerifyShowing, so the same keypad events edit either
 * the phone text or the code cells, depending on whether the verify layout is visible.
 * bindListener must run first, because it looks up the phone-stage views and sets the lateinit
 * listener. showVerifyFor then switches to the verify stage and starts a 60-second countdown
 * driven by CountdownHandler, and results leave through PhoneNumberListener.
 */
package com.galrator.tv.yst.ui.account

import android.content.Context
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bilibili.droid.StringFormatter
import com.bilibili.droid.ToastHelper
import com.galrator.tv.yst.R
import com.galrator.tv.yst.report.InfoEyesReportHelper
import com.galrator.tv.yst.report.NeuronReportHelper
import java.lang.ref.WeakReference

class PhoneNumberView : LinearLayout, View.OnClickListener, NumberInputTarget {

    private var getCodeButton: Button? = null
    private var keyPadView: RecyclerView? = null
    private var phoneLayout: View? = null

    internal var phoneCode: String? = null

    private var verifyLayout: View? = null
    private var verifyKeyPadView: RecyclerView? = null
    private var tipView: TextView? = null
    private var getVerifyCodeButton: TextView? = null

    private var authCodeLayout: LinearLayout? = null
    /**
     * Set by showVerifyCode and passed back with the token in onVerifyCodeEntered;
     * hideVerifyLayout resets it to "", which makes the resend button do nothing.
     */
    private var verifyPhone: String? = null
    private var verifyToken: String? = null

    private var phoneText: TextView? = null
    private var phoneIcon: View? = null

    /**
     * Assigned only in bindListener, so submitting a number or completing a code before that call
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var phoneNumberListener: PhoneNumberListener

    // Index of the next auth code cell to fill
    private var codeIndex = 0
    /**
     * Replaced on every showVerifyCode; the methods that stop the countdown remove all of its
     * pending messages.
     */
    private var countdownHandler: CountdownHandler? = null

    constructor(context: Context?) : super(context) {
        inflateLayout()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        inflateLayout()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        inflateLayout()
    }

    /**
     * Only inflates; child views are looked up later by bindListener and showVerifyCode, so the
     * view fields stay null until then.
     */
    private fun inflateLayout() {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.login_view_phone_number, this, true)
    }

    /**
     * The target RecyclerView is chosen from the current visibility of the verify layout, so
     * callers must change visibility first; each call installs a fresh adapter.
     */
    private fun initKeyPad() {
        val adapter = NumKeyPadAdapter(context, this)
        if (isVerifyShowing()) {
            verifyKeyPadView?.layoutManager = object : GridLayoutManager(context, 4) {}
            verifyKeyPadView?.adapter = adapter
        } else {
            keyPadView?.layoutManager = object : GridLayoutManager(context, 4) {}
            keyPadView?.adapter = adapter
        }
    }

    private fun showVerifyCode(phone: String?, token: String?) {
        verifyLayout = findViewById(R.id.ll_verify)
        // Made visible before initKeyPad and clearInput so both act on the verify stage, and
        // clearInput resets codeIndex to 0.
        verifyLayout?.visibility = View.VISIBLE
        verifyKeyPadView = findViewById(R.id.rv_key_verify_pad)
        authCodeLayout = findViewById(R.id.ll_auth_code)
        getVerifyCodeButton = findViewById(R.id.bt_get_verify_code)
        tipView = findViewById(R.id.tv_tip)
        initKeyPad()
        verifyKeyPadView?.requestFocus()
        verifyPhone = phone
        verifyToken = token
        clearInput()
        if (!TextUtils.isEmpty(verifyPhone)) {
            tipView?.text =
                verifyPhone?.let {
                    // The format string is fetched without arguments (empty message), then the
                    // phone number is formatted into it here.
                    StringFormatter.format(
                        getViewString(
                            this,
                            R.string.message_auth_code_send_tip,
                            ""
                        ),
                        it
                    )
                }
        }
        getVerifyCodeButton?.setOnClickListener(this)
        // Pending ticks of the previous handler are dropped before it is replaced; otherwise both
        // would keep updating the resend button.
        countdownHandler?.removeCallbacksAndMessages(null)
        countdownHandler = CountdownHandler(WeakReference(this))
        countdownHandler?.sendEmptyMessage(60)
        InfoEyesReportHelper.reportVisit("tv_verificationcode_view", "")
    }

    private fun getAuthCode() {
        val phone = phoneNumber
        // Accepts only 11 characters not starting with '0', e.g. "01234567890" is rejected with a
        // toast and nothing is submitted.
        if (TextUtils.isEmpty(phone) || phone == null || phone.length != 11 || '0' == phone[0]) {
            ToastHelper.showToastShort(context, "请输入正确的手机号码")
            return
        }
        phoneNumberListener.onPhoneNumberSubmit(phone)
    }

    /**
     * Joins the text of the first child of each cell in order; empty cells add nothing, so three
     * filled cells of six give a 3-character string.
     */
    private fun getVerificationCode(): String {
        val childCount = authCodeLayout?.childCount ?: return ""
        if (childCount <= 0) return ""
        val code = StringBuilder()
        for (index in 0 until childCount) {
            val child = (authCodeLayout?.getChildAt(index) as ViewGroup).getChildAt(0)
            if (child is TextView) {
                code.append(child.text)
            }
        }
        return code.toString()
    }

    override fun deleteDigit() {
        if (!isVerifyShowing()) {
            phoneText?.run {
                val origin = text
                if (!TextUtils.isEmpty(origin)) {
                    text = origin.subSequence(0, origin.length - 1).toString()
                }
            }
            // Recomputed after the deletion: deleting from 11 digits leaves 10, which dims the
            // button and hides the icon.
            phoneText?.takeIf { it.length() == 11 }?.let {
                getCodeButton?.setTextColor(context.resources.getColor(R.color.white))
                phoneIcon?.visibility = View.VISIBLE
            } ?: let {
                getCodeButton?.setTextColor(context.resources.getColor(R.color.white_40))
                phoneIcon?.visibility = View.GONE
            }
        } else {
            authCodeLayout?.run {
                val childLength = childCount
                // codeIndex points at the next empty cell, so the cell to clear is the one before
                // it; at 0 there is nothing to delete.
                if (codeIndex in 1..childLength) {
                    codeIndex--
                    val child = (getChildAt(codeIndex) as ViewGroup).getChildAt(0)
                    if (child is TextView) {
                        child.text = null
                    }
                }
            }
        }
    }

    override fun appendDigit(text: CharSequence) {
        if (!isVerifyShowing()) {
            // The length is checked before appending, so 10 digits plus "5" makes 11 and moves
            // focus to the get-code button; a 12th digit dims it again.
            phoneText?.takeIf { it.length() + text.length == 11 }?.let {
                getCodeButton?.requestFocus()
                getCodeButton?.setTextColor(context.resources.getColor(R.color.white))
                phoneIcon?.visibility = View.VISIBLE
            } ?: let {
                getCodeButton?.setTextColor(context.resources.getColor(R.color.white_40))
                phoneIcon?.visibility = View.GONE
            }
            phoneText?.let {
                val originDigit = it.text
                it.text =
                    if (TextUtils.isEmpty(originDigit)) text.toString() else "$originDigit$text"
            }
        } else {
            authCodeLayout?.run {
                val lastPos = childCount - 1
                // Once the last cell is filled, codeIndex equals childCount and further digits are
                // ignored until a delete or clear.
                if (codeIndex !in 0..lastPos) return
                val child = (getChildAt(codeIndex) as ViewGroup).getChildAt(0)
                if (child is TextView) {
                    child.text = text
                }
                // Submits only when the last cell is filled and the joined code has 6 characters,
                // e.g. six cells of one digit each.
                if (codeIndex == lastPos) {
                    val verifyCode = getVerificationCode()
                    if (verifyCode.length == 6) {
                        phoneNumberListener.onVerifyCodeEntered(verifyPhone, verifyCode, verifyToken)
                    }
                }
                codeIndex++
            }
        }
    }

    override fun clearInput() {
        if (!isVerifyShowing()) {
            phoneText?.text = null
            getCodeButton?.setTextColor(context.resources.getColor(R.color.white_40))
            phoneIcon?.visibility = View.GONE
        } else {
            // Clears every code cell and restarts entry at the first one.
            val childCount = authCodeLayout?.childCount ?: 0
            for (index in 0 until childCount) {
                val child = (authCodeLayout?.getChildAt(index) as ViewGroup).getChildAt(0)
                if (child is TextView) {
                    child.text = null
                }
            }
            codeIndex = 0
        }
    }

    /**
     * A null or empty message fetches the resource without format arguments.
     */
    fun getViewString(view: View, resId: Int, message: String?): String {
        return if (TextUtils.isEmpty(message)) view.context.getString(resId) else view.context.getString(resId, message)
    }

    fun resetView() {
        phoneLayout?.visibility = View.GONE
        hideVerifyLayout()
    }

    /**
     * The verify layout is hidden before clearInput runs, so clearInput takes the phone branch and
     * clears the phone text; the code cells are cleared on the next showVerifyCode.
     */
    fun hideVerifyLayout() {
        if (isVerifyShowing()) {
            countdownHandler?.removeCallbacksAndMessages(null)
        }
        verifyLayout?.visibility = View.GONE
        verifyPhone = ""
        clearInput()
    }

    /**
     * Looks up the phone-stage views and wires the keypad and get-code button; must precede any
     * input or click handling.
     */
    fun bindListener(listener: PhoneNumberListener, view: TextView?) {
        phoneLayout = findViewById(R.id.ll_phone_number)
        keyPadView = findViewById(R.id.rv_key_pad)
        phoneText = findViewById(R.id.tv_phone)
        phoneIcon = findViewById(R.id.iv_phone)
        getCodeButton = findViewById(R.id.bt_get_code)
        initKeyPad()
        getCodeButton?.setOnClickListener(this)
        phoneNumberListener = listener
    }

    /**
     * Yields the text only when it is a String; any other CharSequence gives null, which
     * getAuthCode and showVerifyFor treat as no number.
     */
    val phoneNumber: String?
        get() {
            val text = phoneText?.text
            return if (text is String) {
                text
            } else {
                null
            }
        }

    fun isActionView(view: View?): Boolean {
        return view == getCodeButton || view == getVerifyCodeButton
    }

    /**
     * In a 4-column grid, positions 0, 4 and 8 start the first three rows; a RecyclerView that is
     * neither keypad falls back to position 0 and so counts as left column.
     */
    fun isLeftColumnItem(view: View?): Boolean {
        if (view == null || view.parent !is RecyclerView) {
            return false
        }
        val pos = when (view.parent) {
            keyPadView -> {
                (keyPadView?.layoutManager as LinearLayoutManager).getPosition(view)
            }
            verifyKeyPadView -> {
                (verifyKeyPadView?.layoutManager as LinearLayoutManager).getPosition(view)
            }
            else -> {
                0
            }
        }
        return pos == 0 || pos == 4 || pos == 8
    }

    /**
     * Positions 0 to 3 form the first row of the 4-column grid; the same fallback to 0 applies.
     */
    fun isTopRowItem(view: View?): Boolean {
        if (view == null || view.parent !is RecyclerView) {
            return false
        }
        val pos = when (view.parent) {
            keyPadView -> {
                (keyPadView?.layoutManager as LinearLayoutManager).getPosition(view)
            }
            verifyKeyPadView -> {
                (verifyKeyPadView?.layoutManager as LinearLayoutManager).getPosition(view)
            }
            else -> {
                0
            }
        }
        return pos in 0..3
    }

    fun isVerifyShowing(): Boolean {
        // False until showVerifyCode has looked up the layout, since the field is null before
        // then.
        return verifyLayout?.visibility == View.VISIBLE
    }

    /**
     * While time is positive the button shows the seconds left and stays dim; at 0 it is restored
     * and made focusable again, undoing startCountdown.
     */
    fun updateCountdown(time: Int) {
        val showText: String
        if (time > 0) {
            showText = getViewString(this, R.string.get_phone_auth_code, "") + "   (${time}s)"
            getVerifyCodeButton?.setTextColor(context.resources.getColor(R.color.white_40))
        } else {
            showText = getViewString(this, R.string.get_phone_auth_code, "")
            getVerifyCodeButton?.setTextColor(context.resources.getColor(R.color.white))
            getVerifyCodeButton?.isFocusable = true
            getVerifyCodeButton?.isFocusableInTouchMode = true
        }
        getVerifyCodeButton?.text = showText
    }

    /**
     * initKeyPad runs before hideVerifyLayout, so it binds whichever keypad the current visibility
     * selects.
     */
    fun showPhoneInput() {
        phoneLayout?.visibility = View.VISIBLE
        initKeyPad()
        hideVerifyLayout()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.bt_get_code -> {
                getAuthCode()
                InfoEyesReportHelper.reportGeneral("tv_message_click", "1")
                val map = HashMap<String, String>().apply {
                    put("option", "1")
                }
                NeuronReportHelper.reportClick("ott-platform.ott-login.phone-code.all.click", map)
            }

            // Resends to the stored verifyPhone; after hideVerifyLayout it is "" and the click
            // only reports.
            R.id.bt_get_verify_code -> {
                if (!TextUtils.isEmpty(verifyPhone)) {
                    verifyPhone?.let { phoneNumberListener.onPhoneNumberSubmit(it) }
                }
                InfoEyesReportHelper.reportGeneral("tv_verificationcode_click", "3")
            }
        }
    }

    /**
     * The argument is used as the token; if it or the current number is null, nothing changes and
     * false is returned.
     */
    fun showVerifyFor(s: String?): Boolean {
        val num = phoneNumber
        if (s == null || num == null) {
            return false
        } else {
            showVerifyCode(num, s)
            phoneLayout?.visibility = View.GONE
            return true
        }
    }

    fun stopCountdown() {
        countdownHandler?.removeCallbacksAndMessages(null)
    }

    /**
     * Restarts the count from 60 on the handler from showVerifyCode; with no handler yet, only the
     * focusability changes.
     */
    fun startCountdown() {
        countdownHandler?.sendEmptyMessage(60)
        getVerifyCodeButton?.isFocusable = false
        getVerifyCodeButton?.isFocusableInTouchMode = false
    }

    fun setKeyPadFocus(index: Int) {
        // Posted so it runs after layout; the index counts attached child views, not adapter
        // positions.
        keyPadView?.post { keyPadView?.getChildAt(index)?.requestFocus() }
    }

    // Counts down once per second, carrying the remaining seconds in msg.what
    class CountdownHandler(private val viewRef: WeakReference<PhoneNumberView?>) : Handler() {
        /**
         * Holding the view weakly avoids keeping it alive; each tick posts what - 1 one second
         * later, so starting at 60 gives 61 updates ending at 0.
         */
        override fun handleMessage(msg: Message) {
            val view = viewRef.get()
            view ?: return
            val time = msg.what
            view.updateCountdown(time)
            if (time > 0) {
                sendEmptyMessageDelayed(time - 1, 1000)
            }
        }
    }

    /**
     * onPhoneNumberSubmit receives a validated 11-character number or a resend;
     * onVerifyCodeEntered receives the stored phone, the 6-character code and the token.
     */
    interface PhoneNumberListener {
        fun onPhoneNumberSubmit(phoneNumber: String)

        fun onVerifyCodeEntered(phone: String?, code: String?, token: String?)
    }


}
