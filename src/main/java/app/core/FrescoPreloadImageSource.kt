package app.core

import com.bilibili.lib.image2.common.BaseImageSource

/**
 * Image source carrying no value (Unit) that names itself FrescoPreloadImageSource; only the same
 * module can construct it.
 */
class FrescoPreloadImageSource internal constructor(
  identityId: String
) : BaseImageSource<Unit>(identityId) {
  override fun sourceName(): String = "FrescoPreloadImageSource"
}
