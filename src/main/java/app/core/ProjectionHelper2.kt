/*
 * Starts projection playback in one of two ways. The cloud path hands the body straight to
 * startProjection. The DLNA path packs the URL and metadata into a parcelable and routes to the
 * /projectionv2 scheme page.
 */
package app.core

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.bilibili.lib.blrouter.BLRouter
import com.bilibili.lib.blrouter.RouteRequest
import com.galrator.tv.yst.api.remote.ProjectionBody
import com.galrator.tv.yst.projection.IProjectionHelper
import com.vallevan.lib.BundleUtil
import com.vallevan.lib.route.schemeUri
import com.vallevan.projection.cloud.startProjection
import com.vallevan.projection.dlna.DLNAProjectionParams

class ProjectionHelper2 : IProjectionHelper {
    override fun go2PlayByCloud(context: Context, body: ProjectionBody) {
        startProjection(context, body)
    }

    override fun go2PlayByDlna(context: Context, url: String, metaData: String) {
        val params = DLNAProjectionParams(url, metaData)
        val bundle = Bundle()
        // The params sit under "projection" inside a bundle that is stored under
        // KEY_DEFAULT_EXTRA_BUNDLE. The target page has to read both keys, in that order.
        bundle.putParcelable("projection", params)
        BLRouter.routeTo(
            RouteRequest.Builder(
                schemeUri(
                    "/projectionv2",
                ),
            ).extras {
                put(BundleUtil.KEY_DEFAULT_EXTRA_BUNDLE, bundle)
            }
                .requestCode(0)
                .addFlag(Intent.FLAG_ACTIVITY_NO_ANIMATION).build(),
            context
        )
    }
}
