/*
 * Feeds a RecyclerView bottom list from a list of SealedBase items, giving TabModuleData entries a
 * tab module view and every other entry a HorizontalModuleView row. The injected PlayerContainer
 * supplies the current video's AutoPlayCard, which tab views receive once at creation and
 * horizontal rows receive at every bind. Call setPlayerContainer before setItems; otherwise views
 * are created with a null container and rows bind with a false episode flag and no card.
 */
package com.galrator.tv.yst.video.unite.ui

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.api.Play
import com.galrator.tv.yst.video.other.PlayerExitHelper
import com.galrator.tv.yst.video.unite.v2.NewTabModuleView
import tv.danmaku.biliplayerv2.PlayerContainer

class BottomListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * A null list and an empty list behave the same: no rows.
     */
    private var items: List<SealedBase>? = null
    /**
     * Read again on every create and bind, so changing it affects only views created or rebound
     * afterwards.
     */
    private var playerContainer: PlayerContainer? = null

    /**
     * 接收外部传入的底部列表组数据源。
     * 这里只负责持有 items 并触发一次全量刷新。
     */
    fun setItems(newItems: List<SealedBase>?) {
        items = newItems
        // There is no diffing, so every visible row is rebound, even when only one item changed.
        notifyDataSetChanged()
    }

    /**
     * 注入播放器容器引用，可以为 null。
     * 该引用既用于创建 Tab 模块视图，也用于在 BottomListVh 绑定时获取 AutoPlayCard 并计算 isSerialOrBangumi。
     */
    fun setPlayerContainer(container: PlayerContainer?) {
        playerContainer = container
    }

    /**
     * 设置所有实例共享的标记，可通过 isEnabled() 读取。
     * 该标记不影响 Adapter 内部逻辑。
     */
    fun setBottomListEnabled(enabled: Boolean) {
        // Writes the companion field, so the value is shared by every adapter instance rather than
        // kept per adapter.
        bottomListEnabled = enabled
    }

    /**
     * 返回当前列表的元素数量，未设置数据时为 0。
     */
    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    /**
     * 为不同的 SealedBase 子类型提供不同的 ViewType。
     * 这里对 TabModuleData 赋予类型 1，其余数据（包括空数据）赋予类型 2。
     */
    override fun getItemViewType(position: Int): Int {
        val item = items?.get(position)
        return if (item is TabModuleData) {
            1
        } else {
            2
        }
    }

    /**
     * 根据 ViewType 创建对应的 ViewHolder：类型 1 走 Tab 模块视图，其他数据走 HorizontalModuleView。
     * Tab 模块会读取当前视频的 AutoPlayCard（playerContainer.videoPlayDirectorService.currentVideo.extra），
     * 并根据播放器配置是否为解耦播放器选择 NewTabModuleView 或 TabModuleView。
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return if (viewType == 1) {
            // The card is captured only when the holder is created; on rebind the tab view gets
            // only setData, so a recycled tab holder keeps this card even after the current video
            // changes.
            val card = (playerContainer?.videoPlayDirectorService?.currentVideo?.extra as? AutoPlayCard)
            // The == true check makes a missing container, params or config count as not
            // decoupled, which selects TabModuleView.
            val decouplingMode = playerContainer?.playerParams?.config?.isDecouplingPlayer == true
            if (decouplingMode) {
                BottomTabVh(
                    view = NewTabModuleView(parent.context, null, 0, playerContainer, card)
                )
            } else {
                BottomTabVh(
                    view = TabModuleView(parent.context, null, playerContainer, card)
                )
            }
        } else {
            val view = HorizontalModuleView(parent.context)
            BottomListVh(view = view)
        }
    }

    /**
     * 将具体数据交给对应的 ViewHolder 完成渲染：横向视图使用 HorizontalModuleView.bind，Tab 视图调用 setData。
     * HorizontalModuleView 除数据外还会收到是否为剧集自动播放的标记与当前 AutoPlayCard，originPlayStr 传 null，originPlay 传入新的 Play()。
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        if (holder is BottomListVh) {
            // With no container the row is treated as not serial or bangumi.
            val bEpisode = if (playerContainer == null) false else PlayerExitHelper.isSerialOrBangumiCard(playerContainer!!)
            val card = playerContainer?.videoPlayDirectorService?.currentVideo?.extra as? AutoPlayCard
            holder.view.bind(
                items?.get(position),
                Pair(bEpisode, card),
                null,
                Play()
            )
        } else if (holder is BottomTabVh) {
            // The tab view gets only the raw item, with no episode flag or card.
            holder.view.setData(items?.get(position))
        }
    }

    class BottomTabVh(
        val view: TabModuleView
    ) : RecyclerView.ViewHolder(view) {
        init {
            // Overrides any layout params the view already had, so each row spans the list's full
            // width and takes its height from its content.
            itemView.layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    }

    class BottomListVh(
        val view: HorizontalModuleView
    ) : RecyclerView.ViewHolder(view) {
        init {
            // Same full-width, content-height params as the tab holder.
            itemView.layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    }

    companion object {
        /**
         * Stays false until setBottomListEnabled is called on any adapter.
         */
        private var bottomListEnabled = false
        fun isEnabled(): Boolean {
            return bottomListEnabled
        }
    }
}
