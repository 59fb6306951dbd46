package app.core

import okhttp3.RequestTag

/**
 * Puts a call's tracking data on its request tag, where RequestTags.getRpcTag reads it.
 */
object TraceTagBinder {
    @JvmStatic
    fun bindTrackExtra(tag: RequestTag, holder: TrackExtraHolder) {
        tag.put("rpc_tag", holder)
    }
}
