package app.core

import com.bilibili.lib.neuron.api.NeuronManager
import com.galrator.tv.yst.Host
import com.galrator.tv.yst.MainApplication
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import stubserver.StubServer
import kotlin.concurrent.thread

/**
 * After the start (its idle task sets up the crash report), a crash on one of the app's threads is reported to
 * neuron as infra.crash with its type and message.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = Host.SCREEN, application = MainApplication::class)
class CrashReportTest {
    @Test
    fun aThreadsCrashIsReported() {
        StubServer.start().use {
            val host = Host()
            host.run(1000)

            thread(name = "worker") { throw IllegalStateException("disk gone") }.join()

            val crash = NeuronManager.getInstance().events().single { it.mEventId == "infra.crash" && it.params["thread"] == "worker" }
            assertEquals("java.lang.IllegalStateException" to "disk gone", crash.params["error_type"] to crash.params["error_msg"])
        }
    }
}
