package app.core

import com.bilibili.api.BiliConfig
import com.bilibili.base.BiliContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import tv.danmaku.biliplayerv2.service.history.MediaHistoryEntry

/**
 * The player keeps where a video was left through MediaHistoryStorageWrapper and reads it back to
 * resume there; a video watched to its end resumes from the start.
 */
@RunWith(RobolectricTestRunner::class)
class ResumePointTest {
    @Test
    fun resumePointIsKeptAndReadBack() {
        BiliContext.attachApplication(RuntimeEnvironment.getApplication())
        BiliConfig.init("key", "secret", "ua", 1, "test", "android_tv")
        MediaHistoryStorageWrapper.write("1001", MediaHistoryEntry(42_000))
        assertEquals(42_000, MediaHistoryStorageWrapper.read("1001")?.progress)

        MediaHistoryStorageWrapper.write("1001", MediaHistoryEntry(MediaHistoryEntry.END_FLAG))
        assertEquals(0, MediaHistoryStorageWrapper.read("1001")?.progress)

        MediaHistoryStorageWrapper.write("", MediaHistoryEntry(5_000))
        assertNull(MediaHistoryStorageWrapper.read(""))
    }
}
