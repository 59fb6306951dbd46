/*
 * A Parcelable pair of title and description, which ViewDescHalfActivity reads from its "data"
 * Intent extra.
 */
package com.galrator.tv.yst.ui.setting.privacy

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class TextDescData(
    val title: String?,
    val decs: String?
) : Parcelable {
    override fun toString(): String {
        return "TextDescData(title=$title, decs=$decs)"
    }
}
