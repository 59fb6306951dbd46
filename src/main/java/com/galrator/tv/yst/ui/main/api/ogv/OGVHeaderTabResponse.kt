/*
 * Holds one header label read from JSON: its type, name and default-selection flag. Each field is
 * nullable and stays null when its key is absent.
 */
package com.galrator.tv.yst.ui.main.api.ogv

import androidx.annotation.Keep

import com.alibaba.fastjson.annotation.JSONField

@Keep
class OGVHeaderTabResponse {
    @JSONField(name = "label_type")
    var labelType: String? = null
    @JSONField(name = "label_name")
    var labelName: String? = null
    @JSONField(name = "default")
    var defaultSelect:Boolean? = null
}
