package com.bilibili.okretro

import android.os.Looper
import com.bilibili.api.BiliConfig
import com.bilibili.lib.account.TvAccountService
import com.bilibili.lib.account.model.AccountInfo
import com.bilibili.lib.passport.AuthKey
import com.bilibili.lib.passport.BiliAuthService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.HttpException
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class ServiceGeneratorTest {
    private lateinit var server: StubServer

    @Before
    fun start() {
        server = StubServer.start()
        BiliConfig.init("stub-app-key", "stub-secret", "ua", 1, "test", "android_tv")
    }

    @After
    fun stop() {
        server.close()
    }

    private class Recorder<T> : BiliApiDataCallback<T>() {
        var data: T? = null
        var error: Throwable? = null
        var done = false
        override fun onDataSuccess(data: T?) {
            this.data = data
            done = true
        }

        override fun onError(t: Throwable?) {
            error = t
            done = true
        }
    }

    private fun <T> Recorder<T>.await(): Recorder<T> {
        val end = System.currentTimeMillis() + 10_000
        while (!done && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return this
    }

    @Test
    fun servicesCallTheServerAndAnswerOnTheMainThread() {
        val service = ServiceGenerator.createService(TvAccountService::class.java)
        val response = service.getAccountInfo("stub-access-9001").execute()
        assertEquals(9001L, response.body()!!.data!!.mid)
        assertEquals("tv-viewer", response.body()!!.data!!.userName)
        assertEquals(BiliConfig.getAppKey(), response.raw().request().url().queryParameter("appkey"))

        val answer = Recorder<AccountInfo>()
        service.getAccountInfo("stub-access-9001").enqueue(answer)
        assertEquals("tv-viewer", answer.await().data!!.userName)

        val missing = Recorder<AuthKey>()
        ServiceGenerator.createService(BiliAuthService::class.java).key.enqueue(missing)
        assertEquals(404, (missing.await().error as HttpException).code())
    }

    @Test
    fun aCallRunsOnceAndASecondStartReachesTheCallback() {
        val call = ServiceGenerator.createService(TvAccountService::class.java).getAccountInfo("stub-access-9001")
        call.enqueue()
        assertTrue(call.isExecuted)

        val again = Recorder<AccountInfo>()
        call.enqueueSafe(again)
        assertTrue(again.error is IllegalStateException)
    }
}
