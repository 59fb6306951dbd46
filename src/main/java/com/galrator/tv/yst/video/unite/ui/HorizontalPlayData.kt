/*
 * Pairs a Play item with two selection positions that both default to -1.
 */
package com.galrator.tv.yst.video.unite.ui

import com.galrator.tv.yst.api.Play

data class HorizontalPlayData(var listData: Play, var selectedPosition: Int = -1, var selectedVerticalPosition: Int = -1)
