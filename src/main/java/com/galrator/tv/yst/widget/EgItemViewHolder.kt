/*
 * Binds an EgDetail into a list card showing its title, a date header, a state label and a start
 * time, and sends an exposure report on each bind. bindCommonData is the entry point: it fills the
 * text and the margin, then calls handleGameState, which stores the detail and picks the state
 * text and colors. It then derives a button type id and name for the report map. Click and focus
 * events go to a weakly held AdapterListener with the adapter position, and focus also starts a
 * delayed title marquee and recolors the time using the detail stored by the last bind.
 */
package com.galrator.tv.yst.widget

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bilibili.droid.thread.HandlerThreads
import com.galrator.tv.yst.api.eg.EgDetail
import com.galrator.tv.yst.report.NeuronReportHelper
import com.galrator.tv.yst.support.TimeUtils
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.ui.egLive.EgUtils
import com.galrator.tv.yst.widget.itembinder.AdapterListener
import com.vallevan.lib.Dimens
import com.vallevan.lib.LibColorIds
import com.vallevan.lib.LibViewIds
import java.lang.ref.WeakReference

open class EgItemViewHolder constructor(
  itemView: View,
  open val listener: WeakReference<AdapterListener>? = null
): RecyclerView.ViewHolder(itemView), View.OnClickListener, View.OnFocusChangeListener {

  /**
   * Pixel sizes are resolved once per holder and used by bindCommonData for the card's top margin.
   */
  private val px15: Int = TvUtils.getDimensionPixelSize(Dimens.px_15)
  private val px30: Int = TvUtils.getDimensionPixelSize(Dimens.px_30)
  private val px9: Int = TvUtils.getDimensionPixelSize(Dimens.px_9)

  /**
   * The non-null assertions make construction throw if the inflated layout lacks any of these ids.
   */
  val tvTitle: TextView = itemView.findViewById(LibViewIds.tv_title)!!
  val tvData: TextView = itemView.findViewById(LibViewIds.tv_data)!!
  val tvStateText: TextView = itemView.findViewById(LibViewIds.tv_state_text)!!
  val tvTime: TextView = itemView.findViewById(LibViewIds.tv_time)!!
  val leftLine1: View = itemView.findViewById(LibViewIds.left_line1)!!
  val clCardContainer: View = itemView.findViewById(LibViewIds.cl_card_container)!!

  /**
   * Set only by handleGameState and read by onFocusChange, so focus styling follows the last bound
   * item.
   */
  private var currentEgDetail: EgDetail? = null

  /**
   * Posted with a one-second delay on focus and removed on focus loss, so the title only scrolls
   * after the card has stayed focused.
   */
  val delayMarquee = Runnable { tvTitle.ellipsize = TextUtils.TruncateAt.MARQUEE }

  init {
    itemView.setOnClickListener(this)
    itemView.setOnFocusChangeListener(this)
  }

  private fun generateReportMap(
    competitionTypeId: Int,
    competitionTypeName: String,
    competitionId: Long,
    competitionName: String,
    buttonTypeId: Int,
    buttonTypeName: String,
    subscribeId: Int?
  ): Map<String, String> {
    return mapOf(
      "competition_type_id" to competitionTypeId.toString(),
      "competition_type_name" to competitionTypeName,
      "competition_id" to competitionId.toString(),
      "competition_name" to competitionName,
      "button_type_id" to buttonTypeId.toString(),
      "button_type_name" to buttonTypeName,
      "subscribe_id" to (subscribeId?.toString() ?: "")
    )
  }

  // Maps a game state label to the button type id used in reports.
  private fun getButtonTypeId(str: String): Int {
    return when (str) {
      "未开始" -> 1
      "直播中" -> 2
      "回放" -> 3
      "敬请期待" -> 0
      "集锦" -> 6
      "已结束" -> 7
      else -> 0
    }
  }

  /**
   * Precedence: modConStat wins, then bookingExt, then a label computed from times and flags. Only
   * the modConStat branch sets tvTime's visibility.
   */
  private fun handleGameState(detail: EgDetail) {
    currentEgDetail = detail
    if (detail.modConStat != null) {
      if (detail.bookingExt != null) {
        if (detail.bookingExt!!.booked) {
          tvStateText.text = "已预约"
          tvStateText.setTextColor(Color.parseColor("#66eeeeee"))
        } else {
          tvStateText.text = "按OK键预约"
          tvStateText.setTextColor(Color.parseColor("#EEEEEE"))
        }
      } else {
        tvStateText.text = detail.modConStat.statMsg
        // Highlight is used only when jumpTo is 1 or 2 and the contest is not status 3 with both
        // replay and collection at 0. For example, status 3 with replay 5 and jumpTo 2 is
        // highlighted.
        tvStateText.setTextColor(
          when {
            detail.contestStatus != 3 || detail.replay != 0L || detail.collection != 0L -> {
              when (detail.modConStat.jumpTo) {
                1, 2 -> TvUtils.getColor(LibColorIds.state_highlight)
                else -> TvUtils.getColor(LibColorIds.state_normal)
              }
            }
            else -> TvUtils.getColor(LibColorIds.state_normal)
          }
        )
      }
      if (detail.contestStatus == 1) {
        tvTime.visibility = View.VISIBLE
        tvTime.text = "%s开始".format(TimeUtils.formatDateOnlyTime(detail.roomStartTime * 1000))
      } else {
        tvTime.visibility = View.GONE
      }
    } else if (detail.bookingExt != null) {
      if (detail.bookingExt!!.booked) {
        tvStateText.text = "已预约"
        tvStateText.setTextColor(Color.parseColor("#66eeeeee"))
      } else {
        tvStateText.text = "按OK键预约"
        tvStateText.setTextColor(Color.parseColor("#EEEEEE"))
      }
    } else {
      // Without server status or booking, the label comes from EgUtils, and only the live label is
      // highlighted.
      tvStateText.text = EgUtils.getGameStateStr(
        detail.roomStartTime, detail.etime, detail.liveRoom, detail.collection, detail.replay
      )
      if (tvStateText.text == "直播中") {
        tvStateText.setTextColor(TvUtils.getColor(LibColorIds.state_highlight))
      } else {
        tvStateText.setTextColor(TvUtils.getColor(LibColorIds.state_normal))
      }
    }
  }

  private fun reportBookingShow(
    competitionTypeId: Int,
    competitionTypeName: String,
    competitionId: Long,
    competitionName: String,
    buttonTypeId: Int,
    buttonTypeName: String,
    subscribeId: Int?
  ) {
    NeuronReportHelper.reportExposure(
      "ott-platform.index-competition.list.all.show",
      generateReportMap(
        competitionTypeId,
        competitionTypeName,
        competitionId,
        competitionName,
        buttonTypeId,
        buttonTypeName,
        subscribeId
      )
    )
  }

  fun bindCommonData(item: EgDetail) {
    tvTitle.text = item.fullTitle
    val time: CharSequence =
      if (item.stime == 0L) "待定" else TimeUtils.formatDateMonthDay(item.roomStartTime * 1000)
    // The cast yields null for other layout params, and then the margin is left alone.
    val params = clCardContainer.layoutParams as? ConstraintLayout.LayoutParams
    tvData.text = time
    if (item.hasDate) {
      tvData.visibility = View.VISIBLE
      leftLine1.visibility = View.VISIBLE
      // For example, if the dimensions resolve to 30, 15 and 9 pixels, the margin is 21 with a
      // date header and 6 without.
      params?.topMargin = px30 - px9
    } else {
      tvData.visibility = View.GONE
      leftLine1.visibility = View.GONE
      params?.topMargin = px15 - px9
    }
    if (params != null) {
      clCardContainer.layoutParams = params
    }
    handleGameState(item)

    // Booking state takes precedence: 5 for booked and 4 for not booked. Otherwise jumpTo 3 gives
    // 8, and any other case maps the computed state label through getButtonTypeId, where an
    // unknown label gives 0.
    val buttonTypeId = if (item.bookingExt != null) {
      if (item.bookingExt!!.booked) {
        5
      } else {
        4
      }
    } else {
      when (item.modConStat?.jumpTo) {
        3 -> 8
        else -> getButtonTypeId(
          EgUtils.getGameStateStr(
            item.stime, item.etime, item.liveRoom, item.collection, item.replay
          )
        )
      }
    }
    // An exposure is reported on every bind, so a holder that is rebound reports again.
    reportBookingShow(
      item.gid,
      item.gameTitle,
      item.cid,
      item.seasonTitle,
      buttonTypeId,
      getButtonName(buttonTypeId),
      item.bookingExt?.bookingId
    )
  }

  override fun onClick(v: View?) {
    // If the listener was collected, the click is dropped.
    listener?.get()?.onItemClick(adapterPosition, v)
  }

  override fun onFocusChange(v: View?, hasFocus: Boolean) {
    if (hasFocus) {
      // The time is brightened only for a booking that is not yet booked. Booked or plain items
      // keep their color.
      if (currentEgDetail?.bookingExt != null && currentEgDetail?.bookingExt?.booked != true) {
        tvTime.setTextColor(Color.parseColor("#b3eeeeee"))
      }
      HandlerThreads.postDelayed(0, delayMarquee, 1000)
    } else {
      if (currentEgDetail?.bookingExt != null) {
        tvTime.setTextColor(Color.parseColor("#66eeeeee"))
      }
      // Cancels any pending marquee before resetting the ellipsize, so a late runnable cannot
      // restart scrolling on an unfocused card.
      HandlerThreads.remove(0, delayMarquee)
      tvTitle.ellipsize = TextUtils.TruncateAt.END
    }
    // The listener is told after the card's own styling has changed.
    listener?.get()?.onFocusChange(adapterPosition, v, hasFocus)
  }

  /**
   * Names the ids from bindCommonData: ids 1, 2, 3, 6 and 7 give back the labels getButtonTypeId
   * maps from, and 0 or any unlisted id falls to the same label as 0.
   */
  private fun getButtonName(id: Int): String = when (id) {
    1 -> "未开始"
    2 -> "直播中"
    3 -> "回放"
    4 -> "预约"
    5 -> "已预约"
    6 -> "集锦"
    7 -> "已结束"
    8 -> "竞猜"
    else -> "敬请期待"
  }
}
