package com.galrator.tv.yst.ui.account

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import com.bilibili.droid.ToastHelper
import com.galrator.tv.yst.R

/** The user name and password tab of the sign-in dialog. */
class AccountView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val nameInput: EditText
    private val passwordInput: EditText
    private val loginButton: Button

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.login_view_account, this, true)
        nameInput = findViewById(R.id.name)!!
        passwordInput = findViewById(R.id.password)!!
        loginButton = findViewById(R.id.login_button)!!
    }

    fun bindListener(listener: AccountLoginListener) {
        loginButton.setOnClickListener {
            val name = nameInput.text.toString()
            val password = passwordInput.text.toString()
            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(password)) {
                ToastHelper.showToastShort(context, R.string.login_input_name_password)
            } else {
                listener.onAccountLogin(name, password)
            }
        }
    }

    interface AccountLoginListener {
        fun onAccountLogin(name: String, password: String)
    }
}
