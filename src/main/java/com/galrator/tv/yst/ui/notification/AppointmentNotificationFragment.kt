/*
 * Shows a TV list of appointment notifications, fetched page by page from a remote API, and
 * handles read marking and D-pad focus. loadNotifications is the single entry for fetching: the
 * loading and endReached flags gate it, and cursorId of 0 marks the first page, which alone drives
 * the loading, error, empty and content states. Each successful response appends rows to the
 * adapter and moves cursorId to the cursor the server returns. Scrolling to rest near the list's
 * end, or a retry key after a failed first page, calls it again. Row clicks and the read-all view
 * send read status through submitReadStatus and update rows through updateReadState.
 */
package com.galrator.tv.yst.ui.notification

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bilibili.droid.ToastHelper
import com.bilibili.lib.account.BiliAccount
import com.bilibili.lib.foundation.FoundationAlias
import com.bilibili.okretro.BiliApiDataCallback
import com.bilibili.okretro.ServiceGenerator
import com.galrator.tv.yst.R
import com.galrator.tv.yst.api.BiliUiApiService
import com.galrator.tv.yst.api.notification.NotificationsResponse
import com.galrator.tv.yst.report.NeuronReportHelper
import com.galrator.tv.yst.widget.TvRecyclerView
import com.galrator.tv.yst.widget.itembinder.utils.add
import com.vallevan.lib.route.RouteHelper
import tv.danmaku.android.log.BLog

class AppointmentNotificationFragment : BaseNotificationFragment(), FocusKeyDelegate {

    private val contentLayoutId: Int = R.layout.ystui_fragment_notification_system_layout

    /**
     * Set while a request is in flight, so overlapping scroll events cannot fetch the same cursor
     * twice.
     */
    private var loading = false
    /**
     * Set only when the first page fails, so the confirm key can retry the fetch.
     */
    private var retryPending = false
    /**
     * Set once a page comes back with no notifications; after that loadNotifications does nothing.
     */
    private var endReached = false

    /**
     * Zero means the first page; otherwise it holds the cursor from the last response.
     */
    private var cursorId = 0

    private val adapter: NotificationAdapter by lazy {
        NotificationAdapter().apply {
            items = ArrayList()
            // Clicking a row always marks it read on the server and refreshes its row first. It
            // then opens jumpUrl only for cardType 1 or liveStatus 1 with a non-blank URL, and
            // reports that click. Any other row shows the live end toast instead.
            setItemClickListener { _, position, item ->
                val notificationItem = item as? NotificationItemModel
                notificationItem?.data?.id?.let { submitRead(this@AppointmentNotificationFragment, it) }
                refreshItemState(this@AppointmentNotificationFragment, position)

                val isCard = notificationItem?.data?.cardType == 1
                val isLive = notificationItem?.data?.liveExt?.liveStatus == 1

                if (isCard || isLive) {
                    val jumpUrl = notificationItem?.data?.jumpUrl
                    if (!jumpUrl.isNullOrBlank()) {
                        val routeHelper = RouteHelper(activity)
                        routeHelper.handStrUrl(jumpUrl)
                        val params = mapOf(
                            "id" to (notificationItem?.data?.id?.toString() ?: ""),
                            "url" to jumpUrl,
                            "type" to (notificationItem?.data?.type?.toString() ?: "")
                        )
                        NeuronReportHelper.reportClick("ott-notification.notice.notice.0.click", params)
                    }
                } else {
                    ToastHelper.showToastLong(activity, notificationItem?.data?.liveExt?.endToast)
                }
            }
            // Only a true actionType on a row with a blank jumpUrl marks that row read. Rows with
            // a URL are left unread here.
            setItemActionListener { _, actionType, position, item ->
                if (actionType) {
                    val notificationItem = item as? NotificationItemModel
                    val jumpUrl = notificationItem?.data?.jumpUrl
                    if (jumpUrl.isNullOrBlank()) {
                        notificationItem?.data?.id?.let { submitRead(this@AppointmentNotificationFragment, it) }
                        refreshItemState(this@AppointmentNotificationFragment, position)
                    }
                }
            }
        }
    }

    override fun getContentLayoutId(): Int {
        return contentLayoutId
    }

    override fun onResume() {
        super.onResume()
        BLog.e("AppointmentNotificationFragment", "onResume")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initState()
        setupViews()
        loadNotifications()
    }

    private fun initState() {
    }

