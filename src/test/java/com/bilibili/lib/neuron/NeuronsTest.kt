package com.bilibili.lib.neuron

import com.alibaba.fastjson.JSON
import com.bilibili.lib.foundation.Foundation
import com.bilibili.lib.neuron.api.NeuronConfig
import com.bilibili.lib.neuron.api.NeuronManager
import com.bilibili.lib.neuron.api.Neurons
import com.bilibili.lib.neuron.internal.model.ClickEvent
import com.bilibili.lib.neuron.util.NeuronRuntimeHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class NeuronsTest {
    internal class Runtime : NeuronRuntimeHelper.RuntimeDelegate {
        override fun isMultiProcess() = false
        override fun getNetwork() = 1
        override fun getFirstRunTime() = 0L
        override fun getDid() = ""
        override fun isDiskCacheEnabled() = false
        override fun getExtraParams() = mapOf("sdk_int" to "35")
        override fun getAbVersion() = ""
        override fun getBuildId() = "7"
        override fun getSessionId() = ""
        override fun getAppVersion() = "1.0"
        override fun getAppVersionCode() = 1
        override fun getBuvid() = "XY1"
        override val channel = "test"
        override fun getMid() = ""
        override fun getModel() = "tv"
        override fun getOid() = ""
        override fun getPid() = 1
        override val config: NeuronConfig = NeuronConfig.Builder().build()
        override fun toJSONString(value: Any?): String = JSON.toJSONString(value)
        override fun <T> fromJson(json: String, clazz: Class<T>): List<T>? = JSON.parseArray(json, clazz)
    }

    @Test
    fun eventsCarryTheRuntimeParams() {
        val app = RuntimeEnvironment.getApplication()
        Foundation.init(app, app.getSharedPreferences("foundation", 0), Foundation.Options(1))
        Neurons.initialize(app, Runtime())
        // Other tests of the same run may have reported before this one.
        val before = NeuronManager.getInstance().events().size
        Neurons.reportClick(false, "ott.home.card.click", mapOf("card" to "1"))
        Neurons.trackCustom("player.start", statusCode = 200) { true }

        val events = NeuronManager.getInstance().events().drop(before)
        assertEquals(listOf("ott.home.card.click", "infra.statistics.custom"), events.map { it.mEventId })
        val click = events[0] as ClickEvent
        assertEquals(mapOf("card" to "1", "sdk_int" to "35"), click.params)
        assertEquals("7", events[1].params["build_id"])
        assertTrue(events[1].params["status_code"] == "200")
    }
}
