/*
 * Supplies the configured image URL pattern and small random helpers.
 */
@file:JvmName("ImageUrlUtils")

package com.bilibili.lib.image

import com.bilibili.lib.blconfig.ConfigManager
import com.tencent.bugly.crashreport.CrashReport
import java.util.Random
import java.util.regex.Pattern

/**
 * Compiled again from config on each read. It is null when the key is absent, and a built-in
 * pattern when the value is not a valid regex.
 */
val urlPattern: Pattern? get() = loadUrlPattern()

private fun loadUrlPattern(): Pattern? {
    return ConfigManager.config()
        .get("imageload.image_url_pattern")
        ?.let {
            try {
                Pattern.compile(it, Pattern.CASE_INSENSITIVE)
            } catch (error: Throwable) {
                CrashReport.postCatchedException(
                    IllegalArgumentException(
                        "Illegal fawkes config, check the value of imageload.image_url_pattern",
                        error
                    )
                )
                Pattern.compile("://[^.]+\\.hdslb\\.com/bfs/", Pattern.CASE_INSENSITIVE)
            }
        }
}

private val random = Random()
/**
 * included [min,max]
 */
fun randomInt(min: Int, max: Int) = random.nextInt(max - min + 1) + min
/**
 * randomInt(0, 99) spans 100 values, so chance(30) is true for 0..29, about 30%. A percent of 0 or
 * less is never true, and 100 or more is always true.
 */
fun chance(percent: Int) = randomInt(0, 99) < percent
