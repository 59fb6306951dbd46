/*
 * Builds the live-line submenu of the player menu and switches playback to the line the user
 * picks. buildLineItems turns the play index's live line list into MenuItemText entries, each
 * carrying its line object. loadSecondaryList and getCurrentLineName both use buildLineItems and
 * read the chosen index from the player data repository. Binding a row goes through
 * LiveLineMenuPresenter.onLineClick. It rewrites the media resource URL on a background task and
 * stores the new index in selectedPos, focusPos and the repository, so the next list load
 * highlights it.
 */
package com.galrator.tv.yst.video.ui.menudata

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.core.PlayerMenuReporter
import bolts.Task
import com.galrator.tv.yst.player.event.PlayerV2EventManager
import com.galrator.tv.yst.player.facade.menu.MenuPanel
import com.galrator.tv.yst.player.facade.menu.MenuTab
import com.galrator.tv.yst.player.facade.viewmodel.PlayerViewModel
import com.galrator.tv.yst.video.ui.menuadapter.LiveLineAdapter
import tv.danmaku.android.log.BLog
import tv.danmaku.biliplayerv2.PlayerContainer

/**
 * Menu tab whose secondary list holds the live lines; selectedPos and focusPos are refreshed from
 * the repository on every list load.
 */
class LiveLineMenuData(
    first_type: Int,
    title: String,
    focusPos: Int,
    mPlayerContainer: PlayerContainer,
) : MenuTab<MenuItemText>(first_type, title, focusPos, mPlayerContainer) {
    companion object {
        // 获取当前选中的线路名称
        fun getCurrentLineName(container: PlayerContainer?): String {
            // Building the list first also resets a stored index of -1 to 0 whenever the media
            // resource has a VOD index.
            val items = buildLineItems(container)
            // The container's context is cast to FragmentActivity, so a null container or another
            // context type throws here.
            val dataRepository = PlayerViewModel.get(container?.context as FragmentActivity)
                .playerDataRepository
            val currentLineIndex = dataRepository.getLiveLine()
            // Falls back to the fixed label when there are no lines or the stored index is out of
            // range, e.g. index 2 with two lines.
            return if (items.isNotEmpty() && currentLineIndex in 0..<items.size) {
                items[dataRepository.getLiveLine()].text
            } else {
                "线路"
            }
        }

        /**
         * Returns an empty list when there is no media resource or VOD index, or when the line
         * list is null or empty; otherwise it returns one item per line in list order.
         */
        private fun buildLineItems(container: PlayerContainer?): MutableList<MenuItemText> {
            val coreService = container?.playerCoreService
            val dataRepository = PlayerViewModel.get(container?.context as FragmentActivity)
                .playerDataRepository
            val lineList = ArrayList<MenuItemText>()
            val mediaResource = coreService?.mediaResource

            if (mediaResource?.mVodIndex == null) {
                return lineList
            }

            // playIndex is asserted non-null once mVodIndex is present.
            val liveLineList = mediaResource.playIndex!!.mLiveLineList

            // A stored -1 is turned into 0 before the empty-list check, so it happens even when no
            // lines exist.
            if (dataRepository.getLiveLine() == -1) {
                dataRepository.setLiveLine(0)
            }

            if (liveLineList.isNullOrEmpty()) {
                return lineList
            }

            // 生成线路列表数据
            for ((index, rxLiveLine) in liveLineList.withIndex()) {
                // Index 0 gets its own label; every later entry gets the other label with its
                // index appended, e.g. the third line gets 2.
                val itemText = if (index == 0) "主线路" else "备用线路$index"
                lineList.add(MenuItemText(itemText, -1, rxLiveLine))
            }

            return lineList
        }
    }

    /**
     * Panel for this tab that reports menu clicks through PlayerMenuReporter and performs the
     * switch when a row is bound.
     */
    class LiveLineMenuPresenter(menuData: LiveLineMenuData) :
        PlayerMenuReporter<LiveLineMenuData>(menuData) {
            companion object {
        @JvmStatic
        private fun applyLiveLine(menudata: LiveLineMenuData, position: Int) {
            val container = menudata.mPlayerContainer!!
            val playerCoreService = container.playerCoreService
            val mr = playerCoreService?.mediaResource ?: throw IllegalStateException("Lack of media resources")

            val newLinePos = position.coerceAtLeast(0)

            val playIndex = mr.playIndex
            val liveLineList = playIndex.mLiveLineList
            val actualLinePos = if (newLinePos >= liveLineList.size) newLinePos % liveLineList.size else newLinePos

            // Stores the line index in the resolve parameters of the current playable; this is
            // skipped silently when any link in the chain is null.
            menudata.mPlayerContainer?.videoPlayDirectorService
                ?.currentPlayableParamsV2
                ?.let { playableParams ->
                    playableParams.getResolveMediaResourceParams()?.lineIndex = actualLinePos
                }

            val segment = playIndex.firstSegment
            val liveLine = liveLineList[actualLinePos]
                ?: throw IllegalStateException("No suitable live line")
            // 更新并应用新MR
            segment.mUrl = liveLine.mUrl
            // Keeps the play index's normal URL equal to the first segment's new URL.
            playIndex.mNormalMrl = segment.mUrl
            // Pushes the modified resource to the core before resuming playback.
            playerCoreService.updateMediaResource(mr, false)

            playerCoreService.play()
        }

        /**
         * Only logs the outcome; a cancelled task logs nothing.
         */
        private fun logSwitchResult(task: Task<Unit>) {
            if (task.isFaulted()) {
                BLog.e("PlayerMenuService simpleName", "switchLiveLine failed! ${task.getError()}")
            } else if (task.isCompleted() && !task.isCancelled) {
                BLog.i("PlayerMenuService simpleName", "switchLiveLine success!")
            }
        }
    }

        override val title: String get() {
            return getMenuData().title
        }

        /**
         * Returns selectedPos when it lies inside secondaryList, else focusPos when it is in
         * range, else 0; e.g. selectedPos 3 with two items and focusPos 1 gives 1.
         */
        override fun getItemSpan(): Int {
            if (getMenuData().selectedPos != -1 &&
                getMenuData().selectedPos in 0..<(getMenuData().secondaryList?.size ?: 0)
            ) {
                return getMenuData().selectedPos
            }
            return if (getMenuData().focusPos >= 0 &&
                getMenuData().focusPos < (getMenuData().secondaryList?.size ?: -1)
            ) getMenuData().focusPos else 0
        }

        override fun createAdapter(): RecyclerView.Adapter<*> {
            return LiveLineAdapter(getMenuData())
        }

        /**
         * Reloads the line list and hands the row to onLineClick, which starts a line switch; a
         * position outside the fresh list throws.
         */
        override fun bindItemView(itemView: View, position: Int) {
            val item = getMenuData().loadSecondaryList()?.let { serist ->
                serist[position]
            }
            onLineClick(itemView, position, item!!, getMenuData())
        }

        /**
         * Returns 0 when nothing is selected or when selectedPos is not below the size of a
         * freshly loaded list.
         */
        override fun getDefaultPosition(): Int {
            return if (getMenuData().selectedPos == -1) 0 else {
                if (getMenuData().selectedPos < (getMenuData().loadSecondaryList(true)?.size ?: 0)) getMenuData().selectedPos else 0
            }
        }

        /**
         * The switch runs off the caller's thread, and the continuation only logs the result, so a
         * failure does not reach the caller.
         */
        private fun switchLiveLine(position: Int, menudata: LiveLineMenuData) {
            Task.callInBackground {
                applyLiveLine(menudata, position)
            }.continueWith { task -> logSwitchResult(task) }
        }

        /**
         * Starts the background switch before updating positions and the repository, so the new
         * index is stored even if the switch later fails.
         */
        fun onLineClick(view: View?, position: Int, item: MenuItemText, menudata: LiveLineMenuData) {
            PlayerV2EventManager.dispatchEventV2("BasePlayerEventSwitchLiveLine", position)
            switchLiveLine(position, menudata)
            notifyPlaybackChanged()

            menudata.selectedPos = position
            menudata.focusPos = position
            menudata.dataRepository.setLiveLine(position)

            // v2菜单上报
            reportMenuClick("10", "")
            reportPlayClick("10")
        }
    }

    override fun createPanel(): MenuPanel = LiveLineMenuPresenter(this)
    /**
     * Rebuilds the items on each call and syncs focusPos and selectedPos to the stored index. It
     * also keeps a copy in secondaryList, which getItemSpan checks against.
     */
    override fun loadSecondaryList(loadFromRepo: Boolean): MutableList<MenuItemText>? {
        val itemList = buildLineItems(mPlayerContainer)
        val vm = PlayerViewModel.get(mPlayerContainer?.context as FragmentActivity)
        val dataRepository = vm.playerDataRepository

        this.focusPos = dataRepository.getLiveLine()
        this.selectedPos = dataRepository.getLiveLine()

        (itemList)?.let { this.secondaryList = ArrayList<MenuItemText>(it) }
        return itemList
    }
}
