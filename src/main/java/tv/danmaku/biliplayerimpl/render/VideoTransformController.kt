/*
 * Drives rotation, pinch scaling and drag panning of the video render layer from gestures, then
 * animates the picture back into place. An anonymous gesture listener reads the layer's current
 * rotation, scale or translation and applies each gesture step as a change to it, so the render
 * layer holds all the state. When a resizable gesture ends, a 300 ms animation snaps the rotation
 * to a quarter turn and pulls the picture back so its edges leave no gap inside the container. The
 * reset widget then appears if any transform remains. resetTransform returns everything to
 * identity and hides the widget. Both animations unregister the listener while they run and
 * request it again when they end or are cancelled.
 */
package tv.danmaku.biliplayerimpl.render

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.graphics.Rect
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import tv.danmaku.biliplayerv2.PlayerContainer
import tv.danmaku.biliplayerv2.service.gesture.OnResizableGestureListener
import tv.danmaku.biliplayerv2.service.gesture.detector.RotateGestureDetector
import tv.danmaku.biliplayerv2.service.render.IVideoRenderLayer
import tv.danmaku.biliplayerv2.service.report.NeuronsEvents

/**
 * Description 用于控制视频的旋转缩放平移，监听用于监听对应状态
 *
 */
internal class VideoTransformController(
    private val renderLayer: IVideoRenderLayer,
    private val playerContainer: PlayerContainer
) {

    /**
     * Only setGestureEnabled registers this listener with the gesture service. It keeps no
     * transform values of its own, only the rotated flag.
     */
    private val gestureListener = object : OnResizableGestureListener {

        // Cleared at rotate begin and after reporting, so each rotate gesture sends at most one
        // report.
        private var rotated: Boolean = false

        override fun onRotateBegin(detector: RotateGestureDetector?): Boolean {
            rotated = false
            return true
        }

        override fun onRotate(detector: RotateGestureDetector?): Boolean {
            detector?.let {
                // Any non-zero step marks a rotation, so onRotateEnd reports only when some
                // turn happened.
                if (it.degree > 0 || it.degree < 0) {
                    rotated = true
                }
                // Steps add up without wrapping, so the angle can pass 360 or drop below zero. The
                // snap code adds 360 to a negative angle before rounding.
                renderLayer.rotate(renderLayer.currentRotate() + it.degree)
            }
            return true
        }

        // The event is reported only if some step actually changed the angle.
        override fun onRotateEnd(detector: RotateGestureDetector?) {
            if (rotated) {
                rotated = false
                playerContainer.reporterService.report(
                    neuron = NeuronsEvents.NormalEvent(
                        event = "player.player.gesture.rotate.player"
                    )
                )
            }
        }

        override fun onScaleBegin(detector: ScaleGestureDetector?): Boolean {
            return true
        }

        override fun onScale(detector: ScaleGestureDetector?): Boolean {
            detector?.let {
                // The detector's per-frame factor multiplies the current scale and the result is
                // clamped. For example, 4 × 1.5 = 6 is clamped to 5.
                val newScale = clampScale(renderLayer.currentScale() * it.scaleFactor)
                // NaN passes through Math.min and Math.max unchanged, so this check is what keeps
                // it off the layer.
                if (!newScale.isNaN() && !newScale.isInfinite()) {
                    renderLayer.scale(newScale)
                }
            }
            return true
        }

        override fun onScaleEnd(detector: ScaleGestureDetector?) {
        }

        override fun onResizableGestureStart(ev: MotionEvent) {
        }

        override fun onResizableGestureEnd(ev: MotionEvent) {
            // Snaps rotation and translation back. Scale is not animated here, so the zoom level
            // stays where the gesture left it.
            playResetAnimation()
        }

        override fun onDown(event: MotionEvent?): Boolean {
            return true
        }

        override fun onShowPress(event: MotionEvent?) {

        }

        override fun onSingleTapUp(event: MotionEvent?): Boolean {
            return false
        }

        // The distance is the previous position minus the current one, so subtracting it makes the
        // picture follow the finger. For example, translate 10 with the finger moving 5 px right
        // gives distanceX -5, so the new value is 15, truncated to Int.
        override fun onScroll(
            event: MotionEvent?,
            event1: MotionEvent?,
            distanceX: Float,
            distanceY: Float
        ): Boolean {
            val currentTranslate = renderLayer.currentTranslate()
            renderLayer.translate(
                translateX = (currentTranslate.first - distanceX).toInt(),
                translateY = (currentTranslate.second - distanceY).toInt()
            )
            return true
        }

        override fun onLongPress(event: MotionEvent?) {

        }

        // The fling is consumed, but no momentum is applied.
        override fun onFling(
            event: MotionEvent?,
            event1: MotionEvent?,
            velocityX: Float,
            velocityY: Float
        ): Boolean {
            return true
        }
    }

    init {
        // Registers the listener only if the layer supports transforms.
        setGestureEnabled(true)
    }

    companion object {

        /**
         * Keeps scale within 0.2 to 5.
         */
        fun clampScale(scale: Float): Float {
            return Math.max(Math.min(scale, 5.0F), 0.2F)
        }

    }

    /**
     * Animates from the angle normalized by adding 360 to a negative value to the nearest quarter
     * turn. For example, -30 becomes 330 and animates to 360, which isTransformed treats as
     * unrotated.
     */
    private fun createRotateAnimator(): Animator {
        return ValueAnimator.ofFloat(
            if (renderLayer.currentRotate() < 0) 360 + renderLayer.currentRotate() else renderLayer.currentRotate(),
            getSnappedRotation().toFloat()
        ).apply {
            addUpdateListener {
                renderLayer.rotate(it.animatedValue as Float)
            }
        }
    }

    private fun playResetAnimation() {
        // Gestures are disabled while this runs so touch input cannot fight the animators. On end
        // or cancel, the widget is shown if rotation, scale or offset is still not identity.
        AnimatorSet().run {
            duration = 300
            playTogether(
                createRotateAnimator(),
                createTranslateBackAnimator()
            )
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    setGestureEnabled(false)
                }

                override fun onAnimationEnd(animation: Animator) {
                    setGestureEnabled(true)
                    if (isTransformed()) {
                        playerContainer.renderContainerService.showResetFunctionWidget()
                    }

                }

                override fun onAnimationCancel(animation: Animator) {
                    setGestureEnabled(true)
                    if (isTransformed()) {
                        playerContainer.renderContainerService.showResetFunctionWidget()
                    }
                }

            })
            start()
        }
    }


    /**
     * Works out the nearest offset that leaves no gap at the container edges. For example, width
     * 1000 at scale 2 is 2000 in a 1080 container, so diffX is 460, and a previous offset of -600
     * is pulled to -460. An axis where the image fits inside the container goes back to 0.
     */
    private fun createTranslateBackAnimator(): Animator {
        val previousTranslateX = renderLayer.currentTranslate().first.toFloat()
        val previousTranslateY = renderLayer.currentTranslate().second.toFloat()
        val containerWidth =
            playerContainer.panelContainer?.getWidth() ?: 0
        val containerHeight =
            playerContainer.panelContainer?.getHeight() ?: 0
        val originImageBound: Rect = renderLayer.getBounds()
        var renderImageWidth: Float = originImageBound.width() * renderLayer.currentScale()
        var renderImageHeight: Float = originImageBound.height() * renderLayer.currentScale()

        // 由于图片的缩放和平移和都是在原图的基础上进行操作的，所以判断图片在有缩放和平移之后的合适位置的时候也应该以原图为基础拿宽高进行计算判断
        // 如果旋转了，需要把原图的宽高换一下再拿去计算判断回弹
        if (getSnappedRotation() % 360 == 90 || getSnappedRotation() % 360 == 270) {
            val temp: Float = renderImageHeight
            renderImageHeight = renderImageWidth
            renderImageWidth = temp
        }
        var translateX = 0F
        var translateY = 0F
        var diffX = 0F
        var diffY = 0F

        if (renderImageWidth > containerWidth) {
            diffX = (renderImageWidth - containerWidth) / 2

            translateX = if (previousTranslateX + diffX < 0F) {
                -diffX
            } else if (previousTranslateX - diffX > 0F) {
                diffX
            } else {
                previousTranslateX
            }
        }
        if (renderImageHeight > containerHeight) {
            diffY = (renderImageHeight - containerHeight) / 2
            translateY = if (previousTranslateY + diffY < 0F) {
                -diffY
            } else if (previousTranslateY - diffY > 0F) {
                diffY
            } else {
                previousTranslateY
            }
        }
        // The diff values are reused as the distance from the start offset to the target, which
        // the 0..1 fraction covers linearly.
        diffX = previousTranslateX - translateX
        diffY = previousTranslateY - translateY
        val translateAnimator = ValueAnimator.ofFloat(
            0F, 1F
        ).apply {
            addUpdateListener { animation ->
                renderLayer.translate(
                    (previousTranslateX - (animation.animatedValue as Float) * diffX).toInt(),
                    (previousTranslateY - (animation.animatedValue as Float) * diffY).toInt()
                )
            }
        }
        return translateAnimator
    }

    /**
     * Rounds to the nearest multiple of 90 by adding 0.5 and truncating. For example, 130 gives
     * 1.44 + 0.5, truncated to 1, so 90. And 140 gives 2.06, so 180. The result can be 360.
     */
    private fun getSnappedRotation(): Int {
        val currentRotate =
            if (renderLayer.currentRotate() < 0) 360 + renderLayer.currentRotate() else renderLayer.currentRotate()
        return (currentRotate / 90 + 0.5).toInt() * 90
    }


    /**
     * Uses exact float comparison against identity. Rotation is taken modulo 360, so 360 counts as
     * unrotated.
     */
    private fun isTransformed(): Boolean {
        return renderLayer.run {
            val translate = currentTranslate()
            currentRotate() % 360F != 0F || currentScale() != 1F
                    || translate.first != 0 || translate.second != 0
        }
    }

    fun removeGestureListener() {
        // Clears the listener no matter whether the layer supports transforms.
        playerContainer.gestureService.setResizableGestureListener(null)
    }

    fun resetTransform(animation: Boolean) {
        // Returns early when already at identity, so no animation runs and the widget is left
        // alone.
        if (!isTransformed()) {
            return
        }

        // 不需要动画直接return
        if (!animation) {
            // The instant path sets all three values directly and never touches the widget or
            // gesture registration.
            renderLayer.rotate(0F)
            renderLayer.scale(1F)
            renderLayer.translate(0, 0)
            return
        }

        val scaleAnimator = ValueAnimator.ofFloat(
            renderLayer.currentScale(),
            1F
        ).apply {
            addUpdateListener { renderLayer.scale(it.animatedValue as Float) }
        }
        // Starts from the angle modulo 360, so 370 animates from 10 to 0. A negative angle keeps
        // its sign, so -30 animates from -30 to 0.
        val rotateAnimator = ValueAnimator.ofFloat(
            renderLayer.currentRotate() % 360F, 0F
        ).apply {
            addUpdateListener { renderLayer.rotate(it.animatedValue as Float) }
        }
        val previousTranslateX = renderLayer.currentTranslate().first.toFloat()
        val previousTranslateY = renderLayer.currentTranslate().second.toFloat()
        // The fraction runs from 1 to 0 and scales the starting offset down to (0, 0).
        val translateAnimator = ValueAnimator.ofFloat(
            1F, 0F
        ).apply {
            addUpdateListener { animator: ValueAnimator ->
                renderLayer.translate(
                    (previousTranslateX * (animator.animatedValue as Float)).toInt(),
                    (previousTranslateY * (animator.animatedValue as Float)).toInt()
                )
            }
        }
        AnimatorSet().run {
            duration = 300
            // Scale, rotation and translation all share the 300 ms duration. The widget is hidden
            // only if identity was reached, so a cancel partway through leaves it showing.
            playTogether(scaleAnimator, translateAnimator, rotateAnimator)
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    setGestureEnabled(false)
                }

                override fun onAnimationEnd(animation: Animator) {
                    setGestureEnabled(true)
                    if (!isTransformed()) {
                        playerContainer.renderContainerService.hideResetFunctionWidget()
                    }
                }

                override fun onAnimationCancel(animation: Animator) {
                    setGestureEnabled(true)
                    if (!isTransformed()) {
                        playerContainer.renderContainerService.hideResetFunctionWidget()
                    }
                }

            })
            start()

        }
    }

    fun setGestureEnabled(enable: Boolean) {
        // Requesting enable on a layer without transform support clears any registered listener
        // instead of adding one.
        if (enable && renderLayer.supportTransform()) {
            playerContainer.gestureService.setResizableGestureListener(
                gestureListener
            )
        } else {
            playerContainer.gestureService.setResizableGestureListener(null)
        }
    }
}
