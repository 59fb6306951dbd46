package app.core

import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * A native library that neither the system nor the APK holds (no native code on this host): a load
 * with a listener tells it onError with the link error, a load without one throws it.
 */
@RunWith(RobolectricTestRunner::class)
class ReLinkerTest {
    @Test
    fun missingLibraryFailsAsLinkError() {
        ReLinker.init(RuntimeEnvironment.getApplication())
        val done = CountDownLatch(1)
        var error: Throwable? = null
        ReLinker.loadWithListener("absentlib", null, object : ReLinker.InstallListener {
            override fun onError(th: Throwable) {
                error = th
                done.countDown()
            }

            override fun onSuccess() = done.countDown()
        })
        assertTrue(done.await(5, TimeUnit.SECONDS))
        assertTrue(error is UnsatisfiedLinkError)
        assertTrue(runCatching { ReLinker.loadLibrary2("absentlib") }.exceptionOrNull() is UnsatisfiedLinkError)
    }
}
