package com.galrator.tv.yst.ui.search.my.repo

/** Extra data a result page may be handed along with its results; the pages keep it as it comes. */
class SearchResultExtra
