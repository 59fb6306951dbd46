/*
 * Opens a half-screen panel through the router and, when the matching activity result arrives,
 * reports the outcome back to JavaScript. startHalfScreen stores a pending callback id in the
 * companion's shared state and then routes with a fixed request code. handleActivityResult must
 * then be given that result; it reports the outcome and clears the shared state. Only one pending
 * call is kept, so a second start before a result arrives replaces the first.
 */
package app.core

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import androidx.annotation.RestrictTo
import com.alibaba.fastjson.JSONObject
import com.bilibili.lib.blrouter.BLRouter
import com.bilibili.lib.blrouter.RouteRequest

@RestrictTo(RestrictTo.Scope.LIBRARY)
class HalfScreenRouter {

    companion object {
        /**
         * Results carrying any other request code are not handled here.
         */
        private const val RQ_CODE = 274
        private var currentTrack: PendingTrack? = null

        @JvmStatic
        fun startHalfScreen(
            context: Context,
            handler: BaseJsBridgeHandler<out LoginBridgeUtils.LoginHost>,
            pid: String?,
            panelType: String?,
            payParams: String?,
            url: String,
            internalTrackId: String
        ) {
            // payParams is stored as the callback id and replaces any earlier pending one.
            currentTrack = PendingTrack(payParams)

            val routeRequest = RouteRequest.Builder("yst://com.galrator.tv.yst/paramized_vip_half_screen")
                .extras {
                    // A null pid or panel type is sent as an empty string.
                    put("pid", pid ?: "")
                    put("panel_type", panelType ?: "")
                    put("url", url)
                    put("spmid_from", "ott-platform.activityh5.0.0.pv")
                    put("internal_track_id", internalTrackId)
                }
                .requestCode(RQ_CODE)
                .build()
            BLRouter.routeTo(routeRequest, context)
        }

        @JvmStatic
        fun handleActivityResult(
            handler: BaseJsBridgeHandler<out LoginBridgeUtils.LoginHost>,
            requestCode: Int,
            resultCode: Int
        ): Boolean {
            if (requestCode != RQ_CODE) return false
            // A matching code with nothing pending still returns true, so the result counts as
            // handled.
            if (currentTrack == null) return true
            val track = currentTrack
            if (track != null) {
                val trackId = track.trackId
                if (!TextUtils.isEmpty(trackId)) {
                    // RESULT_OK maps to state 1, and any other result code to 0.
                    val payload =
                        JSONObject().apply { put("state", if (resultCode == Activity.RESULT_OK) 1 else 0) }
                    trackId?.let { handler.callbackToJs(it, payload) }
                }
            }
            // Cleared after reporting, so a repeated result with the same code sends nothing.
            currentTrack = null
            return true
        }
    }

    // Callback id that receives the state of the half-screen panel once it returns.
    private class PendingTrack(val trackId: String?)
}
