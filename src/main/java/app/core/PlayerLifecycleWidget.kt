package app.core

class PlayerLifecycleWidget : ThumbnailCacheHelper() {

    /**
     * Both overrides do nothing while there is no helper.
     */
    override fun onEnable() {
        getHelper()?.requestThumbnailShots()
    }

    override fun onDisable() {
        getHelper()?.release()
    }
}
