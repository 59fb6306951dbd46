/*
 * Passes objects under string keys through a private map, next to a plain Bundle for other values.
 * Each read removes its entry unless told otherwise.
 */
package tv.danmaku.biliplayerv2

import android.os.Bundle

import tv.danmaku.videoplayer.core.api.share.SharableObject

public class PlayerSharingBundle {
    private val sharableObjects: MutableMap<String, SharableObject<*>> = HashMap()
    public val bundle: Bundle = Bundle()

    /**
     * The result is cast without a check to the caller's T, and a key with no entry yields null.
     * With needRemoved left true, each object is taken once and a second read returns null.
     */
    public fun <T> getSharableObject(key: String, needRemoved: Boolean = true): T {
        return if (needRemoved) {
            sharableObjects.remove(key) as T
        } else {
            sharableObjects[key] as T
        }
    }

    public fun putSharableObject(key: String, obj: SharableObject<*>) {
        sharableObjects[key] = obj
    }
}
