package com.galrator.tv.yst.ui.account

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.galrator.tv.yst.R
import com.galrator.tv.yst.ui.base.BaseActivity

/**
 * Today's teenager-mode time is used up (route /teenager_time_verify, opened by the run-time
 * check): a guardian's check takes the set out of teenager mode, otherwise the app closes.
 */
class TeenagerTimeVerifyActivity : BaseActivity() {

    override fun getContentLayoutId(): Int = R.layout.activity_teenger_time_verify

    override fun continueCreate(savedInstanceState: Bundle?) {
        findViewById<View>(R.id.activity_teenager_time_verify_sure)!!.setOnClickListener {
            startActivityForResult(Intent(this, TeenagerVerifyActivity::class.java), REQUEST_VERIFY)
        }
        findViewById<View>(R.id.activity_teenager_time_verify_cancel)!!.setOnClickListener { finishAffinity() }
        findViewById<View>(R.id.activity_teenager_time_verify_sure)!!.requestFocus()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_VERIFY && resultCode == RESULT_OK) finish()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // The limit can't be dismissed: back closes the app like the cancel button.
        finishAffinity()
    }

    companion object {
        private const val REQUEST_VERIFY = 1
    }
}
