/*
 * Fastjson model of a radio choice, holding the option labels and the selected index, which
 * defaults to 0.
 */
package com.galrator.tv.yst.ui.setting.lab

import androidx.annotation.Keep
import com.alibaba.fastjson.annotation.JSONField

@Keep
data class PlayerLabSettingsRadio(
    @JSONField(name = "labels")
    var labels: List<String>? = null,
    @JSONField(name = "selected")
    var selected: Int = 0,
)
