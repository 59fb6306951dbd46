package com.galrator.tv.yst.ui.attention

import com.galrator.tv.yst.widget.TvRecyclerView

/** The uploader list keeps an up key that finds nothing above the first row, as the list's default does. */
class DispatchInterceptor : TvRecyclerView.OnDispatchUpIntercept
