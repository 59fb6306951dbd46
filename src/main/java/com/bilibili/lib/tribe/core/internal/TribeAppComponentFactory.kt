/*
 * Adds no overrides to AppComponentFactory, which needs API 28 (P) or later.
 */
package com.bilibili.lib.tribe.core.internal

import android.app.AppComponentFactory
import android.os.Build
import androidx.annotation.RequiresApi

@RequiresApi(Build.VERSION_CODES.P)
class TribeAppComponentFactory : AppComponentFactory()
