/*
 * Card holder for hot items that switches between a compact and an expanded look as focus changes.
 * When focused, the title may wrap to two lines ending in an ellipsis, and the tag, uploader and
 * bottom views are hidden. When unfocused, the title returns to one marquee line, and the tag and
 * uploader come back only if they hold text, matching the rule HotCtsAdapter uses when binding.
 * The base handler runs first.
 */
package com.galrator.tv.yst.ui.continuous.adapter

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.vallevan.cts.CtsIds

internal class HotCtsVH(itemView: View, listener: AutoPlayDisplayListener) : BaseCtsVh(itemView, listener) {
    val playCountView: TextView = itemView.findViewById(CtsIds.cts_tv_play_count)!!
    val hotTimeView: TextView = itemView.findViewById(CtsIds.tv_hot_time)!!
    val hotTagView: TextView = itemView.findViewById(CtsIds.cts_tv_hot_tag)!!
    val upView: TextView = itemView.findViewById(CtsIds.cts_tv_up)!!
    private val bottomView: View = itemView.findViewById(CtsIds.ll_hot_bottom)!!

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        super.onFocusChange(v, hasFocus)
        if (hasFocus) {
            tvTitle.setSingleLine(false)
            tvTitle.maxLines = 2
            tvTitle.setEllipsize(TextUtils.TruncateAt.END)
            hotTagView.visibility = View.GONE
            upView.visibility = View.GONE
            bottomView.visibility = View.GONE
        } else {
            tvTitle.setSingleLine(true)
            tvTitle.setEllipsize(TextUtils.TruncateAt.MARQUEE)
            // An empty tag or uploader stays hidden, so blurring does not show empty views that
            // binding hid.
            if (!TextUtils.isEmpty(hotTagView.text)) {
                hotTagView.visibility = View.VISIBLE
            }
            if (!TextUtils.isEmpty(upView.text)) {
                upView.visibility = View.VISIBLE
            }
            bottomView.visibility = View.VISIBLE
        }
    }
}
