/*
 * Shows a two-column broadcast timetable: a date list on the left and, on the right, one flat list
 * of episodes grouped under date header rows. loadTimeTable fetches the table for timeType through
 * BiliApiApiService. bindBangumiDates then turns the per-date lists into a header-only list for
 * dateAdapter and a header-plus-episode list for showAdapter, starting on today's date or else the
 * last date. Picking a date reports a click and scrolls showAdapter to that date, while
 * focusContent and restoreFocus move focus between the columns. The adapters exist only after
 * onViewCreated, which then starts the first load.
 */
package com.galrator.tv.yst.ui.bangumi.timetable

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.bilibili.droid.thread.HandlerThreads
import com.bilibili.okretro.BiliApiDataCallback
import com.bilibili.okretro.ServiceGenerator
import com.galrator.tv.yst.R
import com.galrator.tv.yst.api.BiliApiApiService
import com.galrator.tv.yst.api.bangumi.TimeTableBean
import com.galrator.tv.yst.player.utils.ViewUtils
import com.galrator.tv.yst.report.NeuronReportHelper
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.ui.bangumi.timetable.layoutmanager.LinearTopSmoothLayoutManger
import com.galrator.tv.yst.ui.base.BaseSideFragment
import com.galrator.tv.yst.ui.base.LoadingImageView
import com.galrator.tv.yst.ui.index.IndexLeftLinearLayoutManger
import com.galrator.tv.yst.widget.FocusListener
import com.galrator.tv.yst.widget.TvRecyclerView

class TimeTableFragment : BaseSideFragment() {
    var contentRecycler: TvRecyclerView? = null
        private set
    var dateRecycler: TvRecyclerView? = null
        private set
    var dateAdapter: TimeTableDateLeftAdapter? = null
    var showAdapter: TimeTableShowAdapter? = null
    private var loadingView: LoadingImageView? = null
    /**
     * Read from the "time_type" argument that newInstance writes, and 4 when the fragment has no
     * arguments; reports send first_tab "1" only when this is 1, otherwise "2".
     */
    val timeType: Int by lazy {
        arguments?.getInt("time_type") ?: 4
    }

    /**
     * Moves focus from the date column into the content column. If the row at
     * showAdapter.focusPosition is laid out it takes focus directly; if not, that row is off
     * screen, so the content list is scrolled to the selected date's episode with the extra true
     * flag instead.
     */
    fun focusContent(to: View?) {
        dateAdapter?.setUseUnFocusBackground(true)
        val find = contentRecycler?.layoutManager?.findViewByPosition(showAdapter?.focusPosition ?: 0)
        if (find == null) {
            dateAdapter?.getSelectedEpisode()?.let {
                showAdapter?.scrollToEpisode(it, true)
            }
        } else {
            find.requestFocus()
        }
    }

    /**
     * Returns focus to the date column, and does nothing unless dateAdapter has a selected
     * episode. An off-screen date row is scrolled into view rather than focused, and the content
     * list is scrolled back to the selected episode when its focus row is not laid out, which
     * keeps both columns in step.
     */
    fun restoreFocus(from: View?) {
        dateAdapter?.getSelectedEpisode()?.let {
            dateAdapter?.setUseUnFocusBackground(false)
            val dateView = dateRecycler?.layoutManager?.findViewByPosition(dateAdapter?.selectedIndex ?: 0)
            if (dateView == null) {
                ViewUtils.scrollToPosition(dateRecycler, dateAdapter?.selectedIndex ?: 0)
            } else {
                dateView.requestFocus()
            }
            contentRecycler?.layoutManager?.findViewByPosition(showAdapter?.focusPosition ?: 0) ?: run {
                showAdapter?.scrollToEpisode(it)
            }
        }
    }

