/*
 * Holds the cards of one MainRecommendV3 group for a horizontal line and sends an exposure report
 * each time a card's view is attached to the window. updateGroup stores the line index, autoplay
 * flag and report provider that onViewAttachedToWindow reads later, so it has to run before the
 * cards attach if their reports are to carry the right line. VideoVHV3 cards build their report
 * parameters here from the provider's fragment arguments, while VideoVHVip cards have the provider
 * build them.
 */
package com.galrator.tv.yst.ui.main.content

import androidx.recyclerview.widget.RecyclerView

import com.drakeet.multitype.MultiTypeAdapter
import com.galrator.tv.yst.api.main.MainRecommendV3
import com.galrator.tv.yst.report.NeuronReportHelper

class TopicVideoRvAdapter(
    private val operateLayer: VideoOperateListener,
    exposureSet: Set<Long>,
) : MultiTypeAdapter() {

    var lineIndex = 0
        private set
    var isAutoPlayEnabled: Boolean = false
        private set
    private var reportInfoProvider: ExposureParamsProvider? = null

    /**
     * The fields are set and notifyDataSetChanged runs in every case, but the contents are
     * replaced only when items is a MutableList, which VideoLineVH ensures by giving the adapter
     * an ArrayList.
     */
    fun updateGroup(group: MainRecommendV3, isAutoPlayEnabled: Boolean, lineIndex: Int, reportInfoProvider: ExposureParamsProvider?) {
        this.lineIndex = lineIndex
        this.isAutoPlayEnabled = isAutoPlayEnabled
        this.reportInfoProvider = reportInfoProvider
        (items as? MutableList<Any>)?.clear()
        (items as? MutableList<Any>)?.addAll(group.data)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items?.size ?: 0

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        if (holder is VideoVHV3) {
            // If the item at this position is not a Data, record is null: content-id is sent empty
            // and card type, cid and epid stay empty.
            val record = items[holder.adapterPosition] as? MainRecommendV3.Data
            var cardType = ""
            var cid = ""
            var epId = ""
            // preType 1: ogv episode, 2: ugc video
            record?.fullScreen?.let {
                /**
                 * Example: preType 1 with preId 42 sends content-type "ogv", epid "42" and an
                 * empty cid. Any other preType leaves all three empty.
                 */
                when (it.preType) {
                    1 -> {
                        epId = it.preId.toString()
                        cardType = "ogv"
                    }
                    2 -> {
                        cid = it.cid.toString()
                        cardType = "ugc"
                    }
                    else -> {}
                }
            }
            // With no provider, or no arguments, every modular and partition value is sent as an
            // empty string.
            val bundle = reportInfoProvider?.getFragmentArguments()
            // location is 1-based, so the card at adapter position 0 is reported as "1".
            NeuronReportHelper.reportExposure(
                "ott-ogv.ogv.video-card.content.show",
                mapOf(
                    "modular-line" to lineIndex.toString(),
                    "modular-id" to (bundle?.getString("modular-id")
                        ?: ""),
                    "modular-name" to (bundle?.getString("modular-name")
                        ?: ""),
                    "content-id" to (record?.reportId ?: ""),
                    "location" to (holder.adapterPosition + 1).toString(),
                    "partition-id" to (bundle?.getString("partition-id")
                        ?: ""),
                    "partition-name" to (bundle?.getString("partition-name")
                        ?: ""),
                    "content-type" to cardType,
                    "cid" to cid,
                    "epid" to epId,
                )
            )
        } else if (holder is VideoVHVip) {
            val record = items[holder.adapterPosition] as? MainRecommendV3.Data
            // When bound through VideoLineVH.bind, lineIndex is the line's adapter position plus
            // one, so lineIndex - 1 passes the 0-based line position. Nothing is reported if the
            // provider is absent or returns null.
            reportInfoProvider?.buildReportParams(lineIndex - 1, record, holder.adapterPosition)?.let {
                NeuronReportHelper.reportExposure("ott-platform.ott-region.member-tab-content.content.show", it)
            }
        }


    }
}
