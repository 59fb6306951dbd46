package app.core

class PlayerLifecycleWidget : ThumbnailCacheHelper() {

    /**
     * Both overrides do nothing while there is no helper.
     */
    override fun onEnable() {
        getHelper()?.release()
    }

    override fun onDisable() {
        getHelper()?.requestThumbnailShots()
    }
}
