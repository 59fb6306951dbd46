/*
 * Fastjson model for one lab setting entry: name, label, description and an optional radio choice,
 * each read from the JSON key of the same name.
 */
package com.galrator.tv.yst.ui.setting.lab

import androidx.annotation.Keep
import com.alibaba.fastjson.annotation.JSONField

@Keep
data class PlayerLabSettingsItem(
    @JSONField(name = "name")
    var name: String? = null,
    @JSONField(name = "label")
    var label: String? = null,
    @JSONField(name = "desc")
    var desc: String? = null,
    @JSONField(name = "radio")
    var radio: PlayerLabSettingsRadio? = null,
)
