package com.galrator.tv.yst.ui.account

import android.app.Activity
import com.bilibili.lib.blrouter.BLRouter
import com.bilibili.lib.blrouter.RouteRequest
import com.vallevan.lib.route.schemeUri

/** The sign-in page as a dialog over the current screen (route /login_dialog, theme in the manifest). */
class LoginDialog : LoginActivity() {

    companion object {
        fun showLoginDialog(activity: Activity, requestCode: Int, from: String) {
            val request = RouteRequest.Builder(schemeUri("/login_dialog"))
                .requestCode(requestCode)
                .extras { put("from", from) }
                .build()
            BLRouter.routeTo(request, activity)
        }
    }
}
