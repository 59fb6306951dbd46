package com.galrator.tv.yst.report.api.consume.filter

/**
 * Hosts whose calls are never sampled for the network reports: the report sink itself, so that
 * sending reports produces no reports.
 */
object HostFilter {
    private val filteredHosts = setOf("dataflow.logapi.example")

    fun isFiltered(host: String): Boolean = host in filteredHosts
}
