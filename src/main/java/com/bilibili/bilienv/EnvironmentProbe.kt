/*
 * Contract for a context-based boolean setting that can be read and applied.
 */
package com.bilibili.bilienv

import android.content.Context

interface EnvironmentProbe {
    fun isEnabled(context: Context): Boolean
    fun applyTo(context: Context, enabled: Boolean)
}
