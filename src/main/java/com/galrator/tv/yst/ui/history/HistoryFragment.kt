/*
 * Shows one category of play history as a four-column grid of cards and lets the user open, or
 * confirm and delete, an entry. onCreateView builds the grid and loading view, reads the category
 * from the arguments and calls loadHistory, which fills allPlayHistoryList from storage or, for
 * "series", from a remote service, then hands the list to updateAdapter. A click routes to a
 * player or live screen by entry type, reports it, and marks refreshHelper pending so a later
 * reload can update the grid in place. A long press opens a confirm dialog that records
 * deletePosition before deleteHistory, whose storage callback removes that row and moves focus,
 * while pendingDelete and each entry's selected flag track the delete in flight.
 */
package com.galrator.tv.yst.ui.history

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.FocusFinder
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bilibili.lib.blrouter.BLRouter
import com.bilibili.lib.blrouter.RouteRequest
import com.bilibili.lib.foundation.fapp
import com.bilibili.lib.ui.BaseFragment
import com.bilibili.okretro.GeneralResponse
import com.bilibili.okretro.ServiceGenerator
import com.drakeet.multitype.MultiTypeAdapter
import com.galrator.tv.yst.R
import com.galrator.tv.yst.api.bangumi.helper.BangumiHelper
import com.galrator.tv.yst.api.history.BiliPlayerHistoryService
import com.galrator.tv.yst.api.history.PlayHistory
import com.galrator.tv.yst.api.history.PlayHistoryList
import com.galrator.tv.yst.api.history.PlayerHistoryStorage
import com.galrator.tv.yst.player.utils.ViewUtils
import com.galrator.tv.yst.report.InfoEyesReportHelper
import com.galrator.tv.yst.report.NeuronReportHelper
import com.galrator.tv.yst.support.TvToastHelper
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.ui.base.LoadingImageView
import com.galrator.tv.yst.ui.main.content.RefreshHelper
import com.galrator.tv.yst.ui.transition.TransitionHandler
import com.galrator.tv.yst.widget.TvDialog
import com.galrator.tv.yst.widget.TvRecyclerView
import com.galrator.tv.yst.widget.itembinder.AdapterListener
import com.galrator.tv.yst.widget.itembinder.bean.ICardInfo
import com.galrator.tv.yst.widget.itembinder.binder.SmallCardItemBinder
import com.galrator.tv.yst.widget.itembinder.utils.clear
import com.galrator.tv.yst.widget.itembinder.utils.set
import com.vallevan.lib.route.schemeUri

import java.io.Serializable
import java.lang.ref.WeakReference

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import tv.danmaku.android.log.BLog
import tv.danmaku.app.AppBuildConfig

class HistoryFragment : BaseFragment(), AdapterListener {
    /**
     * Kept in a field so onItemLongClick can map an adapter position back to its on-screen item
     * view; it stays null until onCreateView runs.
     */
    private var layoutManager: GridLayoutManager? = null
    /**
     * Category key read from the arguments in onCreateView; it picks the load path ("series" goes
     * to the network), the series flag for deletes, and the "tab" report field.
     */
    private var business: String? = null

    private var recyclerView: TvRecyclerView? = null
    private var loadingView: LoadingImageView? = null
    private var historyContainer: FrameLayout? = null
    private val spaceOffset: Int = TvUtils.getDimensionPixelSize(R.dimen.px_10)
    /**
     * Bottom gap added under every grid item by the item decoration set in onCreateView.
     */
    private val itemOffset: Int = TvUtils.getDimensionPixelSize(R.dimen.px_40)

    /**
     * Built on first use with the application-level context, so it does not hold on to the
     * fragment's activity.
     */
    private val storage: PlayerHistoryStorage by lazy {
        PlayerHistoryStorage(fapp)
    }

    /**
     * Reused across loads: each load clears and refills this same object, and deleteHistory passes
     * it to storage as the current full list.
     */
    private var allPlayHistoryList = PlayHistoryList()
    private val adapter: MultiTypeAdapter by lazy { MultiTypeAdapter() }

