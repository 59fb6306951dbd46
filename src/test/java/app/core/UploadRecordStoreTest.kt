package app.core

import com.common.bili.upload.UploadTaskInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * A laser log upload is kept in laser_log_upload so that an interrupted upload resumes where it
 * stopped: the chunks still to send and the bytes already sent come back with the task.
 */
@RunWith(RobolectricTestRunner::class)
class UploadRecordStoreTest {
    @Test
    fun uploadIsStoredResumedFromItsChunksAndDeleted() {
        val context = RuntimeEnvironment.getApplication()
        val log = java.io.File(context.filesDir, "laser.zip").apply { writeBytes(ByteArray(3000)) }
        val info = UploadTaskInfo(context, log.path).apply {
            profile = "feedback/android"
            setChunkList(mutableListOf(0, 1, 2, 3))
        }
        val store = UploadRecordStore.getInstance(context)
        store.save(info)

        store.updateChunkInfo(info.id, "2,3", 2048L)
        val resumed = store.query(info.id)!!
        assertEquals(listOf(2, 3), resumed.chunkList)
        assertEquals(2048L, resumed.uploadedChunkBytes)
        assertEquals("feedback/android", resumed.profile)
        assertEquals(log.path, resumed.filePath)

        store.delete(info.id)
        assertNull(store.query(info.id))
    }
}
