package com.galrator.tv.yst.video.widget.control

import app.core.PlayerMode
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The seek bar's mode: a key seek that previews thumbnails (modes 0, 1) reaches the player only once the bar is back in mode 2. */
@RunWith(RobolectricTestRunner::class)
class SeekModeTest {

    @Test
    fun previewModesHoldTheSeekBack() {
        var seeks = 0
        val bar = object : PlayerMode {
            override fun applySeek() {
                seeks++
            }
        }
        val mode = PlayerMode.of(bar)
        mode.applySeek()
        assertEquals(1, seeks)
        mode.mode = 1
        mode.applySeek()
        mode.mode = 0
        mode.applySeek()
        assertEquals(1, seeks)
        mode.mode = 2
        mode.applySeek()
        assertEquals(2, seeks)
    }
}
