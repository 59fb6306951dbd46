/*
 * Binds one highlight item in a RecyclerView. create inflates the item layout, and the holder
 * finds the highlight widget inside it. It also registers itself as the root's focus listener, so
 * focus changes scale the item and toggle the widget's dot state.
 */
package com.galrator.tv.yst.ui.egLive

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.galrator.tv.yst.R
import com.galrator.tv.yst.support.ScaleUtils
import com.galrator.tv.yst.video.ui.menu.v2.BangumiEpImageTextViewV2Menu as BangumiEpImageTextViewV2
import com.galrator.tv.yst.widget.ScalableImageView

class BottomEgLiveVH(root: View) : RecyclerView.ViewHolder(root), View.OnFocusChangeListener {

    private val rootView: View
    private val highlightView: BangumiEpImageTextViewV2

    init {
        rootView = root
        // The !! makes construction throw if the inflated layout has no pgcHightLight view.
        highlightView = root.findViewById<BangumiEpImageTextViewV2>(R.id.pgcHightLight)!!
        root.onFocusChangeListener = this

        highlightView.findViewById<ScalableImageView>(R.id.image)
        highlightView.findViewById<TextView>(R.id.title)
        highlightView.findViewById<LottieAnimationView>(R.id.animation_playing)
        highlightView.findViewById<LottieAnimationView>(R.id.animation_playing_focus)

    }

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        // The focus flag is passed along with the 1.05 factor, so the same call runs on both
        // gaining and losing focus.
        ScaleUtils.onScaleViewWithFocus(v, 1.05f, hasFocus)
        highlightView.setDotFocus(hasFocus)
    }

    companion object {
        fun create(parent: ViewGroup): BottomEgLiveVH {
            // attachToRoot is false because RecyclerView adds the holder's view itself; parent is
            // still passed so the layout params are built against it.
            val v = LayoutInflater.from(parent.context).inflate(R.layout.layout_item_hightlights, parent, false)
            return BottomEgLiveVH(v)
        }
    }
}
