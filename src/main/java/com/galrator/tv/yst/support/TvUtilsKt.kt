/*
 * Collects Android helper extensions: a clock check that compares server time with the device
 * clock and shows a custom long toast when they differ by over 30 days, HTTP connection setup and
 * body reading, reflective clearing of input-method view references, free-space lookup, dimension
 * and number formatting, and QR code bitmap generation. The QR helpers turn a ZXing bit matrix
 * into black and white ARGB pixels. The first of them can pass its result through
 * getRoundedCornerBitmap, which replaces and recycles its input. checkLocalTime starts the clock
 * check and hands the fetched time to showClockSkewWarning on the UI thread.
 */
@file:JvmName("TvUtilsKt")

package com.galrator.tv.yst.support

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.os.Build
import android.os.StatFs
import android.view.Gravity
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.DimenRes

import com.google.zxing.BarcodeFormat
import com.google.zxing.common.BitMatrix
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import com.google.zxing.WriterException

import bolts.Task

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.bilibili.commons.io.IOUtils
import com.galrator.tv.yst.util.QrCodeEncoder
import com.vallevan.lib.Dimens
import com.vallevan.lib.LibColorIds

import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.EnumMap
import java.util.Locale

import kotlin.math.abs

/**
 * Expects a completed task whose result is a Long of server epoch milliseconds; the cast throws if
 * the result is of any other type.
 */
private fun showClockSkewWarning(activity: Activity, task: Task<*>) {
    val serverTime = (task.result as Long)
    val localTime = System.currentTimeMillis()
    // 30 days
    if (abs(localTime - serverTime) > 30L * 24 * 3600000) {
        // The toast uses a hand-built TextView so its padding, rounded background and colours come
        // from library resources; padding is the text size in pixels plus 6, so 24 px text gives
        // 30 px on each side.
        val toastView = TextView(activity).apply {
            text = "您的设备系统时间不准确\n可能会导致部分应用功能无法正常使用\n(＞﹏＜)"
            gravity = Gravity.CENTER
            val textSizePx = TvUtils.getDimensionPixelSize(Dimens.toast_text_size)
            val padding = textSizePx + 6
            setPadding(padding, padding, padding, padding)
            textSize = textSizePx.toFloat()
            setBackgroundDrawable(TvUtils.createFillDrawable(Dimens.toast_corner_radius, LibColorIds.toast_background))
            setTextColor(TvUtils.getColor(LibColorIds.toast_text_color))
        }
        val toast = Toast(activity)
        toast.duration = Toast.LENGTH_LONG
        toast.view = toastView
        toast.show()
    }
}

fun Activity.checkLocalTime() {
    // onSuccess runs the continuation only when the fetch succeeds, and runs it on the UI thread
    // where the toast and its view are created; the continuation returns null because it produces
    // no value.
    ServerClock.fetchCurrentTimeMillis().onSuccess({
        showClockSkewWarning(this, it)
        null
    }, Task.UI_THREAD_EXECUTOR)
}

@Throws(IOException::class)
fun HttpURLConnection.drainAsJSONObject(): JSONObject {
    return JSON.parseObject(drainAsString())
}

@Throws(IOException::class)
fun HttpURLConnection.drainAsString(): String {
    // Declared outside the try so finally can close it; if reading inputStream itself throws, it
    // stays null and nothing is closed.
    var ins: InputStream? = null
    try {
        ins = inputStream
        return IOUtils.toString(ins, "UTF-8")
    } finally {
        ins?.close()
    }
}

/**
 * Use reflection to clear any references that the IMS holds to views of this context.
 */
fun Context.fixInputMethodManagerLeak() {
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // Each name is tried in turn; a field that does not exist on this platform version throws, and
    // the catch skips to the next name.
    val fields = arrayOf("mCurRootView", "mServedView", "mNextServedView", "mLastSrvView")
    for (field in fields) {
        try {
            val dangled = imm.javaClass.getDeclaredField(field)
            if (!dangled.isAccessible) {
                dangled.isAccessible = true
            }
            val v = dangled.get(imm)
            if (v != null && v is View) {
                // Views are compared to this context by identity, and only those belonging to it
                // are cleared.
                if (v.context === this) {
                    dangled.set(imm, null)
                } else {
                    // A view of another context is held: stop looking
                    break
                }
            }
        } catch (ignore: Throwable) {
        }

    }
}

fun String.getAvailableLength(): Long {
    // Stays 0 when StatFs rejects the path, so a failed lookup and a full disk return the same
    // value.
    var size: Long = 0
    try {
        val statFs = StatFs(this)
        // Below API 18 the byte count is blocks times block size, multiplied as Long so it cannot
        // overflow Int: 1,000,000 blocks of 4096 bytes give 4,096,000,000.
        size = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            statFs.availableBlocks.toLong() * statFs.blockSize
        } else {
            statFs.availableBytes
        }
    } catch (e: Exception) {
    }

    return size
}

fun Context.getDimen(@DimenRes dimenResId: Int): Float {
    // Adds half a pixel so that a later truncation to Int rounds to nearest: 12.6 becomes 13.1 and
    // truncates to 13.
    return resources.getDimension(dimenResId) + 0.5f
}

