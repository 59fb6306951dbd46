package com.bilibili.okretro

import com.bilibili.api.BiliApiException
import com.bilibili.okretro.utils.ExBilowUtil
import okhttp3.MediaType
import okhttp3.ResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import retrofit2.Response

@RunWith(RobolectricTestRunner::class)
class BiliApiDataCallbackTest {

    private class Recorder(private val cancelled: Boolean = false) : BiliApiDataCallback<String>() {
        var data: String? = null
        var error: Throwable? = null
        var calls = 0
        override fun isCancel() = cancelled
        override fun onDataSuccess(data: String?) {
            calls++
            this.data = data
        }

        override fun onError(t: Throwable) {
            calls++
            error = t
        }
    }

    private fun body(code: Int, message: String?, data: String?) = GeneralResponse<String>().also {
        it.code = code
        it.message = message
        it.data = data
    }

    private fun httpError(code: Int): Response<GeneralResponse<String>> =
        Response.error(code, ResponseBody.create(MediaType.parse("application/json"), "{}"))

    @Test
    fun answersReachTheCallbackByTheirEnvelopeCode() {
        val ok = Recorder()
        ok.onResponse(null, Response.success(body(0, "0", "payload")))
        assertEquals("payload", ok.data)
        assertNull(ok.error)

        val refused = Recorder()
        refused.onResponse(null, Response.success(body(-404, "not found", null)))
        val e = refused.error as BiliApiException
        assertEquals(-404, e.mCode)
        assertEquals("not found", e.message)

        val failed = Recorder()
        failed.onResponse(null, httpError(500))
        assertEquals(500, (failed.error as HttpException).code())

        val cancelled = Recorder(cancelled = true)
        cancelled.onResponse(null, Response.success(body(0, "0", "payload")))
        cancelled.onResponse(null, httpError(500))
        assertEquals(0, cancelled.calls)
    }

    @Test
    fun extractResponseDataThrowsForEveryFailure() {
        assertEquals("payload", ExBilowUtil.extractResponseData(Response.success(body(0, "0", "payload"))))
        try {
            ExBilowUtil.extractResponseData(Response.success(body(-101, "not logged in", null)))
            fail()
        } catch (e: BiliApiException) {
            assertEquals(-101, e.mCode)
        }
        try {
            ExBilowUtil.extractResponseData(Response.success<GeneralResponse<String>>(null))
            fail()
        } catch (e: BiliApiException) {
            assertTrue(e.mCode != 0)
        }
        try {
            ExBilowUtil.extractResponseData(httpError(503))
            fail()
        } catch (e: HttpException) {
            assertEquals(503, e.code())
        }
    }
}
