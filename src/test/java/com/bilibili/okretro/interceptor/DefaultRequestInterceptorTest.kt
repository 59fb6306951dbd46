package com.bilibili.okretro.interceptor

import com.bilibili.api.BiliConfig
import okhttp3.FormBody
import okhttp3.Request
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DefaultRequestInterceptorTest {

    @Before
    fun setUp() {
        BiliConfig.init("key", "secret", "ua", 105400, "master", "android_tv_yst")
    }

    private fun FormBody.fields() = (0 until size()).associate { name(it) to value(it) }

    @Test
    fun getCarriesTheCommonParamsAndKeepsItsOwn() {
        val request = Request.Builder().url("https://api.example/x/tv/a?build=1&aid=7").build()
        val url = DefaultRequestInterceptor().intercept(request).url()
        assertEquals("1", url.queryParameter("build"))
        assertEquals("7", url.queryParameter("aid"))
        assertEquals("android_tv_yst", url.queryParameter("mobi_app"))
        assertEquals("master", url.queryParameter("channel"))
        assertEquals("android", url.queryParameter("platform"))
        assertNotNull(url.queryParameter("ts"))
    }

    @Test
    fun formPostGetsThemInItsBodyUnlessSignedOnUrl() {
        val form = FormBody.Builder().add("aid", "7").add("platform", "tv").build()
        val request = Request.Builder().url("https://api.example/x/tv/b").post(form).build()

        val posted = DefaultRequestInterceptor().intercept(request)
        val fields = (posted.body() as FormBody).fields()
        assertEquals("7", fields["aid"])
        assertEquals("tv", fields["platform"])
        assertEquals("android_tv_yst", fields["mobi_app"])
        assertNull(posted.url().queryParameter("mobi_app"))

        val signed = SignOnUrlRequestInterceptor().intercept(request)
        assertEquals("android_tv_yst", signed.url().queryParameter("mobi_app"))
        val buffer = Buffer().also { signed.body()!!.writeTo(it) }
        assertEquals("aid=7&platform=tv", buffer.readUtf8())

        // A form sent with another method gets the same fields and keeps its method.
        val put = DefaultRequestInterceptor().intercept(Request.Builder().url("https://api.example/x/tv/c").put(form).build())
        assertEquals("PUT", put.method())
        assertEquals("android_tv_yst", (put.body() as FormBody).fields()["mobi_app"])
    }
}
