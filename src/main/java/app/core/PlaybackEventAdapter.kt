package app.core

class PlaybackEventAdapter : ThumbnailCacheHelper() {

    override fun onEnable() {
        // Release runs before the request, so enabling again starts over; both calls are skipped
        // when there is no helper.
        getHelper()?.release()
        getHelper()?.requestThumbnailShots()
    }

    override fun onDisable() {

    }

}
