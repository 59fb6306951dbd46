/*
 * A player render layer that lazily inflates a layout holding one ImageView and shows an image
 * fetched through TvImageLoader. It hides the view when no URL is given.
 */
package app.core

import android.content.Context
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bilibili.lib.image.TvImageLoader
import com.galrator.tv.yst.video.R
import tv.danmaku.biliplayerv2.PlayerContainer
import tv.danmaku.biliplayerv2.service.IRenderLayer

/**
 * Displays an image loaded from a URL.
 */
class ImageRenderLayer(private val context: Context, mPlayerContainer: PlayerContainer) :
    IRenderLayer {
    private var rootView: View? = null
    /**
     * Null until view() first inflates the layout; before then setLayoutParams and loadImage do
     * nothing and layoutParams is null.
     */
    private var imageView: ImageView? = null
    private val mRender = Rect()

    fun setLayoutParams(layoutParams: ViewGroup.LayoutParams) {
        imageView?.layoutParams = layoutParams
    }

    val layoutParams: ViewGroup.LayoutParams?
        get() = imageView?.layoutParams

    override fun interruptWhenTypeNotCompatible(): Boolean {
        return false
    }

    fun loadImage(url: String?) {
        // A null or empty URL hides the image instead of loading it; any other URL is displayed
        // and the view made visible.
        if (url.isNullOrEmpty()) {
            imageView?.visibility = View.GONE
        } else {
            TvImageLoader.get().displayImage(url, imageView)
            imageView?.visibility = View.VISIBLE
        }
    }

    override fun type(): IRenderLayer.Type {
        return IRenderLayer.Type.Normal
    }

    override fun align(): Int {
        return 2
    }

    override fun view(): View {
        // The layout is inflated once and cached, so repeated calls return the same view.
        if (rootView == null) {
            val inflate = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // Inflated with no parent, so the root's own layout params from the XML are not
            // applied here.
            rootView = inflate.inflate(R.layout.layer_image, null)
            imageView = rootView?.findViewById(R.id.image)
        }
        return rootView!!
    }

    override fun onViewPortUpdate(viewPort: Rect, panelWidth: Int, panelHeight: Int) {
    }

}
