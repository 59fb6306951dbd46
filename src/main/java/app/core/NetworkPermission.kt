package app.core

import android.Manifest
import android.content.pm.PackageManager
import com.bilibili.base.BiliContext

/**
 * Whether the app may use the network at all: it holds the INTERNET permission. A moss call is
 * refused before it starts otherwise.
 */
object NetworkPermission {
    fun isGranted(): Boolean {
        val app = BiliContext.application() ?: return false
        return app.checkSelfPermission(Manifest.permission.INTERNET) == PackageManager.PERMISSION_GRANTED
    }
}
