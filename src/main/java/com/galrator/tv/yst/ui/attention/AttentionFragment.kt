/*
 * Shows one uploader's space as a TV grid: a header row, then a label with the latest cards and a
 * label with the earlier cards. onRecyclerViewReady reads the mid argument, registers the binders,
 * creates a weakly held UpSpaceCallback and calls requestData. The response goes through the
 * callback into bindUpSpaceData, which builds or extends the MultiTypeAdapter item list. The span
 * lookup, item decoration, getColumnOf and the focus hooks all read that same list by position, so
 * they depend on the header sitting at 0, the latest label at 1 when present, and
 * earlierLabelIndex. Card clicks and the header button open a continuous-play route and send click
 * reports.
 */
package com.galrator.tv.yst.ui.attention

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bilibili.api.BiliConfig
import com.bilibili.lib.account.BiliAccount
import com.bilibili.lib.blrouter.BLRouter
import com.bilibili.lib.blrouter.RouteRequest
import com.bilibili.lib.foundation.FoundationAlias
import com.bilibili.lib.image.TvImageLoader
import com.bilibili.okretro.BiliApiCallback
import com.bilibili.okretro.GeneralResponse
import com.bilibili.okretro.ServiceGenerator
import com.drakeet.multitype.ItemViewBinder
import com.drakeet.multitype.MultiTypeAdapter
import com.galrator.tv.yst.R
import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.api.BiliApiApiService
import com.galrator.tv.yst.api.auth.LabelData
import com.galrator.tv.yst.api.auth.UpSpaseData
import com.galrator.tv.yst.report.InfoEyesReportHelper
import com.galrator.tv.yst.report.NeuronReportHelper
import com.galrator.tv.yst.support.ImageUrlHelper
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.widget.CircleImageView
import com.galrator.tv.yst.widget.TvRecyclerView
import com.galrator.tv.yst.widget.itembinder.AdapterListener
import com.galrator.tv.yst.widget.itembinder.bean.ICardInfo
import com.galrator.tv.yst.widget.itembinder.binder.SmallCardItemBinder
import com.galrator.tv.yst.widget.itembinder.utils.add
import com.galrator.tv.yst.widget.itembinder.utils.addOne
import com.galrator.tv.yst.widget.itembinder.utils.set
import com.galrator.tv.yst.widget.side.AttentionGridLayoutManger

import java.lang.ref.WeakReference

/**
 * Implements AdapterListener, so card clicks arrive in onItemClick as adapter positions; those
 * positions are then read against the same item list that bindUpSpaceData fills.
 */
class AttentionFragment : BaseAttentionRecyclerViewFragment(), AdapterListener {

    /**
     * Binds the single UpSpaseData header row. The mid is captured when the binder is built, so it
     * has to be built after the fragment has read its arguments (see onRecyclerViewReady).
     */
    class UpHeaderBinder(val mid: String?) : ItemViewBinder<UpSpaseData, UpHeaderVH>() {
        override fun onBindViewHolder(holder: UpHeaderVH, item: UpSpaseData) {
            bindHeader(holder, item)
        }

        override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): UpHeaderVH {
            return UpHeaderVH.UpHeaderFactory.create(parent)
        }
        private fun bindHeader(
            vh: UpHeaderVH,
            data: UpSpaseData?,
        ) {
            vh.avatarView.setBorder(TvUtils.getColor(R.color.white), TvUtils.getDimensionPixelSize(R.dimen.px_1).toFloat())
            TvImageLoader.get().displayImage(ImageUrlHelper.forHeaderAvatarIcon(data?.face), vh.avatarView)

            vh.nameView.text = data?.name
            vh.gotoSpaceView.tag ="right"
            vh.gotoSpaceView.setOnClickListener {
                onFollowClick(it)
            }
        }

