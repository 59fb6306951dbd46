package com.galrator.tv.yst.video.ui.unite

/**
 * The kind of content the player's top group shows: an uploader video, a PGC season, a course, a serial or live.
 */
enum class VideoCategory {
    UGC,
    PGC_OGV,
    CLASS,
    SERIAL,
    LIVE,
}