    fun resetDateFocus() {
        dateAdapter?.setUseUnFocusBackground(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout is inflated into this FrameLayout with attachToRoot true, so inflate returns
        // the FrameLayout itself as the fragment view.
        val frameView = FrameLayout(inflater.context)
        frameView.id = R.id.frame
        frameView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        val result = inflater.inflate(R.layout.fragment_time_table, frameView, true)
        // LoadingImageView is attached to the same frame that holds the inflated content; key
        // events are enabled here and switched off again once loading ends.
        loadingView = LoadingImageView.attachTo(frameView, true)
        (activity as? TimeTableActivity)?.setKeyEventsEnabled(true)
        return result
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The EpisodeCallback handed to dateAdapter in onViewCreated captures this fragment, so
        // clearFocusListener is called as soon as the view is gone.
        dateAdapter?.clearFocusListener()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dateRecycler = view.findViewById(R.id.rcv_date)
        dateRecycler?.tag = "right"
        contentRecycler = view.findViewById(R.id.rcv_content)
        val ctx = activity
        // Without an activity no layout managers, adapters or listeners are set up, so dateAdapter
        // and showAdapter stay null and every later ?. call on them does nothing, though
        // loadTimeTable still runs.
        if (ctx != null) {
            dateRecycler?.apply {
                layoutManager = IndexLeftLinearLayoutManger(ctx, RecyclerView.VERTICAL, false)
                dateAdapter = TimeTableDateLeftAdapter(this)
                adapter = dateAdapter
                isFocusable = false
                setHasFixedSize(true)
            }
            contentRecycler?.apply {
                layoutManager = LinearTopSmoothLayoutManger(ctx, RecyclerView.VERTICAL, false)
                showAdapter = TimeTableShowAdapter(this, timeType)
                adapter = showAdapter
                isFocusable = false
                setHasFixedSize(true)
            }
            // Moves focus past date header rows when no next view is found
            contentRecycler?.setFoucusListener(object : FocusListener {
                // Only rows whose tag is a TimeTableViewHolder are handled. With rows
                // [hA,a1,a2,hB,b1], UP from b1 (4) meets header hB and jumps to a2 (2), and DOWN
                // from a2 (2) meets hB and jumps to b1 (4).
                override fun onFocusFailed(focused: View, direction: Int) {
                    val viewHolder = focused.tag as? TimeTableViewHolder ?: return
                    val vhPos = viewHolder.layoutPosition
                    if (direction == View.FOCUS_UP) {
                        showAdapter?.apply {
                            // The first row has nothing above it, so UP from position 0 is
                            // ignored.
                            if (vhPos in 1..(episodes.size - 1)) {
                                when (episodes[vhPos - 1]?.episodeType) {
                                    0 -> {
                                        // When the header above is the very first row, there is no
                                        // earlier episode to land on, so focus goes to header 0
                                        // instead.
                                        if (vhPos - 1 == 0) {
                                            this.focusHeader(0)
                                        } else {
                                            this.moveFocusTo(viewHolder.adapterPosition - 2)
                                            ViewUtils.selectRvPosOffsetWithRunnableDelay(
                                                contentRecycler,
                                                this.focusPosition,
                                                100
                                            )
                                        }
                                    }

                                    else -> {
                                        // The row above is an episode, so focus moves just one row
                                        // up, e.g. from a2 at 2 to a1 at 1.
                                        when (episodes[viewHolder.adapterPosition - 1]?.episodeType) {
                                            0 -> {}
                                            1 -> {
                                                this.moveFocusTo(viewHolder.adapterPosition - 1)
                                                ViewUtils.selectRvPosOffsetWithRunnableDelay(
                                                    contentRecycler,
                                                    this.focusPosition,
                                                    100
                                                )
                                            }

                                            else -> {}
                                        }
                                    }
                                }
                            }
                        }
                    } else if (direction == View.FOCUS_DOWN) {
                        showAdapter?.apply {
                            // A header below is skipped by moving two rows, an episode below by
                            // one; on the last row nothing moves.
                            if (viewHolder.adapterPosition + 1 < episodes.size) {
                                when (episodes[viewHolder.adapterPosition + 1]?.episodeType) {
                                    0 -> {
                                        this.moveFocusTo(viewHolder.adapterPosition + 2)
                                    }

                                    1 -> {
                                        this.moveFocusTo(viewHolder.adapterPosition + 1)
                                    }

                                    else -> {}
                                }
                            }
                            // This runs even when focus did not move, passing the current
                            // focusPosition and 100 to ViewUtils.
                            ViewUtils.selectRvPosOffsetWithRunnableDelay(
                                contentRecycler,
                                this.focusPosition,
                                100
                            )
                        }
                    }
                }
            })
            // Choosing a date reports the click with first_tab and that date's showDateTitle, then
            // scrolls the content column to the chosen header episode.
            dateAdapter?.setFocusListener(object : EpisodeCallback {
                override fun onEpisodeSelected(episode: TimeTableBean.Episode) {
                    val params = HashMap<String, String>().apply {
                        this["first_tab"] = if (timeType == 1) "1" else "2"
                        this["paly-date"] = episode.showDateTitle()
                    }
                    NeuronReportHelper.reportClick(
                        "ott-platform.broadcast.broadcast-list.screening-condition.click",
                        params
                    )
                    showAdapter?.scrollToEpisode(episode)
                }
            })
            showAdapter?.setEpisodeCallback(object : EpisodeCallback {
                override fun onEpisodeSelected(episode: TimeTableBean.Episode) {
                    // Key events on TimeTableActivity are disabled 1000 ms after the content
                    // column reports an episode.
                    contentRecycler?.postDelayed({
                        (activity as? TimeTableActivity)?.setKeyEventsEnabled(false)
                    }, 1000)
                }
            })
        }

        loadTimeTable()
    }

    /**
     * Builds two lists from the server dates: newEpisodeList with one header per non-empty date
     * for the date column, and totalEpisodeList with each header followed by that date's episodes
     * for the content column.
     */
    fun bindBangumiDates(dataList: List<TimeTableBean.BangumiDate>) {
        val newEpisodeList = mutableListOf<TimeTableBean.Episode>()
        val totalEpisodeList = mutableListOf<TimeTableBean.Episode>()
        var todayEpisode: TimeTableBean.Episode? = null
        val filterDataList = mutableListOf<TimeTableBean.BangumiDate>()
        var todayDateIndex = -1
        // Dates with a null or empty episode list are dropped; if today is one of them, its index
        // in dataList is kept in todayDateIndex.
        dataList.forEachIndexed { index, it ->
            var can = true
            if (it.mEpisodes == null || it.mEpisodes.size == 0) {
                can = false
                if (it.isTodayDate()) {
                    todayDateIndex = index
                }
            }
            if (can) {
                filterDataList.add(it)
            }
        }
        // Each date contributes a header copy of its first episode followed by its episodes
        filterDataList.forEachIndexed { index, it ->
            val date = it.mEpisodes[0].clone()
            date.episodeType = 0
            if (it.isTodayDate()) {
                todayEpisode = date
            }
            // When today had no episodes, the header at that same index of filterDataList is used
            // as today, unless a today header was already found.
            if (todayDateIndex > -1 && index == todayDateIndex && todayEpisode == null) {
                todayEpisode = date
            }
            totalEpisodeList.add(date)
            newEpisodeList.add(date)
            it.mEpisodes.forEachIndexed { index, it ->
                it.episodeType = 1
                // location counts from 1 within its date, so a date's three episodes get 1, 2 and
                // 3.
                it.location = index + 1
                totalEpisodeList.add(it)
            }
        }
        // No date had episodes: key events are disabled and both adapters keep whatever data they
        // held.
        if (newEpisodeList.isEmpty()) {
            (activity as? TimeTableActivity)?.setKeyEventsEnabled(false)
            return
        }

        // Example: dates A with 2 episodes and B with 3 give totals [hA,a1,a2,hB,b1,b2,b3] and
        // headers [hA,hB]; with B as today dateIndex is 1 and timeIndex 3, and with no today the
        // last header is chosen, here also 1 and 3.
        val dateIndex: Int
        val timeIndex: Int
        if (todayEpisode != null) {
            dateIndex = newEpisodeList.indexOf(todayEpisode)
            timeIndex = totalEpisodeList.indexOf(todayEpisode)
        } else {
            dateIndex = newEpisodeList.size - 1
            timeIndex = totalEpisodeList.indexOf(newEpisodeList[dateIndex])
        }
        dateAdapter?.setData(newEpisodeList, dateIndex)
        showAdapter?.setData(totalEpisodeList, timeIndex)
        (activity as? TimeTableActivity)?.setKeyEventsEnabled(false)

        val params = HashMap<String, String>().apply {
            this["first_tab"] = if (timeType == 1) "1" else "2"
            // The reported date is read back through dateAdapter.selectedIndex after setData,
            // falling back to index 0 when there is no dateAdapter.
            this["paly-date"] = newEpisodeList[dateAdapter?.selectedIndex ?: 0].showDateTitle()
        }
        NeuronReportHelper.reportClick(
            "ott-platform.broadcast.broadcast-list.screening-condition.click",
            params
        )
    }

    /**
     * Retries only when the loading view shows a load error, posting loadTimeTable through
     * HandlerThreads.post with 0; in any other state the call does nothing.
     */
    override fun reload() {
        val myLoadingView: LoadingImageView? = loadingView
        if (myLoadingView?.isLoadError == true) {
            HandlerThreads.post(0, Runnable {
                loadTimeTable()
            })
        }
    }

    fun loadTimeTable() {
        (activity as? TimeTableActivity)?.setKeyEventsEnabled(true)
        loadingView?.setRefreshing()
        ServiceGenerator.createService(BiliApiApiService::class.java)
            .getTimeTable(timeType)
            .enqueue(object : BiliApiDataCallback<TimeTableBean>() {
                // needReload is cleared before the activity check, so a response that arrives
                // after the activity is finishing still marks the data as loaded.
                override fun onDataSuccess(timeTable: TimeTableBean?) {
                    needReload = false
                    // Once the activity is finishing or destroyed, the response is dropped without
                    // touching views or adapters.
                    if (this@TimeTableFragment.activity != null && this@TimeTableFragment.activity!!.isFinishing || TvUtils.isActivityDestroy(this@TimeTableFragment.activity)) {
                        return
                    }
                    // An empty or missing date list only disables key events; the adapters keep
                    // their previous data and the loading view still completes.
                    if (timeTable?.mDataList == null || timeTable.mDataList.size == 0) {
                        (activity as? TimeTableActivity)?.setKeyEventsEnabled(false)
                    } else {
                        timeTable?.mDataList?.let { bindBangumiDates(it) }
                    }
                    loadingView?.setRefreshComplete()
                }

                // Unlike success, needReload is set only while the activity is alive, after the
                // loading view shows the error that lets reload retry.
                override fun onError(t: Throwable?) {
                    if (this@TimeTableFragment.activity != null && this@TimeTableFragment.activity!!.isFinishing || TvUtils.isActivityDestroy(this@TimeTableFragment.activity)) {
                        return
                    }
                    loadingView?.setRefreshError()
                    needReload = true
                    (activity as? TimeTableActivity)?.setKeyEventsEnabled(false)
                }
            })
    }

    override fun canReload(): Boolean = true

    override fun offsetFocusByNotifyDataChange() {

    }

    companion object {
        /**
         * Stores timeType under "time_type", the key that the lazy timeType reads back.
         */
        fun newInstance(timeType: Int) = TimeTableFragment().apply {
            arguments = Bundle().apply {
                this.putInt("time_type", timeType)
            }
        }
    }
}
