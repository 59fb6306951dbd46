package com.bilibili.lib.blrouter

import android.content.Intent
import android.net.Uri
import android.os.Parcel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RouteRequestTest {

    @Test
    fun deepLinkQueryBecomesExtrasAndTargetDropsIt() {
        val request = "yst://com.galrator.tv.yst/videoPlay?avid=170001&from=splash".toRouteRequest()
        assertEquals(Uri.parse("yst://com.galrator.tv.yst/videoPlay"), request.targetUri)
        assertEquals("170001", request.extras["avid"])
        assertEquals("splash", request.extras["from"])
        assertEquals(-1, request.requestCode)
        assertNull(request.forward)
    }

    @Test
    fun uniformUrlAndParcelKeepEveryField() {
        val request = RouteRequest.Builder("bilibili://module/missing")
            .requestCode(7)
            .flags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            .props { put("blrouter.bundle.name", "ystprojection") }
            .extras { put("title", "a b&c") }
            .forward(RouteRequest.Builder("yst://com.galrator.tv.yst/projectionv2").requestCode(-1).build())
            .build()

        val parsed = RouteRequest(request.uniformUrl)
        val parcel = Parcel.obtain()
        request.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        val unparceled = RouteRequest.CREATOR.createFromParcel(parcel)
        parcel.recycle()

        for (copy in listOf(parsed, unparceled)) {
            assertEquals(request.targetUri, copy.targetUri)
            assertEquals(7, copy.requestCode)
            assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, copy.flags)
            assertEquals("ystprojection", copy.props["blrouter.bundle.name"])
            assertEquals("a b&c", copy.extras["title"])
            assertEquals(Uri.parse("yst://com.galrator.tv.yst/projectionv2"), copy.forward!!.targetUri)
        }
    }

    @Test
    fun mergeFromAddsFlagsAndKeepsRequestCodeWhenAbsent() {
        val merged = RouteRequest.Builder("yst://com.galrator.tv.yst/main")
            .requestCode(3)
            .flags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .mergeFrom(RouteRequest.Builder("yst://com.galrator.tv.yst/main")
                .flags(Intent.FLAG_ACTIVITY_CLEAR_TOP).extras { put("splash", "true") }.build().uniformUrl)
            .build()
        assertEquals(3, merged.requestCode)
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP, merged.flags)
        assertEquals("true", merged.extras["splash"])
    }

    @Test
    fun optionsBlockAddsToOptionsAlreadySet() {
        val request = RouteRequest.Builder("yst://com.galrator.tv.yst/main")
            .options { putInt("a", 1) }
            .options { putInt("b", 2) }
            .build()
        assertEquals(1, request.options!!.getInt("a"))
        assertEquals(2, request.options!!.getInt("b"))
    }
}
