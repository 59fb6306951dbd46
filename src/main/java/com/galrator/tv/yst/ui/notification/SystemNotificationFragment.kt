/*
 * Shows a paged list of system notifications on a TV screen, fetched by cursor from the
 * notification API and appended to a lazily built adapter. onViewCreated sets up the list and
 * starts the first load, and a scroll listener asks for further pages when the list settles near
 * its end. The isLoading and noMoreData flags gate loadNotifications, so a new request starts only
 * while none is pending and none comes after an empty later page. Item clicks and focus changes
 * send read requests and update adapter rows. D-pad keys are routed between the list, the read-all
 * button and the host.
 */
package com.galrator.tv.yst.ui.notification

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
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

class SystemNotificationFragment : BaseNotificationFragment() {
    private val layoutId: Int = R.layout.ystui_fragment_notification_system_layout
    /**
     * Zero marks the first page. bindResponse replaces it with the response's cursorId and falls
     * back to 0 when none is returned, so the next load is again treated as a first page.
     */
    private var cursor: Int = 0
    private var isLoading: Boolean = false
    private var noMoreData: Boolean = false
    /**
     * Set only when a first-page request fails. It lets Enter or D-pad center retry the load.
     */
    private var loadFailed: Boolean = false
    /**
     * The click and action listeners hold this fragment so they can send read requests and refresh
     * rows.
     */
    private val notificationAdapter: NotificationAdapter by lazy {
        NotificationAdapter().apply {
            items = arrayListOf()
            setItemClickListener(ItemClickListener(fragment = this@SystemNotificationFragment))
            setItemActionListener(ItemActionListener(fragment = this@SystemNotificationFragment))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initPlaceholder()
        // 初始化其余元素
        initViews()
        // 加载数据
        loadNotifications()
    }

    /**
     * Returns false when there are no rows or no view. Otherwise it focuses the first completely
     * visible row, using 0 when the layout manager is missing. If no row is fully visible the
     * position is -1, no holder is found and the result is false.
     */
    override fun requestDefaultFocus(): Boolean {
        if (notificationAdapter.itemCount <= 0) return false
        val view = view ?: return false
        val rv: TvRecyclerView? = view.findViewById(R.id.rvNotificationList)
        val lm = rv?.layoutManager as? LinearLayoutManager
        var index = lm?.findFirstCompletelyVisibleItemPosition() ?: 0
        rv?.findViewHolderForAdapterPosition(index)?.itemView?.requestFocus()
        // Success is judged by whether focus actually landed inside the list, not by the
        // requestFocus call.
        return rv?.focusedChild != null
    }

    override fun onResume() {
        super.onResume()
        BLog.e("SystemNotificationFragment", "onResume")
    }

    override fun getContentLayoutId(): Int {
        return layoutId
    }

    /**
     * Key-up events are never consumed. Left consumes the key only if the host takes focus, and
     * otherwise falls through to the base handling. Right is always consumed, so focus cannot
     * leave to the right. Down is consumed only when it moves focus from the read-all button into
     * the list.
     */
    override fun delegateKeyEvent(event: KeyEvent?): Boolean {
        if (event?.action == KeyEvent.ACTION_UP) return false
        val keyCode = event?.keyCode ?: return false
        when (keyCode) {
            KeyEvent.KEYCODE_DPAD_LEFT -> if (host?.requestDefaultFocus() == true) return true
            KeyEvent.KEYCODE_DPAD_RIGHT -> return true
            KeyEvent.KEYCODE_DPAD_DOWN -> if (view?.findViewById<TextView>(R.id.tvReadAll)?.isFocused == true && requestDefaultFocus()) return true
            // When no load has failed, Enter falls through to the base handling below.
            KeyEvent.KEYCODE_ENTER, KeyEvent.KEYCODE_DPAD_CENTER -> if (loadFailed) {
                loadNotifications()
                return true
            }
            else -> return super.delegateKeyEvent(event)
        }
        return super.delegateKeyEvent(event)
    }

    private fun initViews() {
        initReadAllView()
        initNotificationsView()
    }

    private fun initPlaceholder() {

    }

    private fun initReadAllView() {
        val tvReadAll = view?.findViewById<TextView>(R.id.tvReadAll) ?: return
    }

    private fun initNotificationsView() {
        val rvNotifications = view?.findViewById<TvRecyclerView>(R.id.rvNotificationList) ?: return
        rvNotifications.layoutManager = LinearLayoutManager(activity)
        rvNotifications.adapter = notificationAdapter
        rvNotifications.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                BLog.e(
                    "SystemNotificationFragment",
                    "onScrollStateChanged:${newState}"
                )
                // State 0 is the idle state. Loading starts when the last visible row is within
                // four of the end. For example, with 20 rows a last visible position of 16
                // satisfies 16 >= 16 and triggers the load.
                if (newState == 0) {
                    val layoutManager = rvNotifications.layoutManager as? LinearLayoutManager
                    if (layoutManager != null && (layoutManager.findLastVisibleItemPosition() >= layoutManager.itemCount - 4)) {
                        loadNotifications()
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                BLog.e("SystemNotificationFragment", "onScrolled:${dy}")
            }
        })
        rvNotifications
            .dispatchIntercept = DispatchIntercept()
    }

