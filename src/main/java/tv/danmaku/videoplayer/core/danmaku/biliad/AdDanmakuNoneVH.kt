/*
 * Ad danmaku view holder that shows only an inflated frame and binds no ad content. The frame
 * serves as both background and close view, so the base class's tinting colors just that frame.
 */
package tv.danmaku.videoplayer.core.danmaku.biliad

import android.content.Context
import android.view.View
import app.core.R

class AdDanmakuNoneVH private constructor(itemView: View) : BaseAdViewHolder(itemView) {
    /**
     * The !! makes construction fail if the inflated layout has no content_frame.
     */
    private val  contentFrame: View = itemView.findViewById(R.id.content_frame)!!

    override fun bind(adDanmakuBean: AdDanmakuBean) {

    }

    public override val backgroundView: View
        get() = contentFrame
    public override val closeView: View
        get() = contentFrame

    companion object {
        /**
         * The private constructor makes this the only way to build one.
         */
        fun createViewHolder(context: Context): BaseAdViewHolder {
            val view: View = View.inflate(context, R.layout.ad_danmaku_view_none, null)
            return AdDanmakuNoneVH(view)
        }
    }
}
