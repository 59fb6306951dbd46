/*
 * Adapts a Fresco DraweeHolder to the BiliImageView delegate interface. Call attachView first to
 * store the host, then init to create the holder, then initAttributes. initAttributes inflates the
 * properties, builds the hierarchy and pushes the holder's top-level drawable into the host. Every
 * later change to the controller or hierarchy goes through updateController or updateHierarchy,
 * which refresh the host's drawable. Members dereference holder and properties with !!, so calling
 * them out of this order throws.
 */
package app.core

import com.facebook.imagepipeline.systrace.FrescoSystrace
import com.bilibili.lib.image2.findLifecycle
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.AttributeSet
import android.view.MotionEvent
import com.bilibili.lib.image2.ImageRequestBuilder
import com.bilibili.lib.image2.bean.RoundingParams
import com.bilibili.lib.image2.view.BiliImageView
import com.bilibili.lib.image2.view.GenericPropertiesInflater
import com.bilibili.lib.image2.view.IGenericProperties
import com.bilibili.lib.image2.view.ImageHierarchyBuilder
import com.bilibili.lib.image2.view.ImageViewDelegate
import com.facebook.drawee.drawable.AutoRotateDrawable
import com.facebook.drawee.generic.GenericDraweeHierarchy
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import com.facebook.drawee.interfaces.DraweeController
import com.facebook.drawee.view.DraweeHolder

class FrescoImageView(private val context: Context) : ImageViewDelegate {

    /**
     * Stays null until init() runs; every accessor below uses !!, so calling one earlier throws
     * NullPointerException.
     */
    private var holder: DraweeHolder<GenericDraweeHierarchy>? = null
    /**
     * Set only by attachView. initAttributes, isSupportedUri, updateController and updateHierarchy
     * read it, so attachView must come first or an UninitializedPropertyAccessException is thrown.
     */
    private lateinit var host: BiliImageView
    /**
     * Created by initAttributes; reset and genericProperties need it to exist.
     */
    private var properties: DraweeProperties? = null

    private val topLevelDrawable: Drawable?
        get() = holder!!.topLevelDrawable

    override fun attachView(biliImageView: BiliImageView) {
        host = biliImageView
    }

    override fun reset() {
        properties!!.applyToHierarchy(context)
    }

    override fun init() {
        try {
            if (FrescoSystrace.isTracing()) {
                FrescoSystrace.beginSection("DraweeView#init")
            }
            // The finally block ends the trace section even if create throws, keeping begin and
            // end paired while tracing stays on.
            holder = DraweeHolder.create(null, context)
        } finally {
            if (FrescoSystrace.isTracing()) {
                FrescoSystrace.endSection()
            }
        }
    }

    override val genericProperties: IGenericProperties
        get() = properties!!

    override fun applyPlaceholderRes(resId: Int): Boolean {
        // A placeholder request drops the current controller and reports false.
        holder!!.controller = null
        return false
    }

    override fun applyPlaceholder(drawable: Drawable?): Boolean {
        holder!!.controller = null
        return false
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return holder!!.onTouchEvent(event)
    }

    val controller: DraweeController?
        get() = holder!!.controller

    val hierarchy: GenericDraweeHierarchy
        get() = holder!!.hierarchy

    val hasHierarchy: Boolean
        get() = holder!!.hasHierarchy()

    override fun initAttributes(context: Context, attributeSet: AttributeSet?) {
        if (FrescoSystrace.isTracing()) {
            FrescoSystrace.beginSection("FrescoImageView#inflateHierarchy")
        }
        // The callback reads the controller lazily through this delegate, so it sees later
        // updateController calls. It forwards rounding changes to the host's rounding helper.
        properties = DraweeProperties(context, object : ControllerHolder {
            override fun getController(): DraweeController? = this@FrescoImageView.controller

            override fun setRoundingParams(params: RoundingParams?) {
                host.getRoundingParamsHelper().applyRoundingParams(host, params)
            }
        })
        // The inflater reads the XML attributes into a library-neutral builder, using a configurer
        // that wraps the new properties.
        val builder = GenericPropertiesInflater.inflate(context, attributeSet, ImageViewConfigurer(properties!!))
        val actualBuilder = createHierarchyBuilder(builder)
        // The aspect ratio is copied to the host before the hierarchy is built from the same
        // builder.
        host.aspectRatio = actualBuilder.desiredAspectRatio
        val hierarchy = actualBuilder.build()
        updateHierarchy(hierarchy)
        if (FrescoSystrace.isTracing()) {
            FrescoSystrace.endSection()
        }
    }