    private fun loadNotifications() {
        // Drops calls while a request is pending or after an empty later page, so scroll events
        // cannot start duplicate requests.
        if (isLoading || noMoreData) return
        isLoading = true
        // The loading placeholder is shown only for the first page. Later pages load silently
        // behind the existing rows.
        if (cursor == 0) {
            showLoading()
        }
        // Without a logged-in account an empty access key is sent.
        ServiceGenerator.createService(BiliUiApiService::class.java).fetchNotifications(
            BiliAccount.get(FoundationAlias.getFapp())?.accessKey ?: "",
            cursor,
            1
        ).enqueue(object : BiliApiDataCallback<NotificationsResponse>() {
            // The flags are cleared before the lifecycle check, so a response that arrives after
            // the fragment is detached still leaves isLoading false.
            override fun onDataSuccess(data: NotificationsResponse?) {
                loadFailed = false
                isLoading = false
                val activity = activity
                if (activity == null || activity.isDestroyed || !isAdded) return
                bindResponse(data)
            }

            // On later pages an error only clears isLoading. The cursor is unchanged, so the next
            // idle scroll near the end requests the same page again.
            override fun onError(t: Throwable?) {
                if (cursor == 0) {
                    showError()
                    loadFailed = true
                    val host = activity as? RefreshListener
                    host?.onRefresh()
                }
                isLoading = false
            }
        })
    }

    /**
     * An empty first page shows the empty state and returns early, so noMoreData stays false and
     * cursor stays 0. An empty later page sets noMoreData, which stops further loads.
     */
    private fun bindResponse(data: NotificationsResponse?) {
        if (cursor == 0) {
            if (data?.notifications.isNullOrEmpty()) {
                showNothing()
                return
            } else {
                showContent()
            }
        }
        if (data?.notifications.isNullOrEmpty()) {
            noMoreData = true
        }
        populateNotifications(data)
        // The read-all click handler is attached only when the response reports allRead as 1.
        // Otherwise it is removed.
        setReadAllListener(data != null && data.allRead == 1)
        if (cursor == 0) {
            // Posted to the view's queue, so the host refresh runs after this binding has
            // returned.
            view?.post {
                refreshHost()
            }
        }
        // The cursor is updated last because every earlier check uses cursor == 0 to recognise the
        // first page.
        cursor = data?.cursor?.cursorId ?: 0
    }

    private fun refreshHost() {
        val host = activity as? RefreshListener
        host?.onRefresh()
    }

