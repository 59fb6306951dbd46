/*
 * Holds one option row: an integer type id and its displayed Content.
 */
package com.galrator.tv.yst.video.service.negativefeedback

import com.galrator.tv.yst.api.play.Content

data class OptionData(val typeId: Int, private val type: String, val content: Content)
