// Stand-in for the key-value library's SharedPreferences over a store: get() reads any stored type, and
// compatAndroidSp() takes over the entries of a platform SharedPreferences file once.
package com.bilibili.lib.blkv

import android.content.SharedPreferences
import com.bilibili.lib.foundation.FoundationAlias

interface SharedPrefX : SharedPreferences {
    fun <T> get(key: String?, defValue: T?): T?

    fun compatAndroidSp(name: String): SharedPrefX

    companion object {
        /** The app's default store: the one that Foundation was started with. */
        @JvmStatic
        fun getDefaultSharedPref(): SharedPrefX = FoundationAlias.getFsp() as SharedPrefX
    }
}
