/*
 * Turns an SVGA video entity into the sprites visible in a given frame, taking Sprite objects from
 * a pool and expecting callers to return them through recycleSprites. draw here only passes the
 * canvas sizes, the video sizes and the scale type to the scale calculator.
 */
package app.core

import android.graphics.Canvas
import android.widget.ImageView
import com.opensource.svgaplayer.SVGAVideoEntity
import kotlin.math.max

/**
 * Responsible for drawing a frame
 */
internal open class SvgaSpriteRenderer(
    val videoItem: SVGAVideoEntity
) {

    val renderer = ScaleCalculator()

    /**
     * The pool is created with the sprite count, or with 1 when the video has no sprites.
     */
    private val spritePool = ObjectPool<Sprite>(max(1, videoItem.spriteList.size))


    open fun draw(canvas: Canvas, frameIndex: Int, scaleType: ImageView.ScaleType) {
        val videoWidth = videoItem.videoSize.b()
        val videoHeight = videoItem.videoSize.a()
        val canvasWidth = canvas.width
        val canvasHeight = canvas.height

        renderer.computeScale(
            canvasWidth.toFloat(),
            canvasHeight.toFloat(),
            videoWidth.toFloat(),
            videoHeight.toFloat(),
            scaleType,
        )
    }

    fun recycleSprites(items: List<Sprite>) {
        for (item in items) {
            spritePool.release(item)
        }
    }

    /**
     * When finished using this, do not forget call [recycleSprites] at end
     */
    fun getSpritesForFrame(frame: Int): List<Sprite> {
        val list = mutableListOf<Sprite>()
        for (data in videoItem.spriteList) {
            var item: Sprite? = null
            // A sprite is kept only if the frame index lies inside its frame list and it has an
            // image key; matte layers are kept even at zero alpha, while others need alpha above
            // 0.
            if (frame in data.frames.indices) {
                val imageKey = data.imageKey
                if (imageKey != null && (imageKey.endsWith(".matte") ||
                        data.frames[frame].alpha > 0.0)
                ) {
                    // All three fields are overwritten, so a reused sprite carries nothing over
                    // from its earlier use.
                    item = spritePool.acquire() ?: Sprite()
                    item.name = data.matteKey
                    item.imageKey = data.imageKey
                    item.frameConfig = data.frames[frame]
                }
            }
            if (item != null) {
                list += item
            }
        }
        return list
    }

    inner class Sprite(
        var name: String? = null,
        var imageKey: String? = null,
        var frameConfig: SvgaFrameConfig? = null
    ) {
        /**
         * Throws if frameConfig is null, which is the case for a newly built Sprite until
         * getSpritesForFrame fills it.
         */
        val frame: SvgaFrameConfig
            get() = frameConfig!!
    }
}