    /**
     * Adapter index of the entry being deleted, set by the confirm dialog just before
     * deleteHistory; -1 means no row to remove, and every completion branch sets it back to -1.
     */
    private var deletePosition: Int = -1
    /**
     * Set to true when a delete starts and back to false on error, when the list becomes empty,
     * when no row was removed, or after the focus callback that follows a row removal.
     */
    var pendingDelete: Boolean? = false

    // 封装刷新状态管理
    private val refreshHelper: RefreshHistoryHelper by lazy(LazyThreadSafetyMode.NONE) {
        // LazyThreadSafetyMode.NONE creates it without locking; the shown accesses come from
        // lifecycle and UI callbacks of this fragment.
        RefreshHistoryHelper(this)
    }

    // 比较两个列表是否相同：先比较尺寸，再比较唯一标识
    private fun isSameHistory(list1: List<Any?>, list2: List<PlayHistory>): Boolean {
        // Only the sizes and the first element are checked, so two lists of equal size whose first
        // entries share the same key count as the same even if later entries differ; an empty list
        // or a non-PlayHistory first item gives false.
        if (list1.size != list2.size) return false

        // 取第一个元素比较标识即可，如果第一个不同，列表肯定不同
        val item1 = list1.firstOrNull() as? PlayHistory
        val item2 = list2.firstOrNull()

        if (item1 == null || item2 == null) return false

        // The key depends on business: aid for "archive", "ott" and "live", seasonId for "pgc",
        // serialId for "series"; any other business gives false, which makes updateAdapter replace
        // the whole list.
        return when (item1.business) {
            "archive", "ott", "live" -> item1.business == item2.business && item1.aid == item2.aid
            "pgc" -> item1.business == item2.business && item1.seasonId == item2.seasonId
            "series" -> item1.business == item2.business && item1.serialId == item2.serialId
            else -> false
        }
    }

    /**
     * The selected flag on the entry blocks a second confirm for it while the first is running;
     * the storage call finishes through onErrorResponse or onUpdateHistory below, and
     * onReadHistory is not used for deletes.
     */
    private fun deleteHistory(g: PlayHistory) {
        // 防止重复删除
        if (g.selected) return

        loadingView?.setRefreshing()
        pendingDelete = true
        g.selected = true

        storage.deleteSingleHistoryAsync(
            business == "series",
            g,
            allPlayHistoryList,
            object : PlayerHistoryStorage.Callback<PlayHistoryList> {
                // Lets storage drop the result when the host activity is finishing or already
                // destroyed, so no UI is touched after that.
                override fun isCancelled(): Boolean {
                    // 检查 Activity 状态
                    return activity?.isFinishing == true || TvUtils.isActivityDestroy(activity)
                }

                // Undoes everything deleteHistory set, so the same entry can be deleted again.
                override fun onErrorResponse(e: Exception?) {
                    // 重置 Loading 与删除状态
                    loadingView?.setRefreshComplete()
                    deletePosition = -1
                    pendingDelete = false
                    g.selected = false
                }

                override fun onReadHistory(
                    fromCloud: Boolean,
                    cloud: PlayHistoryList,
                    local: PlayHistoryList
                ) {
                    // Not used for delete
                }

                // Tells same-app listeners through the local broadcast and sets the global
                // needHistoryRefresh flag before changing the grid.
                override fun onUpdateHistory(updated: PlayHistoryList) {
                    loadingView?.setRefreshComplete()
                    activity?.let { sendSearchHistoryChanged(it) }
                    RefreshHelper.needHistoryRefresh = true

                    // With nothing left, all rows are cleared and the empty tip shown; because no
                    // card can take focus, a VideoHistoryActivity host is asked to focus its last
                    // selected option.
                    if (updated.isEmpty) {
                        adapter.clear()
                        loadingView?.setRefreshNothing()
                        loadingView?.showEmptyTips(R.string.nothing_show)
                        deletePosition = -1
                        pendingDelete = false

                        if (activity is VideoHistoryActivity) {
                            (activity as VideoHistoryActivity).focusLastSelectedOption()
                        }
                        return
                    }

                    // 删除 Item 后调整焦点
                    if (deletePosition >= 0) {
                        // 移除 Item
                        (adapter.items as? MutableList<Any>)?.removeAt(deletePosition)
                        adapter.notifyItemRemoved(deletePosition)

                        // 计算新焦点位置
                        val newPos = (deletePosition - 1).coerceAtLeast(0)
                        // pendingDelete stays true until this callback runs after the helper's
                        // delay of 500, so callers see the delete as still in progress while focus
                        // settles.
                        ViewUtils.requestRecyclerViewByPositionWithRunnableDelayAndCallBack(
                            recyclerView,
                            newPos,
                            500
                        ) {
                            pendingDelete = false
                        }
                    } else {
                        // deletePosition was -1, for example when indexOf did not find the entry,
                        // so no row is removed.
                        pendingDelete = false
                    }
                    deletePosition = -1

                    // 通知已删除的历史记录
                    val map = HashMap<String, Serializable>()
                    map["packageName"] = AppBuildConfig.APPLICATION_ID
                    map["videoId"] =
                        if (g.isBangumi) g.seasonId.toString() else g.aid.toString()
                    activity?.let {
                        TransitionHandler.instance.deleHistoryInApp(it, map)
                    }
                }
            }
        )
    }

