/*
 * Parcelable holder of mid and redDot, which default to -1 and 0, so it can travel in Bundles and
 * Intents.
 */
package com.galrator.tv.yst.ui.notification

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
class HomeRedDotReply(
        val mid: Long = -1,
        val redDot: Long = 0,
) : Parcelable
