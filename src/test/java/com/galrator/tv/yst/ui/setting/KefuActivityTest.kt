package com.galrator.tv.yst.ui.setting

import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import com.galrator.tv.yst.Host
import com.galrator.tv.yst.MainApplication
import com.galrator.tv.yst.R
import com.galrator.tv.yst.ui.base.idle
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = Host.SCREEN, application = MainApplication::class)
class KefuActivityTest {

    // The customer-service page shows the chat link as a QR code of the page's size.
    @Test
    fun showsTheChatQrCode() {
        StubServer.start().use {
            Host()
            val page = Robolectric.buildActivity(KefuActivity::class.java).setup().get()
            val qr = page.findViewById<ImageView>(R.id.iv_customer_qrcode)!!
            repeat(40) { if (qr.drawable is BitmapDrawable) return@repeat; idle(100); Thread.sleep(50) }
            val size = page.resources.getDimensionPixelSize(R.dimen.px_480)
            assertEquals(size, (qr.drawable as BitmapDrawable).bitmap.width)
        }
    }
}
