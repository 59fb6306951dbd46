package com.galrator.tv.yst.ui.account

import com.galrator.tv.yst.R

/**
 * The guardian's check before the account mode changes away from teenager mode (route
 * /mode_verify_dialog); the caller makes the change once this returns RESULT_OK.
 */
class ModeChangeVerifyActivity : TeenagerVerifyActivity() {

    override fun titleRes(): Int = R.string.setting_mode_change

    override fun onVerified() {
        setResult(RESULT_OK)
        finish()
    }
}
