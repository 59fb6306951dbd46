package com.bilibili.lib.image2.common

import android.graphics.Color
import android.graphics.drawable.ColorDrawable

/**
 * The overlay a request starts with: it tells the request to keep the overlay the view's
 * hierarchy already has.
 */
class DefaultOverlayDrawable : ColorDrawable(Color.TRANSPARENT)
