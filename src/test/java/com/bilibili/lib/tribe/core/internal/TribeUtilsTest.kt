package com.bilibili.lib.tribe.core.internal

import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertTrue
import org.junit.Test

class TribeUtilsTest {

    @Test
    fun cpuThreadPoolRunsTasksInParallel() {
        val pool = createCpuThreadPool()
        val both = CountDownLatch(2)
        val tasks = List(2) { pool.submit<Boolean> { both.countDown(); both.await(2, TimeUnit.SECONDS) } }
        assertTrue(tasks.all { it.get() })
        pool.shutdown()
    }
}
