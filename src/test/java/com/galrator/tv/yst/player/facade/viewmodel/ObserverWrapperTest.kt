package com.galrator.tv.yst.player.facade.viewmodel

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The wrapper passes each new value on to the observer it wraps, and drops a repeated one. */
@RunWith(RobolectricTestRunner::class)
class ObserverWrapperTest {

    @Test
    fun forwardsEachNewValueOnce() {
        val seen = mutableListOf<Int>()
        val wrapper = ObserverWrapper<Int> { seen.add(it) }
        listOf(1, 1, 2).forEach { wrapper.onChanged(it) }
        assertEquals(listOf(1, 2), seen)
    }
}
