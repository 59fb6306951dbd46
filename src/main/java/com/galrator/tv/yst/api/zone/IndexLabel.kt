/*
 * A Parcelable filter group: name, field, option values and type, plus the selected and previous
 * selection positions, which default to 0.
 */
package com.galrator.tv.yst.api.zone

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.android.parcel.Parcelize

@Keep
@Parcelize
data class IndexLabel(@Transient var selectedPosition: Int=0,
                      @Transient var oldSelectedPosition: Int=0,
                      var name: String? = null,
                      var field: String? = null,
                      var values: List<Label>? = null,
                      var type: Int = 0) : Parcelable
