package app.core

class PlaybackEventAdapter : ThumbnailCacheHelper() {

    override fun onEnable() {
        // Release runs before the request, so enabling again starts over; both calls are skipped
        // when helper is null.
        helper?.release()
        helper?.requestThumbnailShots()
    }

    override fun onDisable() {

    }

}
