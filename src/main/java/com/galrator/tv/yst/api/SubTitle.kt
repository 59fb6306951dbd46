/*
 * Maps one subtitle line from JSON: its text, a second text, a jump target and an icon, each of
 * which is null when its key is absent.
 */
package com.galrator.tv.yst.api

import android.os.Parcelable
import androidx.annotation.Keep
import com.alibaba.fastjson.annotation.JSONField
import kotlinx.android.parcel.Parcelize

@Keep
@Parcelize
class SubTitle : Parcelable {

    @JSONField(name = "text")
    var text: String? = null

    @JSONField(name = "subtitle_second")
    var subtitleSecond: String? = null

    @JSONField(name = "jump_to")
    var jumpTo: String? = null

    @JSONField(name = "icon")
    var icon: String? = null
}
