package app.core

import com.facebook.cache.common.SimpleCacheKey
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.core.ImagePipelineFactory
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.CyclicBarrier
import java.util.concurrent.ThreadPoolExecutor

@RunWith(RobolectricTestRunner::class)
class EmptyImageRequestTest {

    /** start() backs BiliImageLoader.clearMemoryCaches: the disk cache keeps its entries. */
    @Test
    fun startKeepsTheDiskCache() {
        if (!Fresco.hasBeenInitialized()) Fresco.initialize(RuntimeEnvironment.getApplication())
        val fileCache = ImagePipelineFactory.getInstance().mainFileCache
        val key = SimpleCacheKey("cover")
        fileCache.insert(key) { it.write(1) }

        EmptyImageRequest().start()
        // A disk clear runs on the storage-write pool: wait until every thread of it is free.
        val pool = Fresco.getImagePipeline().config.executorSupplier.forLocalStorageWrite() as ThreadPoolExecutor
        val barrier = CyclicBarrier(pool.maximumPoolSize + 1)
        repeat(pool.maximumPoolSize) { pool.execute { barrier.await() } }
        barrier.await()

        assertTrue(fileCache.hasKeySync(key))
    }
}
