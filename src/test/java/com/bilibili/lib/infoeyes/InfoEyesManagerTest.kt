package com.bilibili.lib.infoeyes

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class InfoEyesManagerTest {
    internal class Host(private val enabled: Boolean) : InfoEyesCore.InfoEyesHost {
        val scheduled = ArrayList<String>()
        override fun isEnabled() = enabled
        override fun getConfig(): InfoEyesConfig = InfoEyesConfig.Builder().build()
        override fun getChannel() = "test"
        override fun getModel() = "tv"
        override fun getPid() = 1
        override fun getSessionId() = ""
        override fun getDeviceId() = ""
        override fun getBuvid() = "XY1"
        override fun getServerTime() = 0L
        override fun getTimestamp() = 0L
        override fun putExtras(extras: MutableMap<String, String>) {}
        override fun logMessage(msgId: Int, message: String?) {}
        override fun reportEvents(errorCode: Int, eventIds: MutableMap<String, Int>?) {}
        override fun scheduleEvents(vararg eventIds: String) {
            scheduled.addAll(eventIds)
        }
        override fun encryptPayload(data1: String?, key2: String?, salt3: String?) = ByteArray(0)
        override fun encodeParams(params: String?, pid: String?, uuid: String?) = ""
        override fun postDelayed(task: Runnable, delay: Long) = task.run()
    }

    @Test
    fun reportsReachTheHostOnlyWhileEnabled() {
        val off = Host(false)
        // Other tests of the same run may have reported before this one.
        val before = InfoEyesManager.getInstance().events().size
        InfoEyesManager.initialize(RuntimeEnvironment.getApplication(), off)
        InfoEyesManager.getInstance().report(false, "000225", "upload_interface_fail", "click")
        assertTrue(off.scheduled.isEmpty())

        val on = Host(true)
        InfoEyesManager.initialize(RuntimeEnvironment.getApplication(), on)
        InfoEyesManager.getInstance().report(true, "001513", "session", "3")
        assertEquals(listOf("001513"), on.scheduled)
        val last = InfoEyesManager.getInstance().events().last()
        assertEquals(listOf("session", "3"), last.fields.toList())
        assertEquals(before + 1, InfoEyesManager.getInstance().events().size)
    }
}