    private fun populateNotifications(data: NotificationsResponse?) {
        // Null entries are dropped, and null title, content or time become empty strings. A row
        // counts as read only when read equals 1.
        val dataList = data?.notifications?.mapIndexedNotNull { _, item ->
            if (item == null) null else NotificationItemModel(
                data = item,
                title = item.title.orEmpty(),
                subtitle = item.content.orEmpty(),
                focused = false,
                read = item.read == 1,
                time = item.sendTime2User.orEmpty()
            )
        }
        if (dataList.isNullOrEmpty()) return
        notificationAdapter.add(dataList)
    }

    /**
     * The listener removes itself after one click, so repeated presses send only one read-all
     * request.
     */
    private fun setReadAllListener(isRead: Boolean) {
        val tvReadAll = view?.findViewById<TextView>(R.id.tvReadAll) ?: return
        if (isRead) {
            tvReadAll.setOnClickListener {
                sendReadRequest(
                    null
                )
                updateAdapter(null)
                tvReadAll.setOnClickListener(null)
            }
        } else {
            tvReadAll.setOnClickListener(null)
        }
    }

    /**
     * A non-null id marks one notification read. Null sends the read-all request with the value 1.
     * The call is enqueued without a callback, so the local row updates in updateAdapter do not
     * wait for the server.
     */
    private fun sendReadRequest(id: Int?) {
        val service = ServiceGenerator.createService(BiliUiApiService::class.java) ?: return
        val request = if (id != null) {
            service.submitReadIt(
                BiliAccount.get(
                    FoundationAlias.getFapp()
                )?.accessKey
                    ?: "", id
            )
        } else {
            service.submitReadAll(
                BiliAccount.get(FoundationAlias.getFapp())?.accessKey
                    ?: "", 1
            )
        }
        request?.enqueue()
    }

    /**
     * A position refreshes that single row. Null marks every row read.
     */
    private fun updateAdapter(position: Int?) {
        if (position != null) {
            notificationAdapter.refreshItem(position)
        } else {
            notificationAdapter.markAllRead()
        }

    }

    /**
     * Rows without a jump URL ignore clicks. Otherwise the notification is marked read on the
     * server and in the adapter, the URL is opened through RouteHelper, and a click report is sent
     * with id, url and type as strings, each empty when missing.
     */
    private class ItemClickListener(private val fragment: SystemNotificationFragment) :
        (View?, Int, Any?) -> Unit {
        override fun invoke(view: View?, position: Int, data: Any?) {
            val item = data as? NotificationItemModel
            val jumpUrl = item?.data?.jumpUrl
            if (jumpUrl.isNullOrBlank()) {
                return
            } else {
                val notification = item?.data
                if (notification != null) {
                    fragment.sendReadRequest(notification.id)
                }
                fragment.updateAdapter(position)
                RouteHelper(fragment.activity).handStrUrl(item?.data?.jumpUrl ?: "")
                NeuronReportHelper.reportClick(
                    "ott-notification.notice.notice.0.click",
                    mapOf(
                        Pair("id", (item?.data?.id ?: "").toString()),
                        Pair("url", item?.data?.jumpUrl ?: ""),
                        Pair("type", item?.data?.type?.toString() ?: "")
                    )
                )
            }
        }
    }

    /**
     * Only focus gains are handled. Rows that have a jump URL are left to ItemClickListener. Other
     * rows are marked read, on the server and in the adapter, as soon as they gain focus.
     */
    private class ItemActionListener(private val fragment: SystemNotificationFragment) :
        (View?, Boolean, Int, Any?) -> Unit {
        override fun invoke(view: View?, focused: Boolean, position: Int, data: Any?) {
            val item = data as? NotificationItemModel
            if (focused) {
                if (item?.data?.jumpUrl?.isNotBlank() == true) {
                    return
                } else {
                    item?.data?.id?.let { fragment.sendReadRequest(it) }
                    fragment.updateAdapter(position)
                }
            }
        }
    }
}