@Throws(OutOfMemoryError::class)
fun String.getQrCodeBitmap(
    dimension: Int, margin: Int = 1, cornerRadius: Float = 0f
): Bitmap? {
    val hints = EnumMap<EncodeHintType, Any>(EncodeHintType::class.java)
    hints[EncodeHintType.CHARACTER_SET] = "UTF-8"
    // MARGIN is the width, in modules, of the blank quiet zone around the code.
    hints[EncodeHintType.MARGIN] = margin
    var bitMatrix: BitMatrix? = null
    try {
        bitMatrix = QRCodeWriter().encode(
            this, BarcodeFormat.QR_CODE, dimension, dimension, hints
        )
    } catch (e: WriterException) {
        e.printStackTrace()
    }

    var bitmap: Bitmap? = null
    if (bitMatrix != null) {
        val bitMatrixWidth = bitMatrix.getWidth()
        val bitMatrixHeight = bitMatrix.getHeight()
        val pixels = IntArray(bitMatrixWidth * bitMatrixHeight)
        for (y in 0 until bitMatrixHeight) {
            val offset = y * bitMatrixWidth
            for (x in 0 until bitMatrixWidth) {
                // Pixels are laid out row by row: with width 200, module (5, 2) lands at index
                // 405.
                pixels[x + offset] = if (bitMatrix[x, y]) Color.BLACK else Color.WHITE
            }
        }
        bitmap = Bitmap.createBitmap(
            bitMatrixWidth, bitMatrixHeight, Bitmap.Config.ARGB_8888
        )
        if (bitmap != null) {
            bitmap.setPixels(pixels, 0, bitMatrixWidth, 0, 0, bitMatrixWidth, bitMatrixHeight)
        }
        if (cornerRadius > 0f) {
            // getRoundedCornerBitmap recycles the square bitmap, so only the rounded copy is
            // returned.
            bitmap = getRoundedCornerBitmap(bitmap!!, cornerRadius)
        }
    }
    return bitmap
}

@Throws(OutOfMemoryError::class)
fun String.getQrCodeBitmapWithoutEdge(
    dimension: Int
): Bitmap? {
    val hints = EnumMap<EncodeHintType, Any>(EncodeHintType::class.java)
    hints[EncodeHintType.CHARACTER_SET] = "UTF-8"
    hints[EncodeHintType.MARGIN] = 1
    var bitMatrix: BitMatrix? = null
    try {
        bitMatrix = QrCodeEncoder().encode(
            this, BarcodeFormat.QR_CODE, dimension, dimension, hints
        )
    } catch (e: WriterException) {
        e.printStackTrace()
    }

    // A failed encode gives the caller null rather than an exception.
    if (bitMatrix == null) {
        return null
    }
    val bitMatrixWidth = bitMatrix.getWidth()
    val bitMatrixHeight = bitMatrix.getHeight()
    val pixels = IntArray(bitMatrixWidth * bitMatrixHeight)
    for (y in 0 until bitMatrixHeight) {
        val offset = y * bitMatrixWidth
        for (x in 0 until bitMatrixWidth) {
            pixels[x + offset] = if (bitMatrix[x, y]) Color.BLACK else Color.WHITE
        }
    }
    return Bitmap.createBitmap(
        bitMatrixWidth, bitMatrixHeight, Bitmap.Config.ARGB_8888
    )?.apply {
        setPixels(pixels, 0, bitMatrixWidth, 0, 0, bitMatrixWidth, bitMatrixHeight)
    }
}


fun getRoundedCornerBitmap(originBitmap: Bitmap, radius: Float): Bitmap? {
    val output = Bitmap.createBitmap(
        originBitmap.width, originBitmap.height,
        Bitmap.Config.ARGB_8888
    )
    val canvas = Canvas(output)

    val paint = Paint()
    val rect = Rect(0, 0, originBitmap.width, originBitmap.height)
    val rectF = RectF(rect)

    paint.isAntiAlias = true
    // Draws the opaque rounded shape first; SRC_IN then keeps source pixels only where that shape
    // was painted, which leaves the corners transparent.
    canvas.drawRoundRect(rectF, radius, radius, paint)
    paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
    canvas.drawBitmap(originBitmap, rect, rect, paint)

    // The input is recycled, so callers must not draw it after this returns.
    originBitmap.recycle()
    return output
}

@Throws(IOException::class)
fun URL.openConnection(): HttpURLConnection {
    return (openConnection() as HttpURLConnection).apply {
        // Both timeouts are 10 seconds, given in milliseconds.
        connectTimeout = 10 * 1000
        readTimeout = 10 * 1000
    }
}

fun Float.toFixedStr(decimalDigits: Int): String {
    // Locale.ENGLISH keeps a dot as the decimal separator whatever the device locale is: 3.14159f
    // with 2 digits gives "3.14".
    return String.format(Locale.ENGLISH, "%." + decimalDigits + "f", this)
}

/**
 * JvmOverloads lets Java callers omit the trailing timeouts, which default to 6 seconds each.
 */
@JvmOverloads
@Throws(IOException::class)
fun String.openConnection(
    ua: String?, connectTimeout: Int = 6000, readTimeout: Int = 6000
): HttpURLConnection {
    // A malformed string makes URL throw MalformedURLException, which is an IOException; a null ua
    // leaves the User-Agent header unset here.
    return (URL(this).openConnection() as HttpURLConnection).apply {
        ua?.let { setRequestProperty("User-Agent", it) }
        this.connectTimeout = connectTimeout
        this.readTimeout = readTimeout
    }
}
