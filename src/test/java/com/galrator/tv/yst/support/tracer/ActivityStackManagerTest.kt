package com.galrator.tv.yst.support.tracer

import android.app.Activity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The activity stack that route interceptors use to close an older copy of a page before opening
 * it again.
 */
@RunWith(RobolectricTestRunner::class)
class ActivityStackManagerTest {

    class PageA : Activity()
    class PageB : Activity()

    @Test
    fun killActivityFinishesOnlyThatPageAndTopIsTheLastOpened() {
        val stack = ActivityStackManager.getInstance()
        val a1 = Robolectric.buildActivity(PageA::class.java).create().get()
        val b = Robolectric.buildActivity(PageB::class.java).create().get()
        val a2 = Robolectric.buildActivity(PageA::class.java).create().get()
        listOf(a1, b, a2).forEach { stack.addActivity(it) }
        assertSame(a2, stack.topActivity)

        stack.killActivity(PageA::class.java)

        assertTrue(a1.isFinishing && a2.isFinishing)
        assertFalse(b.isFinishing)
        assertEquals(listOf<Activity>(b), stack.stack.toList())
        assertSame(b, stack.topActivity)
        stack.removeActivity(b)
        assertEquals(0, stack.stackSize())
    }
}