        /**
         * Opens the continuous-play route for the whole uploader without a start card, unlike
         * routeToContinuous, which also passes start_aid. It then sends two click reports. Nothing
         * happens when no wrapping activity can be found from the view's context.
         */
        private fun onFollowClick(view: View) {
            val wrapperActivity = TvUtils.getWrapperActivity(view.context)
            wrapperActivity ?: return
            BLRouter.routeTo(
                RouteRequest.Builder(com.vallevan.lib.route.schemeUri("/continuous"))
                    .extras {
                        // mid.toString() turns a null mid into the text "null", while the reports
                        // below fall back to an empty string.
                        put("mid", mid.toString())
                        put("type", "up")
                        put("from_spmid", "ott-platform.ott-follow.0.0")
                    }.build(),
                wrapperActivity,
            )
            InfoEyesReportHelper.reportGeneral("tv_follow_click", "1", InfoEyesReportHelper.fetchMid(mid ?: ""))
            val params =
                mapOf(
                    "option" to "4",
                    "up_mid" to (mid ?: ""),
                )
            NeuronReportHelper.reportClick("ott-platform.ott-follow.follow-list.all.click", params)
        }
    }

    /**
     * Each view is looked up once when the holder is created, and the !! makes the holder fail at
     * construction if the layout lacks any of these ids.
     */
    class UpHeaderVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        companion object UpHeaderFactory {
            fun create(parent: ViewGroup): UpHeaderVH {
                return UpHeaderVH(
                    LayoutInflater.from(
                        parent.context,
                    ).inflate(R.layout.recycler_view_item_up_header, parent, false),
                )
            }
        }

        val avatarView: CircleImageView = this.itemView.findViewById(R.id.up_avatar)!!
        val nameView: TextView = this.itemView.findViewById(R.id.up_name)!!
        val gotoSpaceView: TextView = this.itemView.findViewById(R.id.btn_goto_space)!!
    }

    class LabelBinder : ItemViewBinder<LabelData, LabelVH>() {
        override fun onBindViewHolder(
            holder: LabelVH,
            item: LabelData,
        ) {
            holder.labelView.text = item.lable
        }

        override fun onCreateViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup,
        ): LabelVH {
            return LabelVH.LabelFactory.create(parent)
        }
    }

    /**
     * The label layout's root is used directly as the label view.
     */
    class LabelVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        companion object LabelFactory {
            fun create(parent: ViewGroup): LabelVH {
                val labelView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_view_attentation_list_label, parent, false)
                return LabelVH(labelView)
            }
        }

        /**
         * The cast throws if the inflated root is not a TextView.
         */
        val labelView: TextView = this.itemView as TextView
    }

    /**
     * Stores mid under bundle_key_mid; onRecyclerViewReady reads it back from the arguments.
     */
    companion object Factory {
        fun create(mid: String): AttentionFragment {
            val args = Bundle()
            args.putString("bundle_key_mid", mid)
            val fragment = AttentionFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Returns the 0-based grid column of a card, or -1 for the header, labels and untagged cards;
     * the item decoration uses it to pick left and right offsets.
     */
    private fun getColumnOf(pos: Int): Int {
        val content = adapter.items[pos]
        if (content !is AutoPlayCard) return -1
        val reportTitle = content.getTag("reportTitle")

        // Latest cards start at position 2, after the header (0) and the latest label (1). With
        // spanCount 4, position 7 gives (7-2)%4 = 1.
        if ("最新更新" == reportTitle) {
            val realLatestPos = pos - 2
            return realLatestPos % spanCount
        } else if ("更早视频" == reportTitle) {
            if (earlierLabelIndex == -1) {
                return -1
            }
            val realPos = pos - (earlierLabelIndex + 1)
            return realPos % spanCount
        }
        return -1
    }

    /**
     * One adapter serves the whole fragment; its items list is the single source of positions for
     * layout, decoration and clicks.
     */
    private val adapter: MultiTypeAdapter by lazy { MultiTypeAdapter() }
    private var upSpaceCallback: UpSpaceCallback? = null
    private var mid: String? = null
    private var upNameView: TextView? = null
    private var upSpaceData: UpSpaseData? = null
    private var layoutManager: AttentionGridLayoutManger? = null
    private var latestLabel: LabelData? = null
    private var earlierLabel: LabelData? = null
    /**
     * Grid width in columns; the header and labels take all of it, and each card takes one.
     */
    private var spanCount: Int = 4
    /**
     * 1 means a first load that rebuilds the whole list; any other value appends to it.
     */
    private var page: Int = 1
    /**
     * Adapter position of the earlier label, or -1 while no such label exists; reset together with
     * the labels on every fresh load.
     */
    private var earlierLabelIndex = -1
    /**
     * Set by saveFocusedPosition and read by restoreFocus.
     */
    private var focusedPosition: Int = RecyclerView.NO_POSITION

    private fun routeToCard(card: AutoPlayCard) {
        this.routeToContinuous((mid ?: ""), this.activity, card.cardId)
    }

    /**
     * Applies one page of response data. Page 1 replaces the list with header, labels and cards;
     * later pages append cards and add a label only if it is still missing.
     */
    private fun bindUpSpaceData(w: UpSpaseData?) {
        if (adapter == null) {
            return
        }
        // Both branches stop the refresh indicator; a null payload also shows the empty tip and
        // leaves the list as it was.
        if (w == null) {
            setRefreshComplete()
            this.mLoadingView?.justShowEmptyTips(R.string.nothing_show)
            return
        } else {
            setRefreshComplete()
        }
        upSpaceData = w
        upNameView?.text = w.name
        w.totalPage
        w.totalPage
        // An empty response with an empty list shows the empty tip, but only on page 1; for later
        // pages it just returns.
        if (adapter.itemCount == 0 && w.isEmpty()) {
            if (this.page == 1) {
                setRefreshComplete()
                this.mLoadingView?.justShowEmptyTips(R.string.nothing_show)
            }
            return
        }

        // Called before latest and earlier are read below.
        w.groupByDate()

        // With 2 latest and 3 earlier cards, the list becomes [header, latest label, 2 cards,
        // earlier label, 3 cards] and earlierLabelIndex is 4.
        if (page == 1) {    // 首次加载
            // add up header
            val sectionItems = mutableListOf<Any>()
            sectionItems.add(upSpaceData!!)

            val tempList = mutableListOf<AutoPlayCard>()

            if (w.latest.isNotEmpty()) {
                // The labels are cleared before every page-1 load, so on this path each non-empty
                // group gets its label.
                if (latestLabel == null) {
                    latestLabel = LabelData("近期更新")
                    sectionItems.add(latestLabel!!)
                }
                w.latest.forEach {
                    it.putTag("reportTitle", "最新更新")
                    tempList += it
                }
                sectionItems.addAll(tempList)
                tempList.clear()
            }

            if (w.earlier.isNotEmpty()) {
                if (earlierLabel == null) {
                    earlierLabel = LabelData("更早视频")
                    sectionItems.add(earlierLabel!!)

                    // Index inside sectionItems, which equals the adapter position once set
                    // replaces the items.
                    earlierLabelIndex = sectionItems.size-1
                }
                w.earlier.forEach {
                    it.putTag("reportTitle", "更早视频")
                    tempList += it
                }
                sectionItems.addAll(tempList)
                tempList.clear()
            }

            // Replaces all existing items in one step.
            adapter.set(sectionItems)
        } else {    // 加载更多
            // The append path adds no header, so the positions of items already in the list stay
            // valid.
            val tempList = mutableListOf<ICardInfo>()
            if (w.latest.isNotEmpty()) {
                if (latestLabel == null) {
                    latestLabel = LabelData("近期更新")
                    adapter.addOne(latestLabel!!)
                }
                // Each latest card is appended in its own add call, before any earlier card.
                w.latest.forEach { 
                    tempList.add(it as ICardInfo)
                    adapter.add(tempList)
                    tempList.clear()
                }
            }

            if (w.earlier != null && w.earlier.isNotEmpty()) {
                if (earlierLabel == null) {
                    earlierLabel = LabelData("更早视频")
                    adapter.addOne(earlierLabel!!)

                    // Read after addOne, so the value is the new label's position in the adapter.
                    earlierLabelIndex = adapter.items.size-1
                }
                w.earlier.forEach {
                    it.putTag("reportTitle", "更早视频")
                    tempList += it as ICardInfo
                }
            }
            // Earlier cards are appended together in one call at the end.
            adapter.add(tempList)
        }
    }

    /**
     * Runs the login check first. On page 1 it shows the refresh error; on later pages the current
     * list stays on screen.
     */
    private fun onLoadError(e: Throwable?) {
        TvUtils.isLoginCheck(e, activity)
        if (adapter == null) {
            return
        }
        if (page == 1) {
            setRefreshError()
        }
    }

    private fun setUpNameShown(show: Boolean) {
        if (show) {
            upNameView?.visibility = View.VISIBLE
        } else {
            upNameView?.visibility = View.GONE
        }
    }

    /**
     * Holds the fragment weakly, so an in-flight request does not keep it alive. Each callback
     * checks that the fragment and its activity are still usable before touching the UI.
     */
    private class UpSpaceCallback(private val fragmentRef: WeakReference<AttentionFragment>) :
        BiliApiCallback<GeneralResponse<UpSpaseData>>() {
        /**
         * Reports cancelled when the fragment has been collected or detached, or its activity is
         * finishing or destroyed.
         */
        override fun isCancel(): Boolean {
            val fragment = fragmentRef.get()
            val activity = fragment?.activity ?: return true
            return activity.isFinishing || TvUtils.isActivityDestroy(activity)
        }

        override fun onError(t: Throwable) {
            var fragment = fragmentRef.get()
            val activity = fragment?.activity
            if (activity == null || activity.isFinishing || TvUtils.isActivityDestroy(activity)) {
                return
            }
            fragment?.onLoadError(t)
        }

        override fun onSuccess(response: GeneralResponse<UpSpaseData>?) {
            var fragment = fragmentRef.get()
            val activity = fragment?.activity
            if (activity == null || activity.isFinishing || TvUtils.isActivityDestroy(activity)) {
                return
            }
            // A null response passes null data on, which bindUpSpaceData handles by showing the
            // empty tip.
            fragment?.bindUpSpaceData(response?.data)
        }
    }

    /**
     * Fetches the current page for mid and delivers the result to upSpaceCallback.
     */
    private fun requestData() {
        var sign = ""

        // sign stays empty when mid is null or not a number, or when no cached account exists for
        // that id.
        mid?.let {
            it.toLongOrNull()?.let { id ->
                BiliAccount.get(FoundationAlias.getFapp())?.loadAccountFromCache(id)
                    ?.let{ accountInfo ->
                        sign = accountInfo.signature ?: ""
                    }
            }
        }

        // Sends the current page, a page size of "40", the current time in milliseconds, and 1 or
        // 0 depending on 4K support.
        val apiService = ServiceGenerator.createService(BiliApiApiService::class.java)
        apiService.getUpperData(
            BiliAccount.get(FoundationAlias.getFapp()).accessKey,
            BiliConfig.getAppKey(),
            BiliConfig.getBiliVersionCode().toString(),
            BiliConfig.getChannel(),
            mid.toString(),
            BiliConfig.getMobiApp(),
            "android",
            page.toString(),
            "40",
            sign,
            System.currentTimeMillis().toString(),
            if (TvUtils.isSupport4K()) 1 else 0,
            "",
            0,
            0,
            false,
            false
        ).enqueue(upSpaceCallback)
    }

    /**
     * Does nothing when context is null. It passes the clicked card's id as start_aid, so playback
     * starts from that card.
     */
    private fun routeToContinuous(
        rootId: String,
        context: Context?,
        current_ep_id: Long,
    ) {
        if (context == null) return
        val request =
            RouteRequest.Builder(com.vallevan.lib.route.schemeUri("/continuous"))
                .extras {
                    put("mid", rootId)
                    put("start_aid", current_ep_id.toString())
                    put("type", "up")
                    put("from_spmid", "ott-platform.ott-follow.0.0")
                }
                .build()
        BLRouter.routeTo(request, context)
    }

    fun scrollToTop() {
        recyclerView?.scrollToPosition(0)
    }

    /**
     * Reload is offered only while the fragment is visible and already holds items.
     */
    override fun canReload(): Boolean {
        return isVisible && adapter.itemCount > 0
    }

    /**
     * Drops the fragment's reference to the callback; any late response still goes through the
     * weak-reference checks.
     */
    override fun onDestroyView() {
        upSpaceCallback = null
        super.onDestroyView()
    }

    /**
     * Only AutoPlayCard items react. Cards tagged as latest report option 5; every other card,
     * including untagged ones, reports option 6.
     */
    override fun onItemClick(position: Int, v: View?) {
        val content = adapter.items[position]
        if (content is AutoPlayCard) {
            routeToCard(content)

            if (content.getTag("reportTitle") == "最新更新") {
                NeuronReportHelper.reportClick(
                    "ott-platform.ott-follow.follow-list.all.click",
                    mapOf(
                        "option" to "5",
                        "up_mid" to (content.uploader?.upMid?.toString() ?: ""),
                        "avid" to content.cardId.toString(),
                    ),
                )
            } else {
                NeuronReportHelper.reportClick(
                    "ott-platform.ott-follow.follow-list.all.click",
                    mapOf(
                        "option" to "6",
                        "up_mid" to (content.uploader?.upMid?.toString() ?: ""),
                        "avid" to content.cardId.toString(),
                    ),
                )
            }
        }
    }

    /**
     * The !! means the layout must contain both hint views.
     */
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.hint_img)!!.visibility = View.VISIBLE
        view.findViewById<TextView>(R.id.hint_sort)!!.visibility = View.VISIBLE
    }

    /**
     * Sets up key handling, the span lookup, spacing and the scroll listener; onRecyclerViewReady,
     * which runs afterwards, fills the data.
     */
    override fun onInitView(view: View) {
        super.onInitView(view)
        upNameView = view.findViewById(R.id.up_name)
        upNameView?.visibility = View.GONE

        recyclerView?.setHasFixedSize(true)

        (recyclerView as TvRecyclerView).onInterceptListener = object : TvRecyclerView.OnInterceptListener{
            override fun onIntercept(event: KeyEvent, recyclerView: TvRecyclerView, focused: View): Int {
                if(event.keyCode == KeyEvent.KEYCODE_DPAD_UP){
                    val position = focused.getTag(R.id.position) as? Int
                    if (position is Int){
                        // The default 5 is the last cell of the first card row (positions 2 to 5).
                        // With 2 latest cards, 5-(4-2) = 3, which is the last latest card. With 0
                        // latest cards, or 4 or more, it stays 5.
                        var headPosition = 5
                        val latestSize = upSpaceData?.latest?.size ?: 0
                        if (latestSize in 1 ..3){
                            headPosition = 5 - (4 -latestSize)
                        }
                        if (position <= headPosition){
                            recyclerView.scrollToPosition(0)
                        }
                    }
                }
                // Returns the same value, 3, for every event, whether or not it was DPAD_UP.
                return 3
            }
        }
        layoutManager = AttentionGridLayoutManger(activity, spanCount)
        // The header and labels span the full row, and each card fills one column.
        layoutManager?.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                var content = adapter.items[position]
                if (content is UpSpaseData || content is LabelData) {
                    return spanCount
                }
                return 1
            }
        }
        recyclerView?.layoutManager = layoutManager

        TvUtils.getDimensionPixelSize(R.dimen.px_9)
        val spaceNormal = TvUtils.getDimensionPixelSize(R.dimen.px_30)
        val spaceBig = TvUtils.getDimensionPixelSize(R.dimen.px_81)
        val paddingLeft = TvUtils.getDimensionPixelSize(R.dimen.px_73)
        val paddingRight = TvUtils.getDimensionPixelSize(R.dimen.px_41)
        TvUtils.getDimensionPixelSize(R.dimen.px_22)
        val itemSpaceVsmall = TvUtils.getDimensionPixelSize(R.dimen.px_3)
        // The left padding is px_73, top and bottom are px_30, and the right is px_81.
        recyclerView?.setPadding(paddingLeft, spaceNormal, spaceBig, spaceNormal)
        recyclerView?.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State,
            ) {
                // The offsets depend on the raw layout position.
                when (val pos = parent.getChildLayoutPosition(view)) {
                    // Position 0 is the header, which gets only a small bottom gap.
                    0 -> {
                        outRect.set(0, 0, 0, itemSpaceVsmall)
                    }

                    // Position 1 holds the first label of a page-1 list, which gets the largest
                    // top gap.
                    1 -> {
                        outRect.set(
                            0,
                            TvUtils.getDimensionPixelSize(R.dimen.px_71),
                            0,
                            TvUtils.getDimensionPixelSize(R.dimen.px_25),
                        )
                    }

                    else -> {
                        var left = 0
                        var right = 0
                        var top = 0
                        var bottom = 0

                        // Labels after position 1 get a smaller top gap than the first one.
                        if (adapter.items[pos] is LabelData) {
                            outRect.set(
                                0,
                                TvUtils.getDimensionPixelSize(R.dimen.px_20),
                                0,
                                TvUtils.getDimensionPixelSize(R.dimen.px_25),
                            )
                            return
                        }
                        // Column 0 and -1 get no side offsets, columns 2 and 3 get only a left
                        // offset, and column 1 gets both a left and a right offset.
                        val column = getColumnOf(pos)
                        when (column) {
                            1 -> {
                                Log.d("devuser", "pos: $pos, column: $column")
                                right = TvUtils.getDimensionPixelSize(R.dimen.px_24)
                                left = TvUtils.getDimensionPixelSize(R.dimen.px_19)
                            }

                            2 -> {
                                left = TvUtils.getDimensionPixelSize(R.dimen.px_8)
                            }

                            3 -> {
                                left = TvUtils.getDimensionPixelSize(R.dimen.px_13)
                            }
                        }

                        // This test uses the raw position, not the column. With spanCount 4,
                        // position 5 gets the bottom offset because 5%4=1 and 6%4=2; positions 7
                        // and 8 do not.
                        if ((pos % spanCount != 0) && ((pos + 1) % spanCount != 0)) {
                            bottom = paddingRight
                        }

                        outRect.set(left, top, right, bottom)
                    }
                }

            }
        })
        // The cast depends on the layout manager set above, and the listener below captures it.
        val attentionGridLayoutManger =
            recyclerView?.layoutManager as AttentionGridLayoutManger
        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Once scrolling stops, the name view is hidden while the header is the first
                // visible item and shown otherwise. The position is negative when nothing is
                // visible.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val pos = attentionGridLayoutManger.findFirstVisibleItemPosition()
                    if (pos < 0) {
                        return
                    }
                    var item = adapter.items[pos]
                    if (item is UpSpaseData) {
                        setUpNameShown(false)
                    } else {
                        setUpNameShown(true)
                    }
                }
            }
        })

        (recyclerView as TvRecyclerView).disableHorizontalTouch = true
    }

    /**
     * The order matters: mid must be read before UpHeaderBinder captures it, and upSpaceCallback
     * must exist before requestData enqueues it.
     */
    override fun onRecyclerViewReady(
        recyclerView: RecyclerView,
        savedInstanceState: Bundle?,
    ) {
        super.onRecyclerViewReady(recyclerView, savedInstanceState)
        arguments?.let {
            mid = it.getString("bundle_key_mid")
        }

        adapter.register(UpSpaseData::class.java, UpHeaderBinder(mid))
        adapter.register(LabelData::class.java, LabelBinder())
        adapter.register(ICardInfo::class.java, SmallCardItemBinder(WeakReference(this)))
        // Starts from an empty list, so positions are only valid once bindUpSpaceData has run.
        adapter.items = ArrayList()

        recyclerView.adapter = adapter
        setRefreshing()
        // Clearing the labels and their index makes the first response add fresh labels.
        latestLabel = null
        earlierLabel = null
        earlierLabelIndex = -1
        upSpaceCallback = UpSpaceCallback(WeakReference(this))
        requestData()
    }

    /**
     * Resets to page 1 and clears the labels, so the next response rebuilds the header and both
     * labels from scratch.
     */
    override fun reload() {
        super.reload()
        page = 1
        latestLabel = null
        earlierLabel = null
        earlierLabelIndex = -1
        requestData()
    }

    /**
     * Keeps the current focus position when a child has focus; otherwise the earlier value stays.
     */
    fun saveFocusedPosition() {
        val focusedView = recyclerView?.focusedChild
        if (focusedView != null) {
            focusedPosition = recyclerView?.getChildViewHolder(focusedView)?.layoutPosition ?: RecyclerView.NO_POSITION
        }
    }

    /**
     * Needs at least 3 items. Without a saved position it uses 2, the first card after the header
     * and a label. If that view is not laid out, focus goes to the first visible item instead.
     */
    fun restoreFocus() {
        if (adapter.itemCount >= 3) {
            val focusPosition = if (focusedPosition != RecyclerView.NO_POSITION) {
                focusedPosition
            } else {
                2
            }
            var itemView = layoutManager?.findViewByPosition(focusPosition)
            itemView?.requestFocus()
            if (itemView == null) {
                itemView = layoutManager?.findFirstVisibleItemPosition()?.let { it1 -> layoutManager?.findViewByPosition(it1) }
                itemView?.requestFocus()
            }
        }
    }
    
    /**
     * Always returns NO_POSITION.
     */
    override fun getDefaultFocusPosition(): Int {
        // scroll back to the top when one of the first items holds the focus
        val focusedView = recyclerView?.focusedChild
        if (focusedView != null) {
            val position = recyclerView?.getChildViewHolder(focusedView)?.layoutPosition
            // The scroll only happens when the layout manager is a LinearLayoutManager; otherwise
            // the safe cast yields null and nothing happens.
            if (position == 1 || position == 2 || position == 3 || position == 4) {
                (recyclerView?.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(0, 0)
            }
        }
        return RecyclerView.NO_POSITION
    }
}
