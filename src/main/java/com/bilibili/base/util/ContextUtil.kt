/*
 * Finds the Activity of a requested type behind a Context by peeling off ContextWrapper layers.
 * The OrNull variants return null when nothing matches, the require variants throw
 * IllegalArgumentException, and the reified forms only pass the class along.
 */
package com.bilibili.base.util

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.fragment.app.FragmentActivity

fun Context?.findActivityOrNull(): Activity? = this?.findTypedActivityOrNull(Activity::class.java)

fun Context?.findFragmentActivityOrNull(): FragmentActivity? =
    this?.findTypedActivityOrNull(FragmentActivity::class.java)

inline fun <reified T : Activity> Context?.findTypedActivityOrNull(): T? =
    this?.findTypedActivityOrNull(T::class.java)

/**
 * Activity is itself a ContextWrapper, so each layer is tested before unwrapping. For example, a
 * ContextThemeWrapper around a FragmentActivity fails on the first step and matches on the second.
 * The walk stops at the first context that is not a wrapper and returns null.
 */
fun <T : Activity> Context?.findTypedActivityOrNull(clazz: Class<T>): T? {
    var ctx = this
    while (ctx is ContextWrapper) {
        if (clazz.isInstance(ctx)) {
            return clazz.cast(ctx)
        }
        ctx = ctx.baseContext
    }
    return null
}

fun Context.requireActivity(): Activity = requireTypedActivity(Activity::class.java)

fun Context.requireFragmentActivity(): FragmentActivity =
    requireTypedActivity(FragmentActivity::class.java)

inline fun <reified T : Activity> Context.requireTypedActivity(): T =
    requireTypedActivity(T::class.java)

fun <T : Activity> Context.requireTypedActivity(clazz: Class<T>): T =
    findTypedActivityOrNull(clazz) ?: throw IllegalArgumentException("$this does not wrap a ${clazz.name}")
