/*
 * Parcelable holder of a mid and a redDot value; mid defaults to -1.
 */
package com.galrator.tv.yst.api.topbean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
class HomeRedDotReply(var mid: Long = -1, var redDot: Long = 0) : Parcelable
