package com.bilibili.lib.blrouter.internal.incubating

import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertTrue
import org.junit.Assume.assumeTrue
import org.junit.Test

class RouterHelpersKtTest {

    @Test
    fun defaultExecutorRunsTasksInParallel() {
        assumeTrue(Runtime.getRuntime().availableProcessors() > 1)
        val both = CountDownLatch(2)
        val tasks = List(2) { executor.submit<Boolean> { both.countDown(); both.await(2, TimeUnit.SECONDS) } }
        assertTrue(tasks.all { it.get() })
    }
}
