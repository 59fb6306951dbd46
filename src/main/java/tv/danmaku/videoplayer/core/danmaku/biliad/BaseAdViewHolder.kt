/*
 * Base view holder for ad danmaku items. bind(BaseDanmaku) reads the AdDanmakuBean tag, tints the
 * subclass's backgroundView with the bean's converted color, then passes the bean to the
 * subclass's bind. Subclass binds use the protected helpers to size images and text in dp, scaled
 * down by PORTRAIT_RADIO while setPortraitPlaying(true) is in effect.
 */
package tv.danmaku.videoplayer.core.danmaku.biliad

import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.graphics.drawable.DrawableCompat
import app.core.DanmakuViewAdapter.ItemViewHolder
import com.bilibili.base.BiliContext
import master.flame.danmaku.danmaku.model.BaseDanmaku
import tv.danmaku.android.log.BLog

abstract class BaseAdViewHolder(itemView: View) : ItemViewHolder(itemView) {

    val itemView: View = itemView

    /**
     * Drawable染色方法，用以染整张纯色图如前景色
     */
    private fun tintDrawable(drawable: Drawable, color: ColorStateList): Drawable {
        // mutate() gives this view its own drawable state, so the tint does not reach other views
        // sharing the same resource.
        val wrappedDrawable: Drawable = DrawableCompat.wrap(drawable.mutate())
        DrawableCompat.setTintList(wrappedDrawable, color)
        return wrappedDrawable
    }

    protected abstract fun bind(adDanmakuBean: AdDanmakuBean)

    fun bind(danmaku: BaseDanmaku?) {
        if (danmaku == null) {
            return
        }
        // A missing or differently typed tag gives null; the background is still tinted, but the
        // subclass bind is skipped.
        val adDanmakuBean = danmaku.getTag(AdDanmakuBean.AD_DANMAKU) as? AdDanmakuBean
        // If parsing the converted color throws, the fixed default color is used instead.
        val drawColor = try {
            Color.parseColor(adDanmakuBean?.convertedDanmakuColor)
        } catch (e: Exception) {
            Color.parseColor("#CC000000")
        }

        // Tinting happens only when the view already has a background; the tinted wrapper of that
        // original drawable ends up installed.
        backgroundView.background?.apply {
            val color = ColorStateList.valueOf(drawColor)
            val drawable = tintDrawable(this, color)
            backgroundView.setBackgroundColor(drawColor)
            // Chooses the setter according to the API level at run time.
            if (Build.VERSION.SDK_INT >= 16) {
                backgroundView.background = drawable
            } else {
                backgroundView.setBackgroundDrawable(drawable)
            }
        }

        adDanmakuBean?.let {
            bind(it)
        }
    }

    /**
     * Rounds to the nearest pixel for positive input, e.g. 1.5dp at density 3 gives 4.5 + 0.5 = 5;
     * returns 0 when the application or its display metrics are unavailable or an exception is
     * caught.
     */
    fun dp2px(dpValue: Float): Int {
        try {
            val scale = BiliContext.application()?.resources?.displayMetrics?.density
            if (scale != null) {
                return (dpValue * scale + 0.5f).toInt()
            }
        } catch (ex: Exception) {
            BLog.e(ex.message)
        }

        return 0
    }

    /**
     * 是否竖屏模式，外侧调用 setPortraitPlaying 替换
     */
    private var mPortraitPlaying = false

    /**
     * Read by the two sizing helpers, so it must be set before a bind that uses them; the value
     * stays until set again.
     */
    fun setPortraitPlaying(portraitPlaying: Boolean) {
        mPortraitPlaying = portraitPlaying
    }
    abstract val backgroundView: View
    abstract val closeView: View

    /**
     * Sets a square size from dpSize, e.g. 20dp at density 2 gives 40px, or 33px in portrait (40 ×
     * 0.83 = 33.2, truncated); a null bitmap hides the view instead.
     */
    protected fun setImageViewImage(imageView: ImageView, bitmap: Bitmap?, dpSize: Int) {
        if (bitmap != null) {
            var sizePx = dp2px(dpSize.toFloat())

            if (mPortraitPlaying) {
                sizePx = (sizePx * PORTRAIT_RADIO).toInt()
            }
            val layoutParams: ViewGroup.LayoutParams = imageView.layoutParams
            layoutParams.width = sizePx
            layoutParams.height = sizePx
            imageView.setImageBitmap(bitmap)
            // Reassigning the params makes the new width and height apply.
            imageView.layoutParams = layoutParams
            imageView.visibility = View.VISIBLE
        } else {
            imageView.visibility = View.GONE
        }
    }

    /**
     * Null or empty text hides the view; otherwise the size is in dip, e.g. 12dp becomes 9.96dp in
     * portrait.
     */
    protected fun setTextViewText(textView: TextView, str: String?, dpSize: Float) {
        if (TextUtils.isEmpty(str)) {
            textView.visibility = View.GONE
        } else {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
                if (mPortraitPlaying) dpSize * PORTRAIT_RADIO else dpSize)
            textView.text = str
            textView.visibility = View.VISIBLE
        }
    }

    companion object {
        /**
         * Factor applied to both image and text sizes while portrait mode is on.
         */
        private const val PORTRAIT_RADIO = 0.83f
    }
}
