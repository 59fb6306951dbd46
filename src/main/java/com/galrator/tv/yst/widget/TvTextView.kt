/*
 * A text view that, outside the layout editor, reads a hasShadow styled attribute to add an
 * optional text shadow and then sets a sans-serif normal typeface.
 */
package com.galrator.tv.yst.widget

import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.support.getDimen
import com.vallevan.lib.Dimens
import com.vallevan.lib.LibColorIds
import com.vallevan.lib.SmartChannelView

open class TvTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : AppCompatTextView(context, attrs, defStyle) {

    private var mShadow: Float = 0f

    init {
        setShadow(context, attrs)
    }

    private fun setShadow(context: Context, attrs: AttributeSet?) {
        // The layout editor preview returns here, so it shows no shadow and keeps the default
        // typeface.
        if (isInEditMode)
        {
            return
        }
        mShadow = context.getDimen(Dimens.textShadowOffset)
        val a = context.obtainStyledAttributes(attrs, SmartChannelView.TvTextView)
        val hasShadown = a.getBoolean(SmartChannelView.TvTextView_hasShadow, false)
        if (hasShadown)
        {
            // Radius 2 with equal x and y offsets, both taken from the textShadowOffset dimension.
            setShadowLayer(2f, mShadow, mShadow, TvUtils.getColor(LibColorIds.textShadowColor))
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
        {
            try
            {
                // Replaces any typeface from attributes; the catch lets the recycle below still
                // run.
                typeface = Typeface.create(("sans-serif"), Typeface.NORMAL)
            }
            catch (e: Exception)
            {
                e.printStackTrace()
            }
        }
        a.recycle()
    }

}
