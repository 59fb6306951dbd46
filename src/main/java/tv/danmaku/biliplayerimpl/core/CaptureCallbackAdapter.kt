/*
 * Adapts the render context's frame-capture result to an OnCaptureCallback: it logs the capture
 * timestamp and forwards the bitmap and timestamp. With a null callback the capture is only
 * logged.
 */
package tv.danmaku.biliplayerimpl.core

import android.graphics.Bitmap
import tv.danmaku.biliplayerv2.service.OnCaptureCallback
import tv.danmaku.videoplayer.core.api.IMediaPlayRenderContext
import tv.danmaku.videoplayer.core.api.log.PlayerLog

class CaptureCallbackAdapter internal constructor(private val callback: OnCaptureCallback?) : IMediaPlayRenderContext.OnTakeVideoCapture {
    override fun onResult(image: Bitmap?, timeStamp: Long) {
        PlayerLog.i("PlayerCoreServiceV2", "getRenderViewBitmap.onResult(), pos:$timeStamp")
        callback?.onCapture(image, timeStamp)
    }
}
