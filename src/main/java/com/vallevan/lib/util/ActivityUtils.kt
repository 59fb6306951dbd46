/*
 * Swaps the fragment in a container with one committed transaction, from an activity or a
 * FragmentManager, and returns the tag used.
 */
@file:JvmName("ActivityUtils")

package com.vallevan.lib.util

import android.os.SystemClock
import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * 从传入的AppCompatActivity中获取FragmentManager，进行Frgment的Replace操作
 * 不需要自己管理Transaction
 */
fun AppCompatActivity?.replaceFragment (@IdRes containerViewId: Int, fragment: Fragment?, tag: String? = "${fragment?.javaClass?.canonicalName ?: ""}-${SystemClock.elapsedRealtime()}"): String? {
    // A null receiver or fragment does nothing and returns null.
    if (this == null) return null
    if (fragment == null) return null
    // commitAllowingStateLoss also commits after state is saved, but the change can then be lost
    // on restore.
    this
        .supportFragmentManager
        .beginTransaction()
        .replace(containerViewId, fragment, tag)
        .commitAllowingStateLoss()

    // The default tag joins class name and boot clock, e.g. "a.b.HomeFragment-52311".
    return tag
}

fun FragmentManager?.replaceFragment (@IdRes containerViewId: Int, fragment: Fragment?, tag: String? = "${fragment?.javaClass?.canonicalName ?: ""}-${SystemClock.elapsedRealtime()}"): String? {
    if (this == null) return null
    if (fragment == null) return null
    this
        .beginTransaction()
        .replace(containerViewId, fragment, tag ?: "")
        .commitAllowingStateLoss()

    // An explicit null tag is committed as "" but returned as null.
    return tag
}
