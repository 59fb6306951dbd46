/*
 * Ties the pipeline data source of one drawable request to this holder's lifetime. setDataSource
 * stores the reference under the object's monitor. close takes the same monitor, closes the stored
 * source if it is still open and clears the field, then returns the base class's result.
 */
package app.core

import com.facebook.datasource.DataSource
import com.bilibili.lib.image2.BiliImageLogger
import com.bilibili.lib.image2.bean.DrawableHolder
import com.bilibili.lib.image2.common.BaseImageSource
import com.facebook.common.references.CloseableReference
import com.facebook.imagepipeline.image.CloseableImage

/**
 * Holds the underlying data source of a drawable request and closes it together with this holder.
 */
class FrescoDrawableDataSource(identityId: String): BaseImageSource<DrawableHolder>(identityId){

    private var dataSource:DataSource<CloseableReference<CloseableImage>>? = null

    override fun close(): Boolean {
        synchronized(this){
            dataSource?.let {
                // Skipping sources that are already closed avoids a second close and keeps the
                // debug log to sources this call actually closes.
                if (!it.isClosed) {
                    BiliImageLogger.logDebug(sourceName(), "{$identityId} close the data source effectively, is finished: ${it.isFinished}")
                    it.close()
                }
            }
            // The field is cleared even when the source was already closed, so a repeated close
            // only runs the base close.
            this.dataSource = null
        }
        return super.close()
    }

    /**
     * Uses the same monitor as the block in close, so storing a source and closing cannot
     * interleave.
     */
    @Synchronized
    fun setDataSource(dataSource: DataSource<CloseableReference<CloseableImage>>){
        this.dataSource = dataSource
    }

    override fun sourceName(): String {
        return "FrescoAcquireDrawableDataSource"
    }
}
