package app.core

class PlayerLifecycleWidget : ThumbnailCacheHelper() {

    /**
     * Both overrides do nothing while manifestHelper is null.
     */
    override fun onEnable() {
        manifestHelper?.release()
    }

    override fun onDisable() {
        manifestHelper?.requestThumbnailShots()
    }
}
