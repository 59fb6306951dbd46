/*
 * Holds one zone label that can be parcelled between Android components; keyword serves as the
 * label's id.
 */
package com.galrator.tv.yst.api.zone

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.android.parcel.Parcelize
import kotlin.jvm.Transient

/**
 * The first four fields are marked transient, and currentRowIndex starts at -1 until a row is
 * recorded.
 */
@Keep
@Parcelize
data class Label(
    @Transient
    var currentRowIndex: Int = -1, //记录选中分区选中后所在的行
    @Transient
    var currentRowHasFocus: Boolean = false,
    @Transient
    var sort: Int = 0,
    @Transient
    var param: String? = null,
    var name: String? = null,
    /**
     * label对应的id
     */
    var keyword: String? = null
) : Parcelable
