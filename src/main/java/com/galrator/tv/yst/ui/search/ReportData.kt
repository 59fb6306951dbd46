package com.galrator.tv.yst.ui.search

import com.galrator.tv.yst.api.history.PlayHistoryReportData

/** The recent play history that the search page reports (POST /x/tv/search/play_history, as JSON). */
class ReportData(val buvid: String?, val list: List<PlayHistoryReportData>)
