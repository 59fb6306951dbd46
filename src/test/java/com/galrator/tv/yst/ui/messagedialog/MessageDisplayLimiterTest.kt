package com.galrator.tv.yst.ui.messagedialog

import com.bilibili.lib.blkv.BLKV
import com.bilibili.lib.foundation.Foundation
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * A shown message pop-up is recorded in message_pop.db: a once-a-day pop-up is then held back,
 * and showing it again updates its one row instead of adding another.
 */
@RunWith(RobolectricTestRunner::class)
class MessageDisplayLimiterTest {
    @Test
    fun shownPopupIsStoredAndHeldBackForADay() {
        val app = RuntimeEnvironment.getApplication()
        Foundation.init(app, BLKV.getBLSharedPreferences(app, File(app.filesDir, "foundation.sp"), true, 8192), Foundation.Options(1))
        val daily = MessageItem().apply { id = "42"; frequency = 1 }
        val always = MessageItem().apply { id = "43"; frequency = 2 }
        val limiter = MessageDisplayLimiter.create()

        assertTrue(limiter.shouldDisplay(daily, false))
        limiter.recordDisplay(daily)
        limiter.recordDisplay(daily)
        limiter.recordDisplay(always)

        assertFalse(limiter.shouldDisplay(daily, false))
        assertTrue(limiter.shouldDisplay(always, true))
        MessagePopDbHelper(app).readableDatabase.rawQuery("select count(*) from message_pop where message_id = ?", arrayOf("42")).use {
            it.moveToFirst()
            assertEquals(1, it.getInt(0))
        }
    }
}
