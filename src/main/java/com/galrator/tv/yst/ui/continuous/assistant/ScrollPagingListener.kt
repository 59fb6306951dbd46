package com.galrator.tv.yst.ui.continuous.assistant

import androidx.recyclerview.widget.RecyclerView

/**
 * Scroll listener of the uploader page's season list. The seasons arrive in one page, so a scroll
 * has nothing to fetch.
 */
class ScrollPagingListener : RecyclerView.OnScrollListener()
