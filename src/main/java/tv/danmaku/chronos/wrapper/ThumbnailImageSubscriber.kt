/*
 * Image data subscriber that only logs the outcome of a thumbnail load with its id; the tag
 * argument is not stored.
 */
package tv.danmaku.chronos.wrapper

import com.bilibili.lib.image2.bean.BaseImageDataSubscriber
import com.bilibili.lib.image2.bean.ImageDataSource
import tv.danmaku.android.log.BLog

class ThumbnailImageSubscriber(tag: String, private val id: Int) : BaseImageDataSubscriber<Unit>() {
    override fun onFailureImpl(source: ImageDataSource<Unit>?) {
        BLog.i("ChronosService", "onFailureImpl: ${id}, ${source}")
    }

    override fun onNewResultImpl(source: ImageDataSource<Unit>?) {
        // Logs null for isFinished when source is null.
        BLog.i("ChronosService", "onNewResultImpl: ${id}, ${source?.isFinished}")
    }
}