    /**
     * Copies each setting into a Fresco builder, converting every scale type through
     * toFrescoScaleType and the rounding through toHierarchyParams.
     */
    private fun createHierarchyBuilder(builder: ImageHierarchyBuilder): GenericDraweeHierarchyBuilder {
        val actualBuilder = GenericDraweeHierarchyBuilder(host.resources)
        actualBuilder.setActualImageScaleType(toFrescoScaleType(builder.actualImageScaleType))
        actualBuilder.setPlaceholderImage(builder.placeholderImage)
        actualBuilder.setPressedStateOverlay(builder.pressedStateOverlay)
        actualBuilder.setProgressBarImage(builder.progressBarImage)
        actualBuilder.setFadeDuration(builder.fadeDuration)
        actualBuilder.setDesiredAspectRatio(builder.aspectRatio)
        actualBuilder.setPlaceholderImageScaleType(
            toFrescoScaleType(builder.placeholderScaleType))
        actualBuilder.setRetryImage(builder.retryImage)
        actualBuilder.setRetryImageScaleType(toFrescoScaleType(builder.retryScaleType))
        actualBuilder.setFailureImage(builder.failureImage)
        actualBuilder.setFailureImageScaleType(toFrescoScaleType(builder.failureScaleType))
        actualBuilder.setProgressBarImageScaleType(
            toFrescoScaleType(builder.progressBarScaleType))
        actualBuilder.setBackground(builder.backgroundImage)
        actualBuilder.setOverlays(builder.overlays)
        actualBuilder.setRoundingParams(toHierarchyParams(builder.roundingParams))
        // The progress bar is wrapped in AutoRotateDrawable only when it exists and imageAlpha is
        // above 0. imageAlpha is passed as the rotation interval, so imageAlpha 0 leaves the image
        // unrotated.
        if (actualBuilder.progressBarImage != null && builder.imageAlpha > 0) {
            actualBuilder.setProgressBarImage(
                AutoRotateDrawable(actualBuilder.progressBarImage, builder.imageAlpha))
        }
        return actualBuilder
    }

    override fun onAttach() {
        holder!!.onAttach()
    }

    override fun onDetach() {
        holder!!.onDetach()
    }

    override fun isSupportedUri(uri: Uri?): Boolean {
        // Starts a load of the uri into the host with a request tied to the context's lifecycle,
        // then returns true for every uri, null included.
        ImageRequestBuilder(context.findLifecycle())
            .uri(uri)
            .into(host)
        return true
    }

    override fun isSupportedBitmap(bm: Bitmap): Boolean {
        // A bitmap request drops the controller and reports false, as the placeholder methods do.
        holder!!.controller = null
        return false
    }

    fun updateController(draweeController: DraweeController?) {
        holder!!.controller = draweeController
        // The host receives the holder's current top-level drawable so the new controller's image
        // is what it draws.
        host.setSuperImageDrawable(topLevelDrawable)
    }

    fun updateHierarchy(hierarchy: GenericDraweeHierarchy) {
        holder!!.hierarchy = hierarchy
        // The holder is updated before the properties and the host, so both read the new
        // hierarchy.
        properties!!.setDraweeHierarchy(hierarchy)
        host.setSuperImageDrawable(topLevelDrawable)
    }

    override fun tag(): String {
        // Builds a debug string naming the holder, or "<no holder set>" before init.
        val info = com.facebook.common.internal.Objects.toStringHelper(this)
        info.add("holder", holder?.toString() ?: "<no holder set>")
        return info.toString()
    }
}