    // 滚动到顶部并请求焦点
    private fun scrollToTop() {
        recyclerView?.scrollToPosition(0)
        // Posting the focus request lets it run after the scroll has been queued on the view, so
        // focus lands on the top item.
        recyclerView?.post { requestRecyclerFocus() }
    }

    private fun requestRecyclerFocus() {
        recyclerView?.requestFocus()
    }

    // 【通用上报参数】epid/cid/avid/seasonid/serial_id/tab/option 都在这里统一加
    private fun buildReportParams(item: PlayHistory?, optionValue: String?): HashMap<String, String> {
        val params = HashMap<String, String>()
        optionValue?.let { params["option"] = it }
        business?.let { params["tab"] = it }         // archive / pgc / live / ott / series

        if (item != null) {
            if (item.seasonId != 0L) params["seasonid"] = item.seasonId.toString()

            // epid 有就传，没有就不传
            val epid = item.epid
            if (epid != 0L) params["epid"] = epid.toString()

            if (item.aid != 0L) params["avid"] = item.aid.toString()
            if (item.cid != 0L) params["cid"] = item.cid.toString()

            if (item.serialId != 0L) {
                params["serial_id"] = item.serialId.toString()
            }

        }

        return params
    }

    /**
     * Runs at the end of onCreateView, after the first loadHistory call: the resume callback
     * reloads the same category, and the refresh callback scrolls to the top and refocuses.
     */
    private fun setupRefreshCallbacks() {
        // 配置刷新回调
        refreshHelper.setResumeCallback {
            loadHistory(business)
        }

        refreshHelper.setRefreshCallback {
            scrollToTop()
        }
    }

    /**
     * Checked first by the network callbacks so they skip all UI work once the activity is gone.
     */
    private fun isActivityInvalid(): Boolean {
        return (activity == null || activity?.isFinishing == true || TvUtils.isActivityDestroy(
            activity
        ))
    }

