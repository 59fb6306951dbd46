/*
 * Binds one RecyclerView card showing an avatar, name, verification icon and follower line, and
 * handles its focus and clicks. bindData records the item's section in mCategory. onClick later
 * uses that section for the region id passed to jump and to pick which click event to report. On
 * focus the name starts to marquee after a delay through the shared delayMarquee runnable, and
 * losing focus cancels it. showHighlight is fixed at construction and toggles HighlightUtils
 * highlighting with focus.
 */
package com.galrator.tv.yst.ui.main.content.viewholder

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bilibili.droid.thread.HandlerThreads
import com.bilibili.lib.image.TvImageLoader
import com.galrator.tv.yst.api.category.CategoryMeta
import com.galrator.tv.yst.api.main.MainRecommendV3.Data
import com.galrator.tv.yst.report.NeuronReportHelper
import com.galrator.tv.yst.support.HighlightUtils
import com.galrator.tv.yst.support.ImageUrlHelper
import com.galrator.tv.yst.support.NumberFormat
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.support.ViewDebugHelper
import com.galrator.tv.yst.ui.gray.ThemeConfigHelper
import com.galrator.tv.yst.ui.main.content.NewSection
import com.galrator.tv.yst.ui.main.content.jump
import com.galrator.tv.yst.widget.CircleImageView
import com.vallevan.lib.LayoutIds
import com.vallevan.lib.LibViewIds

import tv.danmaku.android.log.BLog

class UpperV2VH(itemView: View, private val showHighlight: Boolean = false) :
    RecyclerView.ViewHolder(itemView), View.OnClickListener, View.OnFocusChangeListener {

    /**
     * Set by every non-null bindData call, including to null; onClick reads it for the region id
     * and to choose the report event.
     */
    var mCategory: CategoryMeta? = null//保存当前数据所属的分区

    val img: CircleImageView = itemView.findViewById(LibViewIds.img)!!
    val name: TextView = itemView.findViewById(LibViewIds.name)!!
    val upVerify: ImageView = itemView.findViewById(LibViewIds.up_verify)!!
    val info: TextView = itemView.findViewById(LibViewIds.trends)!!

    /**
     * One runnable instance per holder, so the same object can be posted on focus and removed
     * again on blur.
     */
    val delayMarquee = Runnable { enableMarquee(this) }

    init {
        itemView.setOnFocusChangeListener(this)
        itemView.setOnClickListener(this)
    }

    /**
     * MARQUEE only scrolls while name is selected, which onFocusChange keeps equal to the focus
     * state.
     */
    private fun enableMarquee(holder: UpperV2VH) {
        holder.name.ellipsize = TextUtils.TruncateAt.MARQUEE
    }

    fun bindData(data: Data?, category: CategoryMeta?) {
        // A null item returns before anything changes, so the views and mCategory keep what the
        // previous bind set.
        if (data == null) return
        mCategory = category
        name.text = data.title

        // For dataType 6 the face, name and follower count come from upInfo. Every other type uses
        // the item's own cover and title and hides the verify icon and follower line. If upInfo is
        // null, only name changes, so the avatar, verify icon and follower line keep values from
        // an earlier bind.
        if (data.dataType == 6) {
            val upInfo = data.upInfo
            if (upInfo != null) {
                TvImageLoader.get().displayImage(ImageUrlHelper.forHeaderAvatarIcon(upInfo.face),img)
                name.text = upInfo.name

                TvUtils.setVerifyIcon((upInfo.officialInfo), upVerify)

                // When the follow switch is on, the line shows the follower count formatted by
                // NumberFormat followed by the 粉丝 suffix. Otherwise it is hidden and emptied.
                if (ThemeConfigHelper.getFollowSwitch()) {
                    info.visibility = View.VISIBLE
                    info.text = NumberFormat.format(upInfo.follower) + "粉丝"
                } else {
                    info.setVisibility(View.GONE)
                    info.setText("")
                }
            }
        } else {
            TvImageLoader.get().displayImage(ImageUrlHelper.forHeaderAvatarIcon(data.cover),img)//图片
            name.text = data.title //名字
            upVerify.visibility = View.GONE
            info.setVisibility(View.GONE)
            info.setText("")
        }
    }

    override fun onClick(v: View) {
        // The item comes from the view's tag: a NewSection contributes its content, a Data is used
        // directly, and anything else gives null. With null, no jump happens but the click is
        // still reported.
        val data = when {
            v.tag is NewSection -> (v.tag as NewSection).content
            v.tag is Data -> v.tag as Data
            else -> null
        }

        // Without a wrapping activity the click does nothing at all, not even the report.
        val context = TvUtils.getWrapperActivity(v.context) ?: return
        val category = mCategory

        // With no category, the region id passed to jump is 0.
        data?.jump(context, category?.tid ?: 0)//点击跳转(看详情)

        // toString on the nullable values puts the text "null" into the map when category or data
        // is missing.
        val map = mapOf(
            "regionid" to category?.tid.toString(),
            "title" to (data?.reportTitle).toString(),
            "zoneTitle" to (category?.name).toString()
        )
        // Only a category whose isRecommend is true reports the home event; a null category or
        // false reports the region event.
        if (category?.isRecommend == true) {
            NeuronReportHelper.reportClick("ott-platform.ott-home.edition.all.click", map) //点击时上报
        } else {
            NeuronReportHelper.reportClick("ott-platform.ott-region.edition.all.click", map) //点击时上报
        }

    }

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (hasFocus) {
            // The delayed post means focus that passes quickly over the card never starts the
            // marquee. The remove on blur drops a still-pending post, and ellipsize returns to
            // END.
            HandlerThreads.postDelayed(0, delayMarquee, 1000)
        } else {
            HandlerThreads.remove(0, delayMarquee)
            name.ellipsize = TextUtils.TruncateAt.END
        }
        name.isSelected = hasFocus

        if (hasFocus) {
            if (showHighlight) {
                HighlightUtils.showHighlight(v)
            }
        } else {
            if (showHighlight) {
                HighlightUtils.hideHighlight(v)
            }
        }
    }


    companion object {
        /**
         * showHighlight defaults to false, so callers that omit it get no focus highlight; every
         * creation also writes an error-level log line.
         */
        fun create(parent: ViewGroup, showHighlight: Boolean = false): UpperV2VH {
            val view = LayoutInflater.from(parent.context).inflate(LayoutIds.upper_v2_item, parent, false)
            BLog.e("NEW Upper", "NEW Upper VH")
            //拿到view之后绑定holder
            ViewDebugHelper.debugVH(view, "UpperV2VH")
            return UpperV2VH(view, showHighlight)
        }
    }
}
