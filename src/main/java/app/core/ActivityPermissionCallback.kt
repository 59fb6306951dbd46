/*
 * Callback receiving the activity, permission name and request code of a permission result.
 */
package app.core

import android.app.Activity

interface ActivityPermissionCallback {
    fun onPermissionResult(activity: Activity?, permission: String?, requestCode: Int)
}
