/*
 * Holds the title and subtitle strings for one header row.
 */
package com.galrator.tv.yst.video.service.negativefeedback

data class TitleData(val title: String, val subTitle: String)