    /**
     * Opens the player for a course entry with its season id, its episode id as bundle_cid (empty
     * when missing) and the seek progress; unlike routeToBangumi it also sets bundle_is_class, and
     * both then report a "1" click keyed by season id.
     */
    private fun routeToCheese(tag: PlayHistory, seekProgress: Long, activity: Activity) {
        BLRouter.routeTo(
            RouteRequest.Builder(schemeUri("/videoPlay"))
                .extras {
                    put("bundle_season_id", tag.seasonId.toString())
                    put("bundle_cid", tag.cheese?.epId?.toString() ?: "")
                    put("bundle_progress", seekProgress.toString())
                    put("bundle_cover", "true")
                    put("bundle_is_class", "true")
                    put("from", InfoEyesReportHelper.generateFrom("history", false, tag.seasonId.toString(), null) + "ott-platform.ott-history.0.0")
                }
                .addFlag(Intent.FLAG_ACTIVITY_NEW_TASK)
                .addFlag(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .build(),
            activity
        )
        InfoEyesReportHelper.reportGeneral(
            "tv_history_click",
            "1",
            InfoEyesReportHelper.fetchSid(tag.seasonId.toString())
        )

    }

    /**
     * The room id is passed under the bundle_season_id key; this route adds no task flags, uses
     * the fragment's activity, and sends no InfoEyes click report.
     */
    private fun routeToLive(roomId: Long) {
        BLRouter.routeTo(
            RouteRequest.Builder(schemeUri("/live/normal"))
                .extras {
                    put("bundle_season_id", roomId.toString())
                    put("from", InfoEyesReportHelper.generateLiveFrom("detail", roomId.toString(), null, null))
                    put("BUNDLE_LIVE_NEURON_FROM", "in")
                    put("BUNDLE_LIVE_NEURON_RESOURCE", "detail")
                    put("BUNDLE_LIVE_NEURON_SPMID_FROM", "ott-platform.ott-me.me-all.all.click")
                }
                .build(),
            activity
        )

    }

    /**
     * Same as routeToCheese but takes the episode id from the bangumi part and does not set
     * bundle_is_class.
     */
    private fun routeToBangumi(tag: PlayHistory, seekProgress: Long, activity: Activity) {
        BLRouter.routeTo(
            RouteRequest.Builder(schemeUri("/videoPlay"))
                .extras {
                    put("bundle_season_id", tag.seasonId.toString())
                    put("bundle_cid", tag.bangumi?.epId?.toString() ?: "")
                    put("bundle_progress", seekProgress.toString())
                    put("bundle_cover", "true")
                    put("from", InfoEyesReportHelper.generateFrom("history", false, tag.seasonId.toString(), null) + "ott-platform.ott-history.0.0")
                }
                .addFlag(Intent.FLAG_ACTIVITY_NEW_TASK)
                .addFlag(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .build(),
            activity
        )
        InfoEyesReportHelper.reportGeneral(
            "tv_history_click",
            "1",
            InfoEyesReportHelper.fetchSid(tag.seasonId.toString())
        )

    }

    /**
     * Picks type 2 and the episode id when epid is set, otherwise type 1 and the aid; for example
     * epid 123 gives type 2 with oid and cid both 123, while epid 0, aid 45, cid 67 gives type 1,
     * oid 45, cid 67.
     */
    private fun routeToSeries(playHistory: PlayHistory) {
        var type: Int
        var oid: Long
        // 有 epid 时按剧集跳转，否则按稿件跳转
        if (playHistory.epid != 0L) {
            type = 2
            oid = playHistory.epid
        } else {
            type = 1
            oid = playHistory.aid
        }
        val from: String = InfoEyesReportHelper.generateFrom(
            "history",
            type == 1,
            oid.toString(),
            null
        ) + "ott-platform.ott-history.0.0"
        val cid: Long = if (type == 1) playHistory.cid else playHistory.epid
        BLRouter.routeTo(
            RouteRequest.Builder(schemeUri("/videoPlay"))
                .extras {
                    put("bundle_serial_id", playHistory.serialId.toString())
                    put("bundle_jump_video_id", oid.toString())
                    put("bundle_cid", cid.toString())
                    // Progress comes from playHistory.progress, whereas the other routes get
                    // seekPosition from onItemClick.
                    put("bundle_progress", playHistory.progress.toString())
                    put("bundle_serial_type", type.toString())
                    put("bundle_cover", "true")
                    put("from", from)
                    put("home", "0")
                }
                .addFlag(Intent.FLAG_ACTIVITY_NEW_TASK)
                .addFlag(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .build()
        )

    }

    /**
     * The cid comes from the entry's page and is empty when there is no page; the click is
     * reported keyed by aid rather than season id.
     */
    private fun routeToArchive(tag: PlayHistory, seekProgress: Long, activity: Activity) {
        BLRouter.routeTo(
            RouteRequest.Builder(schemeUri("/videoPlay"))
                .extras {
                    put("bundle_avid", tag.aid.toString())
                    put("bundle_cid", tag.page?.cid?.toString() ?: "")
                    put("bundle_progress", seekProgress.toString())
                    put("bundle_cover", "true")
                    put("from", InfoEyesReportHelper.generateFrom("history", true, tag.aid.toString(), null) + "ott-platform.ott-history.0.0")
                }
                .addFlag(Intent.FLAG_ACTIVITY_NEW_TASK)
                .addFlag(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .build(),
            activity
        )
        InfoEyesReportHelper.reportGeneral(
            "tv_history_click",
            "1",
            InfoEyesReportHelper.fetchAid(tag.aid.toString())
        )

    }

    /**
     * "series" goes to the network; every other category reads from storage with the fixed
     * arguments shown and the business key, using an empty string when it is null.
     */
    private fun loadHistory(business: String?) {
        if (business == "series") {
            loadCloudHistory()
        } else {
            storage.readFirstAsync(
                1,
                200,
                true,
                false,
                object : PlayerHistoryStorage.Callback<PlayHistoryList> {
                    // Unlike the delete callback, only a finishing activity cancels the read here.
                    override fun isCancelled(): Boolean {
                        return activity?.isFinishing == true
                    }

                    // An error shows the empty tip only when nothing was loaded before, so a
                    // failed reload keeps the cards already on screen.
                    override fun onErrorResponse(e: Exception?) {
                        if (allPlayHistoryList.isEmpty) {
                            loadingView?.setRefreshNothing()
                            loadingView?.showEmptyTips(R.string.nothing_show)
                        }
                    }

                    override fun onReadHistory(
                        fromCloud: Boolean,
                        cloud: PlayHistoryList,
                        local: PlayHistoryList
                    ) {
                        // Cloud and local entries are merged, sorted and grouped by date into the
                        // same list object, so storage deletes later see this merged list.
                        allPlayHistoryList.clear()
                        allPlayHistoryList.addAll(cloud)
                        allPlayHistoryList.addAll(local)
                        allPlayHistoryList.sort()
                        allPlayHistoryList.groupByDate()

                        // source becomes 0 when the cloud list has entries, 1 when only the local
                        // one does, and keeps its previous value when both are empty.
                        if (!cloud.isEmpty) {
                            allPlayHistoryList.source = 0
                        } else if (!local.isEmpty) {
                            allPlayHistoryList.source = 1
                        }

                        loadingView?.setRefreshComplete()
                        if (allPlayHistoryList.isEmpty) {
                            loadingView?.setRefreshNothing()
                            loadingView?.showEmptyTips(R.string.nothing_show)
                        } else {
                            updateAdapter(allPlayHistoryList.list)
                        }
                    }

                    override fun onUpdateHistory(updated: PlayHistoryList) {
                        // Not used for reading
                    }
                },
                business ?: ""
            )
        }
    }

    /**
     * Outside a pending refresh the whole list is replaced; during one, a list judged the same by
     * isSameHistory is swapped in place and notified as changed so existing item views are rebound
     * rather than rebuilt.
     */
    private fun updateAdapter(newItems: List<PlayHistory>) {
        if (refreshHelper.isPending()) {
            // 刷新模式：复用现有列表进行增量更新
            val currentItems = adapter.items as? MutableList<Any>
            // finishRefresh receives true only when the list was replaced; for example 12 old and
            // 12 new items with the same first key stay in place and report false, while 13 new
            // items replace the list and report true.
            var success = false

            if (currentItems != null && isSameHistory(currentItems, newItems)) {
                currentItems.clear()
                currentItems.addAll(newItems)
                adapter.notifyItemRangeChanged(0, newItems.size)
            } else {
                adapter.set(newItems)
                success = true
            }
            refreshHelper.finishRefresh(success)
        } else {
            // 初始模式或普通模式
            adapter.set(newItems)
        }
    }


    /**
     * Entries from the response's data are appended in the order returned, without the sort and
     * date grouping done for storage reads; a failed call shows the error state, and a response
     * with no body clears the list and shows the empty tip.
     */
    private fun loadCloudHistory() {
        loadingView?.setRefreshing()
        val context = requireActivity().applicationContext
        val ps =
            ServiceGenerator.createService(BiliPlayerHistoryService::class.java)
        ps.getVideoHistoryList(BangumiHelper.getAccessKey(context), "", business)
            .enqueue(object : Callback<GeneralResponse<List<PlayHistory?>>> {
                override fun onFailure(
                    call: Call<GeneralResponse<List<PlayHistory?>>>,
                    t: Throwable
                ) {
                    if (isActivityInvalid()) {
                        return
                    }
                    loadingView?.setRefreshError()
                }

                override fun onResponse(
                    call: Call<GeneralResponse<List<PlayHistory?>>>,
                    response: Response<GeneralResponse<List<PlayHistory?>>>
                ) {
                    if (isActivityInvalid()) {
                        return
                    }
                    val generalResponse = response.body()
                    val list = generalResponse?.data
                    allPlayHistoryList.clear()
                    list?.let {
                        for (info in it) {
                            allPlayHistoryList.add(info)
                        }
                    }
                    loadingView?.setRefreshComplete()
                    if (allPlayHistoryList.isEmpty) {
                        loadingView?.setRefreshNothing()
                        loadingView?.showEmptyTips(R.string.nothing_show)
                    } else {
                        updateAdapter(allPlayHistoryList.list)
                    }
                }
            })
    }

    /**
     * Sent on item click and after a delete; it goes through LocalBroadcastManager, so only
     * receivers in this app process get it.
     */
    private fun sendSearchHistoryChanged(context: Context) {
        val intent = Intent()
        intent.action = "search_history_changed"
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }

    /**
     * Only views directly inside the grid count; positions 0 to 3 are the first row of the
     * four-column grid, and a view with no adapter position (-1) also counts as first row.
     */
    fun isFirstRowFocused(): Boolean {
        recyclerView ?: return false
        val focusedView = activity?.currentFocus
        if (focusedView != null && focusedView.parent == recyclerView) {
            val position = recyclerView?.getChildAdapterPosition(focusedView) ?: 0
            return position < 4
        }
        return false
    }

    fun isAdapterEmpty(): Boolean {
        return adapter.items.isEmpty()
    }

    /**
     * v is the long-pressed item view; the entry is read from its item_data tag only when the user
     * confirms.
     */
    @SuppressLint("UseRequireInsteadOfGet")
    fun showDeleteDialog(v: View?) {
        if (activity == null || activity!!.isFinishing || TvUtils.isActivityDestroy(activity)) {
            return
        }
        if (activity == null || v == null) {
            return
        }
        val act = requireActivity()
        val dialog: TvDialog.Builder = TvDialog.Builder(act)
        dialog.setType(1)
            .setTitle(getString(R.string.delete_history_confirm))
            .setPositiveButton(getString(R.string.confirm)) { alertDialog, _ ->
                val tag = v.getTag(R.id.item_data)
                if (tag is PlayHistory) {
                    // deletePosition is found with indexOf, so it relies on the entry's equality
                    // and is -1 when the entry is no longer in the adapter.
                    deletePosition = this.adapter.items.indexOf(tag)
                    deleteHistory(tag)
                    val videoId =
                        if (tag.isBangumi) InfoEyesReportHelper.fetchSid(tag.seasonId.toString()) else InfoEyesReportHelper.fetchAid(
                            tag.aid.toString()
                        )
                    InfoEyesReportHelper.reportGeneral(
                        "tv_history_click",
                        "2",
                        videoId
                    )
                    // 删除确认时上报点击事件，并携带 option/tab 等字段
                    val historyLogParams = buildReportParams(tag, "2")
                    NeuronReportHelper.reportClick(
                        "ott-platform.ott-history.history-list.all.click",
                        historyLogParams
                    )
                }
                alertDialog.dismiss()
            }
            .setNegativeButton(getString(R.string.logout_cancel)) { alertDialog, _ ->
                alertDialog.dismiss()
                // The cancel branch reads the view's default tag, not item_data, and sends the "3"
                // report only when that tag is a PlayHistory.
                val itemTag = v.getTag()
                if (itemTag is PlayHistory) {
                    val videoId =
                        if (itemTag.isBangumi) InfoEyesReportHelper.fetchSid(itemTag.seasonId.toString()) else InfoEyesReportHelper.fetchAid(
                            itemTag.aid.toString()
                        )
                    InfoEyesReportHelper.reportGeneral(
                        "tv_history_click",
                        "3",
                        videoId
                    )
                }
            }
        dialog.create().show()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // init recycler view and loading view
        val rootView = inflater.inflate(R.layout.fragment_history, container, false)
        recyclerView = rootView.findViewById(R.id.recycler_view)
        recyclerView?.setVerticalScrollBarEnabled(false)
        recyclerView?.setHorizontalScrollBarEnabled(false)
        historyContainer = rootView.findViewById(R.id.fl_history_container)
        historyContainer?.let { loadingView = LoadingImageView.attachTo(it) }


        // The adapter gets a fresh ArrayList before any load, because updateAdapter and the delete
        // callback cast its items to a MutableList and edit it in place.
        adapter.items = ArrayList<Any>()


        val binder = SmallCardItemBinder(WeakReference(this))
        adapter.register(ICardInfo::class.java, binder)

        recyclerView?.setAdapter(adapter)
        recyclerView?.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                outRect.set(0, 0, 0, itemOffset)
            }
        })
        layoutManager =
            object : GridLayoutManager(activity, 4, GridLayoutManager.VERTICAL, false) {
                // When moving down finds no focusable view below, the grid scrolls toward five
                // positions past the focused one and focus stays put; for example focus at 7
                // scrolls toward position 12. Focused views outside the grid are returned as they
                // are.
                override fun onInterceptFocusSearch(focused: View, direction: Int): View? {
                    if (focused.parent !is RecyclerView) {
                        return focused
                    }
                    var positionIndex: Int = getPosition(focused)
                    if (direction == View.FOCUS_DOWN
                        && FocusFinder.getInstance().findNextFocus(
                            recyclerView,
                            focused,
                            direction
                        ) == null
                    ) {
                        recyclerView?.smoothScrollToPosition(positionIndex + 4 + 1)
                        return focused
                    }
                    return super.onInterceptFocusSearch(focused, direction)
                }

                // Exceptions from layout are caught and logged with BLog instead of propagating
                // out of the layout pass.
                override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
                    try {
                        super.onLayoutChildren(recycler, state)
                    } catch (e: Exception) {
                        BLog.e("HistoryFragment", "onLayoutChildren: ${e.message}")
                    }
                }

                // Same handling for recycling a removed child view.
                override fun removeAndRecycleViewAt(index: Int, recycler: RecyclerView.Recycler) {
                    try {
                        super.removeAndRecycleViewAt(index, recycler)
                    } catch (e: Exception) {
                        BLog.e("HistoryFragment", "removeAndRecycleViewAt: ${e.message}")
                    }
                }
            }

        recyclerView?.setLayoutManager(layoutManager)
        recyclerView?.onInterceptListener = object : TvRecyclerView.OnInterceptListener {
            override fun onIntercept(
                event: KeyEvent,
                recyclerView: TvRecyclerView,
                focused: View
            ): Int {
                // On up, when the focus is not in the first row and nothing focusable lies above,
                // the list scrolls up by 50 pixels to bring the row above into view.
                if (event.keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                    if (!isFirstRowFocused()) {
                        if (FocusFinder.getInstance()
                                .findNextFocus(recyclerView, focused, View.FOCUS_UP) == null
                        ) {
                            // 上方没有可聚焦的项时手动向上滚动
                            recyclerView.scrollBy(0, -50)
                        }
                    }
                }
                return 3
            }
        }

        // business must be set before loadHistory reads it; the storage read is asynchronous, so
        // setRefreshing right after still shows before any result.
        business = arguments?.getString("business")
        loadHistory(business)
        loadingView?.setRefreshing()
        setupRefreshCallbacks()
        return rootView
    }


