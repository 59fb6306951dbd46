/*
 * Session listener that handles a small set of projection commands itself and passes every other
 * event to nextHandler. Each callback first forwards to nextHandler. isRequestAllowed reads the
 * "Command" attribute. PlayUrl and Play start playback through the launcher. GetVolume and
 * SetVolume act on the device volume through volumeController. When the session reports
 * DISCONNECTED, the wrapper closes it and drops it from startedState.
 */
package app.core

import android.content.Context
import android.net.Uri
import com.bilibili.lib.nirvana.api.NvaRequest
import com.bilibili.lib.nirvana.api.NvaResponse
import com.bilibili.lib.nirvana.api.NvaSession
import com.bilibili.lib.nirvana.api.NvaSession.NvaSessionEventListener
import com.bilibili.lib.nirvana.api.NvaSessionStatus
import org.json.JSONObject
import org.json.JSONTokener
import tv.danmaku.android.log.BLog

/**
 * 负责外界控制权，比如播放、音量等
 */
class NvaMediaRendererWrapper2(
    private val nirvanaSession: NvaSession,
    private val context: Context,
    private val startedState: NvaMediaRendererWrapper.StartedState,
    private val launcher: (Context, String, String, String) -> Unit,
    private val nextHandler: NvaSessionEventListener = NvaSessionEventListener.DEFAULT,
) : NvaSessionEventListener{
    /**
     * Built once per wrapper from the context and shared by the GetVolume and SetVolume branches.
     */
    private val volumeController = RenderingControlService.VolumeController(context)

    override fun onRequest(req: NvaRequest, resp: NvaResponse) {
        nextHandler.onRequest(req, resp)
    }

    override fun onRequestStarted(req: NvaRequest, seq: Int) {
        nextHandler.onRequestStarted(req, seq)
    }

    override fun onStatusChanged(status: NvaSessionStatus) {
        nextHandler.onStatusChanged(status)

        // Only DISCONNECTED triggers cleanup here; every other status is only forwarded.
        when (status) {
            NvaSessionStatus.DISCONNECTED -> {
                nirvanaSession.close()
                // 连接断开时关闭会话并重置监听器
                nirvanaSession.addListener(NvaSessionEventListener.DEFAULT)
                // Removing the session from startedState comes after it is closed, so the state no
                // longer tracks a closed session.
                startedState.removeSession(nirvanaSession)
            }
            else -> {}
        }
    }

    override fun onRequestFailed(req: NvaRequest, seq: Int) {
        nextHandler.onRequestFailed(req, seq)
    }

    /**
     * The four handled commands return without consulting nextHandler; any other command, or a
     * missing attribute, is decided by nextHandler.
     */
    override fun isRequestAllowed(req: NvaRequest): Boolean {
        when (req.getAttribute("Command")) {
            "PlayUrl" -> {
                try {
                    val obj = JSONObject(String(req.body))
                    // A body without "url" or "title" throws, which is logged, and the launcher is
                    // not called.
                    launcher(context, obj.getString("url"), obj.getString("title"), "")
                } catch (e: Exception) {
                    BLog.e("NvaMediaRenderWrapper","",e)
                }

                return false
            }
            "Play" -> {
                try {
                    val ext = JSONObject()
                    ext.put("ver", 0)
                    // The body is parsed as any JSON value and nested under "content". For
                    // example, {"id":1} becomes {"ver":0,"content":{"id":1}}, which is then
                    // URL-encoded into the nva_ext query parameter.
                    ext.put("content", JSONTokener(String(req.body)).nextValue())

                    val uri = Uri.Builder()
                        .scheme("bilibili")
                        .authority("projection")
                        .appendQueryParameter("nva_ext", ext.toString())
                        .build()

                    launcher(context, uri.toString(), "", "")
                } catch (e: Exception) {
                    BLog.e("NvaMediaRenderWrapper","",e)
                }

                return false
            }
            "GetVolume" -> {
                val obj = JSONObject()
                obj.put("volume", volumeController.getVolumePercent())

                // The reply reuses the request's sequence number with no headers and a body such
                // as {"volume":40}.
                nirvanaSession.reply(req.getSeq(), emptyMap(),obj.toString().toByteArray())

                return true
            }
            "SetVolume" -> {
                try {
                    val obj = JSONObject(String(req.body))

                    volumeController.setVolumePercent(obj.getInt("volume"))
                } catch (e: Exception) {
                    BLog.e("NvaMediaRenderWrapper","",e)
                }

                // A malformed body or a missing "volume" key is logged, and the volume stays
                // unchanged.
                return false
            }
        }

        return nextHandler.isRequestAllowed(req)
    }
}
