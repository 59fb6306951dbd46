/*
 * Binds the topic header. The view holder fills itself from the item, two shadow views get linear
 * gradients in the topic colour, and tapping the uploader area routes to the continuous-play page
 * for the button's mid. The colour is kept in bgColor and replaced with black the first time it is
 * blank, and that default stays for every later bind.
 */
package com.galrator.tv.yst.ui.topic

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bilibili.lib.blrouter.BLRouter
import com.bilibili.lib.blrouter.RouteRequest
import com.drakeet.multitype.ItemViewBinder
import com.vallevan.lib.route.schemeUri

class TopicHeadBinder(color: String?) : ItemViewBinder<TopicDisplayItem, TopicHeadVH>() {

    /**
     * Mutable because applyGradients writes "#000000" back here when the given colour is null or
     * blank.
     */
    private var bgColor: String? = color

    private fun onHeadClick(item: TopicDisplayItem, holder: TopicHeadVH, view: View) {
        // With no button the tap does nothing.
        item.button?.let { button ->
            val upId = button.mid
            BLRouter.routeTo(
                RouteRequest.Builder(schemeUri("/continuous")).extras {
                    put("mid", upId.toString())
                    put("type", "up")
                    put("from_spmid", "ott-platform.ott-layout.0.0")
                }.build(),
                holder.itemView.context
            )
        }
    }

    private fun applyGradients(view1: View, view2: View) {
        // The default is stored in the field, so later binds skip this branch.
        if (bgColor.isNullOrBlank()) {
            bgColor = "#000000"
        }
        // Each drawable is built and set in turn. If the second parse fails, view1 already has its
        // gradient and view2 keeps its old background.
        try {
            GradientDrawable().apply {
                gradientType = GradientDrawable.LINEAR_GRADIENT
                // Expects "#RRGGBB". Inserting an alpha byte after '#' gives "#00RRGGBB" (transparent)
                // and "#33RRGGBB" (0x33 = 51/255, about 20% opacity). Other formats make parseColor
                // throw, and the shadows are then left without a gradient.
                val startColor = Color.parseColor(bgColor?.replace("#", "#00"))
                val endColor = Color.parseColor(bgColor?.replace("#", "#33"))
                colors = intArrayOf(startColor, endColor)
                view1.background = this
            }

            // Runs from about 20% opacity up to the full colour, so view1 and view2 together ramp
            // from transparent to solid; "#1A2B3C" gives "#331A2B3C" to "#1A2B3C".
            GradientDrawable().apply {
                gradientType = GradientDrawable.LINEAR_GRADIENT
                val startColor = Color.parseColor(bgColor?.replace("#", "#33"))
                val endColor = Color.parseColor(bgColor)
                colors = intArrayOf(startColor, endColor)
                view2.background = this
            }
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }
    }

    override fun onBindViewHolder(holder: TopicHeadVH, item: TopicDisplayItem) {
        holder.bindItem(item)

        val view1 = holder.shadowView1
        val view2 = holder.shadowView2

        applyGradients(view1, view2)

        // The listener is replaced on every bind, so a recycled holder routes with the current
        // item, not an earlier one.
        holder.uperLayout.setOnClickListener {
            onHeadClick(item, holder, it)
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): TopicHeadVH {
        return TopicHeadVH.create(parent)
    }

}
