package app.core

import com.bilibili.base.BiliContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.StubServer

/** The licence check asks the licence server (its refusing stand-in here) and stays refused. */
@RunWith(RobolectricTestRunner::class)
class LicenceRefusalTest {
    @Test
    fun deviceOpeningIsRefusedByTheServer() {
        BiliContext.attachApplication(RuntimeEnvironment.getApplication())
        StubServer.start().use {
            val result = AuthenManager.getInstance().load(null, 3000)
            assertFalse(result.isSuccessed)
            assertEquals("This device is not licensed.", result.resultMsg)
        }
    }
}
