/*
 * A FrameLayout with the standard view constructors and no behavior of its own.
 */
package com.example.tv_danmaku.impl

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class LiteDanmakuContainer @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr)
