package com.vallevan.lib.util

import android.content.res.ColorStateList
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.bilibili.base.BiliContext

/**
 * Resource look-ups through the application context, in the receiver form (`R.color.x.res2Color()`)
 * and the call form (`res2Color(R.color.x)`).
 */
private val app get() = BiliContext.application()!!

fun @receiver:ColorRes Int.res2Color(): Int = ContextCompat.getColor(app, this)

fun @receiver:ColorRes Int.res2ColorStateList(): ColorStateList? = ContextCompat.getColorStateList(app, this)

fun @receiver:DimenRes Int.res2Dimension(): Int = app.resources.getDimensionPixelSize(this)

fun @receiver:StringRes Int.res2String(): String = app.getString(this)

@JvmName("colorOf")
fun res2Color(@ColorRes id: Int): Int = id.res2Color()

@JvmName("dimensionOf")
fun res2Dimension(@DimenRes id: Int): Int = id.res2Dimension()

@JvmName("stringOf")
fun res2String(@StringRes id: Int): String = id.res2String()
