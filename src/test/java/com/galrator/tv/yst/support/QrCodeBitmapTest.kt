package com.galrator.tv.yst.support

import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The QR codes the sign-in and pay screens show: the bitmap must scan back to the URL it was made from.
 */
@RunWith(RobolectricTestRunner::class)
class QrCodeBitmapTest {

    @Test
    fun qrBitmapScansBackToItsUrl() {
        val url = "https://passport.example/qrcode/h5/login?auth_code=abc123"
        val bitmap = url.getQrCodeBitmap(240)!!
        assertEquals(240, bitmap.width)
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val source = RGBLuminanceSource(bitmap.width, bitmap.height, pixels)
        assertEquals(url, QRCodeReader().decode(BinaryBitmap(HybridBinarizer(source))).text)
    }
}
