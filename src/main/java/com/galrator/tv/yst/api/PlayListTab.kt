/*
 * Maps one playlist tab, a group_id and a title, from JSON; groupId stays 0 when the key is
 * absent.
 */
package com.galrator.tv.yst.api

import android.os.Parcelable
import androidx.annotation.Keep
import com.alibaba.fastjson.annotation.JSONField
import kotlinx.android.parcel.Parcelize

@Keep
@Parcelize
class PlayListTab : Parcelable {
    @JSONField(name = "group_id")
    var groupId: Int = 0

    @JSONField(name = "title")
    var title: String? = null

}