    /**
     * Returns false for an empty adapter. Otherwise it focuses the first fully visible row, or
     * position 0 when there is no LinearLayoutManager. Success is judged by whether the list ends
     * up with a focused child, so a row that has no bound view holder yields false.
     */
    override fun requestDefaultFocus(): Boolean {
        val itemCount = adapter.itemCount
        if (itemCount <= 0) return false
        val recyclerView = view?.findViewById<TvRecyclerView>(R.id.rvNotificationList)
        val layoutManager = recyclerView?.layoutManager as? LinearLayoutManager
        val firstVisible = layoutManager?.findFirstCompletelyVisibleItemPosition() ?: 0

        view?.findViewById<TvRecyclerView>(R.id.rvNotificationList)
            ?.findViewHolderForAdapterPosition(firstVisible)
            ?.itemView
            ?.requestFocus()

        return view?.findViewById<TvRecyclerView>(R.id.rvNotificationList)?.focusedChild != null
    }

    private fun setupViews() {
        val tvReadAll = findReadAllView()
        setupRecyclerView()
    }

    private fun findReadAllView(): TextView? {
        return view?.findViewById(R.id.tvReadAll)
    }

    /**
     * Does nothing if the layout has no list view, which leaves the adapter unattached.
     */
    private fun setupRecyclerView() {
        val recyclerView = view?.findViewById<TvRecyclerView>(R.id.rvNotificationList)
        recyclerView ?: return
        val layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                BLog.e("AppointmentNotificationFragment", "onScrolled:$dy")
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                BLog.e("AppointmentNotificationFragment", "onScrollStateChanged:$newState")
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
                    // With 20 items, a next page is requested once the last visible position is 16
                    // or more. loadNotifications drops the call if a fetch is running or the end
                    // was reached.
                    val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
                    // Load the next page when close to the end of the list
                    if (lastVisibleItemPosition >= layoutManager.itemCount - 4) {
                        loadNextPage(this@AppointmentNotificationFragment)
                    }
                }
            }
        })
        recyclerView.dispatchIntercept = DispatchIntercept()
    }

    /**
     * Null events and key-up events are not consumed. Left first offers focus to the host and is
     * consumed only if the host accepts it. Right is always consumed, so focus cannot leave to the
     * right. Down moves from the read-all view into the list. Confirm keys retry loading only
     * after a failed first page.
     */
    override fun delegateKeyEvent(event: KeyEvent?): Boolean {
        event ?: return false
        if (event.action == KeyEvent.ACTION_UP) return false
        return when (event.keyCode) {
            KeyEvent.KEYCODE_DPAD_LEFT -> {
                host?.requestDefaultFocus()?.let {
                    if (it) return true
                }
                super.delegateKeyEvent(event)
            }
            KeyEvent.KEYCODE_DPAD_RIGHT -> true
            KeyEvent.KEYCODE_DPAD_DOWN -> {
                val readAllView = view?.findViewById<TextView>(R.id.tvReadAll)
                if (readAllView?.isFocused == true && requestDefaultFocus()) {
                    true
                } else {
                    super.delegateKeyEvent(event)
                }
            }
            KeyEvent.KEYCODE_ENTER, KeyEvent.KEYCODE_DPAD_CENTER -> {
                if (retryPending) {
                    loadNotifications()
                    true
                } else {
                    super.delegateKeyEvent(event)
                }
            }
            else -> super.delegateKeyEvent(event)
        }
    }

    /**
     * The spinner appears only for the first page; later pages load silently while the rows stay
     * visible.
     */
    private fun loadNotifications() {
        if (loading) return
        if (endReached) return

        loading = true
        if (cursorId == 0) {
            showLoading()
        }

        val service = ServiceGenerator.createService(BiliUiApiService::class.java)
        val accessKey = BiliAccount.get(FoundationAlias.getFapp())?.getAccessKey() ?: ""
        service.fetchNotifications(accessKey, cursorId, 2).enqueue(object : BiliApiDataCallback<NotificationsResponse>() {
            override fun onDataSuccess(data: NotificationsResponse?) {
                retryPending = false
                loading = false
                // The flags are cleared before the lifecycle check, so a response that arrives
                // after the view is gone still leaves the fragment able to load again.
                if (activity == null || activity!!.isDestroyed || !isAdded) return
                handleResponse(data)
            }

            // A failure on a later page only clears loading. The cursor stays unchanged, so the
            // next scroll to the end requests the same page again.
            override fun onError(error: Throwable?) {
                if (cursorId == 0) {
                    showError()
                    retryPending = true
                    (activity as? RefreshListener)?.onRefresh()
                }
                loading = false
            }
        })
    }

    /**
     * A null id marks every notification read; otherwise only that id is marked. The call is
     * enqueued without checking its result.
     */
    private fun submitReadStatus(id: Int?) {
        val notificationService = ServiceGenerator.createService(BiliUiApiService::class.java)
        notificationService?.let { service ->
            val accessKey = BiliAccount.get(FoundationAlias.getFapp())?.getAccessKey() ?: ""
            val call = if (id != null) {
                service.submitReadIt(accessKey, id)
            } else {
                service.submitReadAll(accessKey, 2)
            }
            call?.enqueue()
        }
    }

    /**
     * Example: the first page returns 10 items with cursorId 10. The content view is shown, the
     * rows are appended, a host refresh is posted, and cursorId becomes 10. An empty first page
     * shows the empty state and returns before the cursor or endReached change.
     */
    private fun handleResponse(response: NotificationsResponse?) {
        if (cursorId == 0) {
            val notifications = response?.notifications
            if (notifications.isNullOrEmpty()) {
                showNothing()
                return
            }
            showContent()
        }

        // For later pages, an empty result marks the end of the list, so scrolling stops
        // triggering fetches.
        if (response?.notifications.isNullOrEmpty()) {
            endReached = true
        }
        populateItems(response)
        // The read-all click handler is attached only when the response reports allRead as 1, and
        // is removed otherwise.
        setReadAllEnabled(response?.allRead == 1)

        if (cursorId == 0) {
            // Posted to the view so that the host refresh runs after the current state changes
            // have been applied.
            view?.post {
                notifyHostRefresh(this)
            }
        }

        // A response without a cursor resets this to 0, so the next load is treated as a first
        // page again.
        cursorId = response?.cursor?.cursorId ?: 0
    }

    private fun setReadAllEnabled(enabled: Boolean) {
        val readAllView = findReadAllView()
        readAllView?.let { view ->
            if (enabled) {
                view.setOnClickListener { v ->
                    onReadAllClicked(this, view, v)
                }
            } else {
                view.setOnClickListener(null)
            }
        }
    }

    /**
     * Null entries are skipped and missing text fields become empty strings. A row counts as read
     * only when read equals 1. Nothing is added when no rows survive.
     */
    private fun populateItems(response: NotificationsResponse?) {
        val items = ArrayList<NotificationItemModel>()
        response?.notifications?.forEach { notification ->
            if (notification == null) return@forEach
            items.add(
                NotificationItemModel(
                    data = notification,
                    title = notification.title ?: "",
                    subtitle = notification.content ?: "",
                    focused = false,
                    read = notification.read == 1,
                    time = notification.sendTime2User ?: "",
                    picUrl = notification.cover ?: ""
                )
            )
        }
        if (items.isNotEmpty()) {
            adapter.add(items)
        }
    }

    /**
     * A null position marks every row read; otherwise only that row is refreshed.
     */
    private fun updateReadState(position: Int?) {
        if (position != null) {
            adapter.refreshItem(position)
        } else {
            adapter.markAllRead()
        }
    }

    /**
     * Helpers that take the fragment explicitly and forward to its private methods, so the
     * listeners created inside the adapter and the views can reach them.
     */
    companion object {
        /**
         * Sends read-all to the server, updates every row at once, and then detaches the listener
         * so a second press does not send it again.
         */
        private fun onReadAllClicked(
            fragment: AppointmentNotificationFragment,
            readAllView: TextView,
            view: View
        ) {
            fragment.submitReadStatus(null)
            fragment.updateReadState(null)
            readAllView.setOnClickListener(null)
        }

        /**
         * Does nothing unless the hosting activity implements RefreshListener.
         */
        private fun notifyHostRefresh(fragment: AppointmentNotificationFragment) {
            (fragment.activity as? RefreshListener)?.onRefresh()
        }

        private fun submitRead(fragment: AppointmentNotificationFragment, id: Int?) {
            fragment.submitReadStatus(id)
        }

        private fun refreshItemState(fragment: AppointmentNotificationFragment, position: Int?) {
            fragment.updateReadState(position)
        }

        private fun loadNextPage(fragment: AppointmentNotificationFragment) {
            fragment.loadNotifications()
        }
    }
}
