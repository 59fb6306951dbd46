package app.core

/**
 * A dynamic-view node's show report: the event it reports, its values, whether it has been
 * reported for its current appearance (ExposureTracker sets and clears it) and whether the card
 * wants it reported.
 */
class ExposureInfo(val eventId: String, val extras: Map<String, String>) {
    var exposed = false
    var needExposure = true
}
