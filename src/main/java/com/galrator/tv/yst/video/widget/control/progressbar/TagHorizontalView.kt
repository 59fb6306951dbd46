/*
 * Shows the video's high-energy points as a horizontal, focusable tag list under a tip line. While
 * the widget is active it binds HighEnergyService and PlayerControlServiceDispatcher and observes
 * player state and control-container visibility. refreshTags reloads the list, tip text and list
 * width from the service on state 3, or when the container becomes visible. The item binders get a
 * weak reference to this view. showFocus, applySelection and scrollToCurrent act on the control
 * widget obtained through the dispatcher and on the list.
 */
package com.galrator.tv.yst.video.widget.control.progressbar

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.PanelController
import app.core.PlayerReportHelper
import com.bilibili.lib.media.resource.IHighEnergy
import com.drakeet.multitype.MultiTypeAdapter
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.util.DisplayUtil
import com.galrator.tv.yst.video.DimenRes
import com.galrator.tv.yst.video.LayoutIds
import com.galrator.tv.yst.video.ViewIds
import com.galrator.tv.yst.video.unite.PlayerUniteControlWidget
import com.galrator.tv.yst.video.unite.decoupling.PlayerControlServiceDispatcher
import com.galrator.tv.yst.widget.TvRecyclerView
import com.galrator.tv.yst.widget.itembinder.utils.set
import com.galrator.tv.yst.widget.scrollToPositionCenter
import java.lang.ref.WeakReference
import tv.danmaku.biliplayerv2.PlayerContainer
import tv.danmaku.biliplayerv2.service.ControlContainerVisibleObserver
import tv.danmaku.biliplayerv2.service.PlayCause
import tv.danmaku.biliplayerv2.service.PlayerServiceManager
import tv.danmaku.biliplayerv2.service.PlayerStateObserver
import tv.danmaku.biliplayerv2.widget.IControlWidget

