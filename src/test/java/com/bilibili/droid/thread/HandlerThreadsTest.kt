package com.bilibili.droid.thread

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HandlerThreadsTest {

    @Test
    fun runOnBlockingWaitsForTheThreadAndRunOnIsImmediateOnItsOwnThread() {
        var ranOn: Looper? = null
        HandlerThreads.runOnBlocking(2) { ranOn = Looper.myLooper() }
        assertSame(HandlerThreads.getLooper(2), ranOn)

        val order = ArrayList<String>()
        HandlerThreads.runOn(HandlerThreads.THREAD_UI) { order.add("ui") }
        order.add("after")
        assertEquals(listOf("ui", "after"), order)
        assertTrue(HandlerThreads.runningOn(HandlerThreads.THREAD_UI))
        assertSame(HandlerThreads.getHandler("bili_watchdog"), HandlerThreads.getHandler("bili_watchdog"))
    }
}
