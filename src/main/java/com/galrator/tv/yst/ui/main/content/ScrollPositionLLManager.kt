package com.galrator.tv.yst.ui.main.content

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * The individual tab's vertical card list: the fragment places the selected card itself through
 * scrollToPositionWithOffset and finds cards by position.
 */
class ScrollPositionLLManager(context: Context?) : LinearLayoutManager(context)
