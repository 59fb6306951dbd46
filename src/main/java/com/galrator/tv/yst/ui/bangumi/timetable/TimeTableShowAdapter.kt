package com.galrator.tv.yst.ui.bangumi.timetable

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bilibili.lib.blrouter.BLRouter
import com.bilibili.lib.blrouter.RouteRequest
import com.bilibili.lib.image.TvImageLoader
import com.galrator.tv.yst.api.bangumi.TimeTableBean
import com.galrator.tv.yst.databinding.ItemTimeTableShowBinding
import com.galrator.tv.yst.support.ImageUrlHelper
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.widget.TvRecyclerView
import com.vallevan.lib.route.schemeUri

/**
 * The time table's right side: each date's header row (episodeType 0) followed by that date's
 * episodes (episodeType 1). An episode opens its season's play page; focusPosition is the row that
 * focus goes back to from the date list.
 */
class TimeTableShowAdapter(private val recyclerView: TvRecyclerView, timeType: Int) :
    RecyclerView.Adapter<TimeTableViewHolder>() {

    var episodes: List<TimeTableBean.Episode?> = ArrayList()
        private set
    var focusPosition = 0
        private set
    private var episodeCallback: EpisodeCallback? = null

    fun setEpisodeCallback(callback: EpisodeCallback) {
        episodeCallback = callback
    }

    fun setData(list: List<TimeTableBean.Episode>, index: Int) {
        episodes = list
        focusPosition = rowOf(index)
        notifyDataSetChanged()
        recyclerView.scrollToPosition(index)
    }

    /** The row that focus goes to for [position]: a date's header steps on to its first episode. */
    private fun rowOf(position: Int): Int =
        if (episodes[position]?.episodeType == 0 && position + 1 < episodes.size) position + 1 else position

    /** Scrolls to a date's header (as the date list hands it over) or an episode, focusing it on request. */
    fun scrollToEpisode(episode: TimeTableBean.Episode, focus: Boolean = false) {
        val position = episodes.indexOf(episode)
        if (position < 0) return
        focusPosition = rowOf(position)
        recyclerView.scrollToPosition(position)
        if (focus) recyclerView.post { moveFocusTo(focusPosition) }
    }

    fun moveFocusTo(position: Int) {
        focusPosition = position
        val view = recyclerView.layoutManager?.findViewByPosition(position)
        if (view != null) view.requestFocus() else recyclerView.scrollToPosition(position)
    }

    /** Focus on a date's header row (the list's top row, reached by moving up from its first episode). */
    fun focusHeader(position: Int) {
        focusPosition = position
        val view = recyclerView.layoutManager?.findViewByPosition(position)
        if (view == null) {
            recyclerView.scrollToPosition(position)
            return
        }
        view.isFocusable = true
        view.requestFocus()
    }

    override fun getItemViewType(position: Int): Int = episodes[position]?.episodeType ?: 1

    override fun getItemCount(): Int = episodes.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimeTableViewHolder =
        TimeTableViewHolder(ItemTimeTableShowBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: TimeTableViewHolder, position: Int) {
        val episode = episodes[position] ?: return
        val binding = holder.binding
        if (episode.episodeType == 0) {
            binding.tvTitle.text = episode.showDateTitle()
            binding.ivHorizontalCover.visibility = View.GONE
            binding.tvState.visibility = View.GONE
            binding.tvUpdateTime.visibility = View.GONE
            holder.itemView.isFocusable = false
            holder.itemView.setOnClickListener(null)
            return
        }
        binding.tvTitle.text = episode.title
        binding.tvState.text = episode.pubIndex
        binding.tvUpdateTime.text = episode.pubTime
        binding.ivHorizontalCover.visibility = View.VISIBLE
        binding.tvState.visibility = View.VISIBLE
        binding.tvUpdateTime.visibility = View.VISIBLE
        TvImageLoader.get().displayImage(ImageUrlHelper.forHorizontalCover(episode.cover), binding.ivHorizontalCover)
        holder.itemView.isFocusable = true
        holder.itemView.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) focusPosition = holder.adapterPosition
        }
        holder.itemView.setOnClickListener { v ->
            val activity = TvUtils.getWrapperActivity(v.context) ?: return@setOnClickListener
            BLRouter.routeTo(RouteRequest.Builder(schemeUri("/videoPlay"))
                .extras {
                    put("bundle_season_id", episode.seasonId.toString())
                    put("bundle_epid", episode.episodeId.toString())
                }
                .addFlag(Intent.FLAG_ACTIVITY_NEW_TASK)
                .build(), activity)
            episodeCallback?.onEpisodeSelected(episode)
        }
    }
}
