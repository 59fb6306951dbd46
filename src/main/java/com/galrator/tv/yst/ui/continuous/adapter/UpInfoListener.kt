/*
 * Callback receiving the DynamicUpers.UpInfo of the entry that was clicked.
 */
package com.galrator.tv.yst.ui.continuous.adapter

import com.galrator.tv.yst.api.feed.DynamicUpers

interface UpInfoListener {
    fun onUpClicked(upInfo: DynamicUpers.UpInfo)
}
