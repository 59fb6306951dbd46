/*
 * Named accessors for a node's style map, each reading one key and returning the raw string unless
 * noted; the normalize functions return the map itself.
 */
package com.bilibili.app.comm.dynamicview.sapling

fun Map<String, String>.normalizeStyles(): Map<String, String> = this

/**
 * A non-empty background-color wins; an empty or missing one falls back to background, so
 * {"background-color": "", "background": "#fff"} gives "#fff".
 */
fun Map<String, String>.getBackground(): String? = get("background-color").let {
    if (!it.isNullOrEmpty()) it
    else get("background")
}

fun Map<String, String>.getBorderBottomLeftRadius() : String? = get("border-bottom-left-radius")

fun Map<String, String>.getBorderBottomRightRadius() : String? = get("border-bottom-right-radius")

fun Map<String, String>.getBorderColor(): String? = get("border-color")

fun Map<String, String>.getBorderRadius() : String? = get("border-radius")

fun Map<String, String>.getBorderTopLeftRadius() : String? = get("border-top-left-radius")

fun Map<String, String>.getBorderTopRightRadius() : String? = get("border-top-right-radius")

fun Map<String, String>.getBorderWidth(): String? = get("border-width")

fun Map<String, String>.getColor(): String? = get("color")

fun Map<String, String>.getEllipsizeMode(): String? = get("ellipsize-mode")

fun Map<String, String>.getFontSize(): String? = get("font-size")

fun Map<String, String>.getFontWeight(): String? = get("font-weight")

/**
 * The itemSpacing, progressColor and trackColor keys are camelCase, unlike the hyphenated keys,
 * and lookups match exactly.
 */
fun Map<String, String>.getItemSpacing(): String? = get("itemSpacing")

/**
 * This is the only numeric parse here: "18" gives 18f, while "18px" gives null.
 */
fun Map<String, String>.getLineHeight() : Float? =get("line-height")?.toFloatOrNull()

fun Map<String, String>.getLoopAnimation(): Boolean? =
    get("loopAnimation")?.toBooleanOrNull()

fun Map<String, String>.getNumberOfLines(): String? = get("number-of-lines")

fun Map<String, String>.getProgressColor() : String? = get("progressColor")

fun Map<String, String>.getRequestFocus() : Boolean? =
    get("requestFocus")?.toBooleanOrNull()

fun Map<String, String>.getTextDecoration(): String? = get("text-decoration")

fun Map<String, String>.getTrackColor() : String?= get("trackColor")

fun Map<String, String>.normalizeViewPagerStyles(): Map<String, String> = this
