/*
 * Holds a label's text and colors; bold defaults to false when omitted.
 */
package com.galrator.tv.yst.api

data class LabelType3(
    val text: String?,
    val textColor: String?,
    val borderColor: String?,
    val bold: Boolean? = false
)
