package com.vallevan.lib.route

import android.content.Context
import android.content.SharedPreferences

/**
 * The app-wide preferences that the route helpers write jump arguments to.
 */
object BiliGlobalPreferenceHelper {
    private const val NAME = "bili_global_preferences"

    @JvmStatic
    fun getInstance(context: Context): SharedPreferences {
        return context.applicationContext.getSharedPreferences(NAME, Context.MODE_PRIVATE)
    }
}
