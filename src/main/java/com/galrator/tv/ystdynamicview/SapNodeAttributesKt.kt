/*
 * Extension helpers that read a `SapNode`'s props, styles and events maps by fixed keys. They also
 * turn style strings into gravity flags, image scale types and file paths. Props are read with
 * safe casts, so a missing key or a non-String value gives null rather than an exception.
 */
package com.galrator.tv.ystdynamicview

import android.graphics.drawable.Drawable
import android.view.Gravity
import com.bilibili.app.comm.dynamicview.DynamicContext
import com.bilibili.app.comm.dynamicview.sapling.SapNode
import com.bilibili.lib.image2.bean.ScaleType
import java.io.File
import java.util.Locale

fun SapNode.getSource(): String? = props["source"] as? String

/**
 * A present value equal to the String "1" gives true, and any other present value gives false,
 * including an Int 1. An absent key gives null.
 */
fun SapNode.isGif(): Boolean? = props["isGif"]?.let { it == "1" }

fun SapNode.getGainFocusCustom(): String? = props["gainFocusCustom"] as? String

fun SapNode.getHasFocusChange(): String? = events["@hasFocusChange"] as? String

fun SapNode.getPlaceholderColor(): String? = props["placeholderColor"] as? String

fun SapNode.getPlaceholderDrawable(dynamicContext: DynamicContext): Drawable? {
    // The colour string is trimmed before parsing, and a missing colour gives a null drawable
    // without calling `parseDrawable`.
    return getPlaceholderColor()?.trim()?.let { dynamicContext.parseDrawable(it) }
}

fun SapNode.getViewTag(): String? = props["viewTag"] as? String

fun SapNode.getResizeMode(): String? = styles["resize-mode"]

fun SapNode.getOriginImageWidth(): String? = props["originImageWidth"] as? String

fun SapNode.getOriginImageHeight(): String? = props["originImageHeight"] as? String

fun SapNode.getLoadWidth(): String? = props["loadWidth"] as? String

fun SapNode.getKeepState(): String? = props["keepState"] as? String

fun SapNode.getImageAlign(): String? = styles["image-align"]

fun SapNode.getImageAlignVertical(): String? = styles["image-align-vertical"]

fun SapNode.getPickType(): String? = props["pickType"] as? String

fun SapNode.getBlurRadius(): String? = styles["blur-radius"]

fun SapNode.getBlurIterations(): String? = styles["blur-iteractions"]

fun SapNode.getTintColor(): String? = styles["tintColor"]

fun SapNode.getPosition(): String? = styles["position"]

fun SapNode.getBottom(): String? = styles["bottom"]

fun SapNode.getRight(): String? = styles["right"]

/**
 * Matching trims and lowercases, so " Right " gives `Gravity.RIGHT`. Empty or unknown text falls
 * back to centring.
 */
fun String.toHorizontalGravity(): Int {
    return when (trim().lowercase(Locale.ROOT)) {
        "right" -> Gravity.RIGHT
        "left" -> Gravity.LEFT
        else -> Gravity.CENTER_HORIZONTAL
    }
}

fun String.toVerticalGravity(): Int {
    return when (trim().lowercase(Locale.ROOT)) {
        "top" -> Gravity.TOP
        "bottom" -> Gravity.BOTTOM
        else -> Gravity.CENTER_VERTICAL
    }
}

/**
 * Unknown values give null instead of a default scale type.
 */
fun String.toScaleType(): ScaleType? {
    return when (trim().lowercase(Locale.ROOT)) {
        "contain" -> ScaleType.FIT_CENTER
        "center" -> ScaleType.CENTER
        "cover" -> ScaleType.CENTER_CROP
        "stretch" -> ScaleType.FIT_XY
        else -> null
    }
}

fun String.resolveAssetFile(dir: String): File? {
    if (startsWith("assets://")) {
        val relativePath = removePrefix("assets://")
        val candidate = File(dir, "assets/$relativePath")
        if (candidate.exists()) {
            return candidate
        }
    }
    return null
}

fun String.resolveFileUri(dir: String): String {
    val file = resolveAssetFile(dir)
    return if (file != null) "file://${file.absolutePath}" else this
}

/**
 * The same "1" rule as `isGif`: a present value compares as true only when it equals the String
 * "1".
 */
fun Map<String, Any>.getBooleanValue(key: String): Boolean? {
    return this[key]?.let { value -> value == "1" }
}

fun Map<String, Any>.getStringValue(key: String): String? {
    return this[key] as? String
}
