package app.core

import com.bilibili.lib.rpc.track.model.NetworkEvent
import com.galrator.tv.yst.report.api.consume.filter.HostFilter

/**
 * Which finished HTTP calls are reported at all: none of the calls to the report sink itself, so
 * that sending reports produces no reports.
 */
object NetworkTrackFilter {
    fun shouldTrack(event: NetworkEvent): Boolean = !HostFilter.isFiltered(event.host)
}
