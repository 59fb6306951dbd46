/*
 * Builds a sprite's image key, matte key and frame list from either JSON or an SVGA proto entity.
 * In both paths, a frame whose first shape inheritsPreviousShapes takes the shapes of the frame
 * before it.
 */
package app.core

import com.opensource.svgaplayer.proto.SpriteEntity
import org.json.JSONObject

class SpriteData {
    val imageKey: String?
    val matteKey: String?
    val frames: List<SvgaFrameConfig>

    constructor(obj: JSONObject) {
        // optString gives "" rather than null when the key is missing.
        imageKey = obj.optString("imageKey")
        matteKey = obj.optString("matteKey")
        val data = mutableListOf<SvgaFrameConfig>()
        val frames = obj.optJSONArray("frames")
        if (frames != null) {
            for (i in 0 until frames.length()) {
                // Array entries that are not JSON objects are skipped and not counted as a
                // previous frame.
                frames.optJSONObject(i)?.let { frameObj ->
                    val frame = SvgaFrameConfig(frameObj)
                    if (frame.shapes.isNotEmpty() && frame.shapes.first().inheritsPreviousShapes()) {
                        // need to inherit shape from last frame
                        if (data.size > 0) {
                            // The previous frame already holds any shapes it inherited, so
                            // inheritance chains. If frames 2 and 3 both inherit, frame 3 ends up
                            // with frame 1's shapes.
                            val last = data.last()
                            frame.shapes = last.shapes
                        }
                    }
                    data.add(frame)
                }

            }
        }

        this.frames = data.toList()

    }

    constructor(obj: SpriteEntity) {
        imageKey = obj.imageKey
        matteKey = obj.matteKey

        var lastFrame: SvgaFrameConfig? = null
        // A null frame list yields an empty list.
        frames = obj.frames?.map {
            val frame = SvgaFrameConfig(it)
            if (frame.shapes.isNotEmpty() && frame.shapes.first().inheritsPreviousShapes()) {
                // need to inherit shape from last frame
                if (lastFrame != null) {
                    frame.shapes = lastFrame!!.shapes
                }
            }
            // Updated after every frame, inheriting or not, so each frame looks back exactly one
            // step.
            lastFrame = frame
            frame
        } ?: listOf()
    }
}