class TagHorizontalView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) :
    LinearLayout(context, attrs),
    IControlWidget,
    ControlContainerVisibleObserver {

    private var playerContainer: PlayerContainer? = null

    private val tipView: TextView

    private val tabRecyclerView: TvRecyclerView

    private val highStyleItemWidth = TvUtils.getDimension(DimenRes.high_style_item_width).toInt()

    private val highStyleItemSpacing = TvUtils.getDimension(DimenRes.high_style_item_spacing).toInt()

    private val itemWidth = TvUtils.getDimension(DimenRes.item_width).toInt()

    private val itemSpacing = TvUtils.getDimension(DimenRes.item_spacing).toInt()

    private val highEnergyServiceClient: PlayerServiceManager.Client<HighEnergyService> =
        PlayerServiceManager.Client()

    private val uniteServiceClient: PlayerServiceManager.Client<PlayerControlServiceDispatcher> =
        PlayerServiceManager.Client()

    /**
     * Style 3 items use the wide width and spacing. All other styles, and a null item, use the
     * normal pair.
     */
    private fun resolveItemWidth(item: IHighEnergy?): Int {
        return if (item?.style == 3) {
            highStyleItemWidth
        } else {
            itemWidth
        }
    }

    private fun resolveItemSpacing(item: IHighEnergy?): Int {
        return if (item?.style == 3) {
            highStyleItemSpacing
        } else {
            itemSpacing
        }
    }

    /**
     * Only state 3 triggers a refresh, and it is also the only state registered in onWidgetActive.
     */
    private val playerStateObserver = object : PlayerStateObserver {
        override fun onPlayerStateChanged(state: Int, playCause: PlayCause) {
            when (state) {
                3 -> {
                    refreshTags()
                }
            }
        }
    }

    override fun bindPlayerContainer(playerContainer: PlayerContainer) {
        this.playerContainer = playerContainer
    }

    fun reportExposure() {
        PlayerReportHelper.reportPlayControlClick("13", playerContainer)
    }

    /**
     * Does nothing for a null item, or when the dispatcher or its control widget is unavailable.
     */
    fun showFocus(item: IHighEnergy?) {
        item ?: return
        val provider =
            uniteServiceClient.getService()?.controlWidget
                ?: return
        provider.highEnergyFocusView?.setHighEnergy(item)
    }

    /**
     * Passes the item to the progress bar, hides the panel with no delay, and clears the focus
     * view. Without the dispatcher nothing happens; each later step is skipped if its target is
     * null.
     */
    fun applySelection(item: IHighEnergy?) {
        val service = uniteServiceClient.getService() ?: return
        val provider: PlayerUniteControlWidget? = service.controlWidget

        provider?.getMProgressBar()?.onHighEnergyChanged(item)
        (provider as? PanelController<*>)?.hidePanel(0L)
        provider?.highEnergyFocusView?.clear()
    }

    fun scrollToCurrent() {
        highEnergyServiceClient.getService()?.let {
            val current = it.getNearbyHighEnergy()
            val index = it.highEnergyList?.indexOf(current)
            val adapter = tabRecyclerView.adapter ?: return
            // A null index or one out of range, including indexOf's -1 for a missing item, stops
            // here.
            if (index !in 0..<adapter.itemCount) {
                return@let
            }
            // The plain scroll first brings the row into the layout, then centering adjusts it.
            // Focus is posted so it runs after that layout, when a holder exists at the index.
            tabRecyclerView.scrollToPosition(index ?: 0)
            tabRecyclerView.scrollToPositionCenter(index ?: 0)
            post {
                focusAndScrollTo(index)
            }
        }
    }

    private fun focusAndScrollTo(index: Int?) {
        // If no holder is laid out at the index, no view takes focus.
        val holder = tabRecyclerView.findViewHolderForAdapterPosition(index ?: 0)

        holder?.itemView?.requestFocus()

        // Nudges the list so it settles after the focus change
        tabRecyclerView.scrollBy(0, 1)
    }

    private fun refreshTags() {
        with(highEnergyServiceClient.getService()) {
            this ?: return
            removeExpiredTags()
            val list = highEnergyList
            // The tip wording switches between chapters and high-energy points when the first item
            // has style 2. It is set even if the list is null.
            val isAritcle = list?.firstOrNull()?.style == 2
            tipView.text = "按左右键进行${if (isAritcle) "章节" else "高能点"}选择，按OK键跳转播放"

            if (list == null) return
            // Width is the item count times the first item's width plus spacing. For example, 10
            // items at 120 + 20 px give 1400 px; anything wider than the display becomes
            // MATCH_PARENT.
            tabRecyclerView.layoutParams = tabRecyclerView.layoutParams?.also { params ->
                val widthPx =
                    list.size * (resolveItemWidth(list.firstOrNull()) + resolveItemSpacing(list.firstOrNull()))
                params.width = if (widthPx > DisplayUtil.getDisplayMetrics().widthPixels) {
                    ViewGroup.LayoutParams.MATCH_PARENT
                } else {
                    widthPx
                }
            }
            (tabRecyclerView.adapter as? MultiTypeAdapter)?.set(list)
        }

    }

    init {
        // Inflation must come before the lookups, which assert non-null. The adapter picks the
        // large binder for style 3 and the small binder otherwise.
        inflate(context, LayoutIds.layout_tag_horizontal, this)

        tipView = findViewById(ViewIds.tv_high_dot_tip)!!
        tabRecyclerView = findViewById(ViewIds.rv_tab_select)!!
        tabRecyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

        tabRecyclerView.adapter = MultiTypeAdapter().apply {
            register(IHighEnergy::class).to(
                TagItemLargeBinder(WeakReference(this@TagHorizontalView)),
                TagItemSmallBinder(WeakReference(this@TagHorizontalView)),
            ).withKotlinClassLinker { _, data ->
                if (data.style == 3) TagItemLargeBinder::class else TagItemSmallBinder::class
            }
            // Starts empty until refreshTags supplies the list.
            items = ArrayList()
        }

        tabRecyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // The first item gets no horizontal offset; the others take half of the resolved
                // spacing on each side.
                val pos = parent.getChildAdapterPosition(view)
                if (pos != 0) {
                    // The item comes from a view tag. If none is set, item is null and the normal
                    // spacing applies.
                    val item = view.getTag(ViewIds.tag_high_energy) as? IHighEnergy
                    outRect.left = resolveItemSpacing(item) / 2
                    outRect.right = resolveItemSpacing(item) / 2
                }
            }
        })
    }

    override fun onControlContainerVisibleChanged(visible: Boolean) {
        if (visible) {
            refreshTags()
        }
    }

    /**
     * Before bindPlayerContainer the container is null and nothing is bound or registered. The
     * clients hold services only between this call and onWidgetInactive.
     */
    override fun onWidgetActive() {
        playerContainer?.playerServiceManager?.apply {
            bindService(
                PlayerServiceManager.ServiceDescriptor.obtain(HighEnergyService::class.java),
                highEnergyServiceClient
            )
            bindService(
                PlayerServiceManager.ServiceDescriptor.obtain(PlayerControlServiceDispatcher::class.java),
                uniteServiceClient
            )
        }

        playerContainer?.playerCoreService?.registerState(
            playerStateObserver,
            3
        )

        playerContainer?.controlContainerService?.registerControlContainerVisible(this)

    }

    /**
     * Undoes onWidgetActive with the same descriptors, clients and observers.
     */
    override fun onWidgetInactive() {
        playerContainer?.playerServiceManager?.apply {
            unbindService(
                PlayerServiceManager.ServiceDescriptor.obtain(HighEnergyService::class.java),
                highEnergyServiceClient
            )
            unbindService(
                PlayerServiceManager.ServiceDescriptor.obtain(PlayerControlServiceDispatcher::class.java),
                uniteServiceClient
            )
        }
        playerContainer?.playerCoreService?.unregisterState(playerStateObserver)
        playerContainer?.controlContainerService?.unregisterControlContainerVisible(this)
    }
}