    /**
     * Child views are removed before the base teardown, and the view references are nulled so late
     * load or delete callbacks hit only null-safe calls.
     */
    override fun onDestroyView() {
        recyclerView?.removeAllViews()
        super.onDestroyView()
        recyclerView = null
        loadingView = null
        historyContainer = null
    }

    override fun onFocusChange(position: Int, v: View?, hasFocus: Boolean) {
        super.onFocusChange(position, v, hasFocus)
    }

    /**
     * Only views tagged with both a position and a PlayHistory are routed; the Neuron click is
     * still reported otherwise, with only option and tab.
     */
    override fun onItemClick(position: Int, v: View?) {
        val activity = TvUtils.getWrapperActivity(v?.context) ?: return

        val viewPosition = v?.getTag(R.id.position)
        val viewItem = v?.getTag(R.id.item_data)

        var item: PlayHistory? = null

        if (viewItem is PlayHistory && viewPosition is Int) {
            sendSearchHistoryChanged(activity)
            item = viewItem

            val seekProgress = viewItem.seekPosition
            // Order matters: bangumi is checked before course, live and series, and anything else
            // opens as an archive video.
            if (viewItem.isBangumi) {
                routeToBangumi(viewItem, seekProgress, activity)
            } else if (viewItem.isCheese) {
                routeToCheese(viewItem, seekProgress, activity)
            } else if (viewItem.isLive) {
                // A live entry opens only when its room is live; otherwise a short toast is shown
                // and nothing is routed.
                if (viewItem.live?.onLive == true) {
                    routeToLive(viewItem.aid)
                } else {
                    // room not open
                    TvToastHelper.showToastShort(context, getString(R.string.room_not_open))
                }
            } else if (viewItem.isSeries) {
                routeToSeries(viewItem)
            } else {
                routeToArchive(viewItem, seekProgress, activity)
            }
        }

        // 点击历史条目时上报点击事件，并带上 epid/cid 等字段
        val clickParams = buildReportParams(item, "1")
        NeuronReportHelper.reportClick("ott-platform.ott-history.history-list.all.click", clickParams)


        // 标记待刷新状态
        refreshHelper.markPending()
    }

    /**
     * Returns false without a dialog when the layout manager is missing or the item at that
     * position is not currently laid out.
     */
    override fun onItemLongClick(position: Int, v: View?): Boolean {
        val layout = layoutManager ?: return false
        val itemView = layout.findViewByPosition(position) ?: return false
        showDeleteDialog(itemView)

        return true
    }

    override fun onItemShow(position: Int, v: View?) {
        // 历史记录曝光时上报曝光事件，同样携带上面的通用字段
        if (position >= 0 && position < adapter.items.size) {
            if (adapter.items.get(position) is PlayHistory) {
                val params = buildReportParams(adapter.items.get(position) as PlayHistory, null)
                NeuronReportHelper.reportExposure(
                    "ott-platform.ott-history.history-list.all.show",
                    params
                )
            }
        }
    }

    companion object {
        /**
         * Both values go into the arguments; onCreateView reads only "business".
         */
        fun newInstance(name: String, business: String): HistoryFragment {
            val arguments = Bundle()
            val historyFragment = HistoryFragment()
            arguments.putString("name", name)
            arguments.putString("business", business)
            historyFragment.arguments = arguments
            return historyFragment
        }
    }
}
