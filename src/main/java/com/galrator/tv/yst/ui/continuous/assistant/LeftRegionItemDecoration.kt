package com.galrator.tv.yst.ui.continuous.assistant

import androidx.recyclerview.widget.RecyclerView

/**
 * Held by the uploader page's assistant beside the season list's spacing; it adds no offset.
 */
class LeftRegionItemDecoration : RecyclerView.ItemDecoration()
