/*
 * Callback contract for activity results, passing the activity weakly along with the request and
 * result codes.
 */
package com.galrator.tv.yst.player.utils

import android.app.Activity

import java.lang.ref.WeakReference

interface HandleVideoBuyService {
    fun onActResult(activity: WeakReference<Activity>, requestCode: Int, resultCode: Int)
}
