/*
 * Declares the single callback through which the timetable adapters report a chosen
 * TimeTableBean.Episode.
 */
package com.galrator.tv.yst.ui.bangumi.timetable

import com.galrator.tv.yst.api.bangumi.TimeTableBean

interface EpisodeCallback {
    fun onEpisodeSelected(episode: TimeTableBean.Episode)
}
