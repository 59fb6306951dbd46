/*
 * Drives an auto-play card strip over a list of cards held by a per-page loader. reportClick must
 * run first: it binds the loader from IdvLoadCache, takes its loadedList as playList and registers
 * for load callbacks, because both fields are lateinit. Two cursors move over that list:
 * currentPosition is the card actually shown, and targetPosition is the card selected or focused.
 * playAtPosition is the one path that shows a card; it then updates currentPosition and schedules
 * a delayed status request. Most reporting methods pass the card at one of the cursors, plus
 * section and page flags, to a RecommendReporter.
 */
package app.core

import androidx.recyclerview.widget.RecyclerView

import com.bilibili.commons.StringUtils
import com.bilibili.droid.thread.HandlerThreads
import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.api.ad.AdExt
import com.galrator.tv.yst.api.main.MainIndividuation
import com.galrator.tv.yst.perf.BusinessPerfParams
import com.galrator.tv.yst.support.IdvDataLoader
import com.galrator.tv.yst.support.IdvLoadCache
import com.galrator.tv.yst.support.RecLiveStateHelper
import com.galrator.tv.yst.support.thirdparty.ExternalBean
import com.galrator.tv.yst.ui.base.mvp.BasePresenter
import com.galrator.tv.yst.ui.main.content.IndividualHelper
import com.galrator.tv.yst.util.AutoPlayUtils
import com.galrator.tv.yst.util.SetUpListener
import com.galrator.tv.yst.util.SetupTimeManager

import java.lang.ref.WeakReference
import java.util.Locale

import tv.danmaku.android.log.BLog

class IndividuationPresenter(override var view: AutoPlayView) : BasePresenter<AutoPlayView>, AutoPlayPresenter2,
    IdvDataLoader.OnLoadListener, SetUpListener, RecLiveStateHelper.LiveStateListener {

    private var pageKey: String? = null
    private var spmid: String? = null
    private var sectionId: String? = null
    private lateinit var dataLoader: IdvDataLoader
    /**
     * Index of the card last passed to view.showAutoPlayCard; it changes only through
     * playAtPosition and the reset and restore paths.
     */
    private var currentPosition = 0
    /**
     * Index of the selected card, which can run ahead of currentPosition while the user moves
     * focus before playback follows.
     */
    private var targetPosition = 0
    /**
     * Assigned from the loader's loadedList in reportClick; setItem inserts into it directly.
     */
    private lateinit var playList: ArrayList<AutoPlayCard>
    private var playConfig: MainIndividuation.Config? = null

    companion object {
        private const val TAG = "IndividuationPresenter"
    }

    override fun setData(data: MainIndividuation) {

    }

    /**
     * Holds this presenter only through a WeakReference and is posted by onStart with the position
     * to report.
     */
    private val delayedUpdater = UpStatusRequestTask(WeakReference(this))
    private val reporter: RecommendReporter = RecommendReporter()

    override fun setPlayConfig(conf: MainIndividuation.Config) {
        playConfig = conf
        // Follow is enabled only when the config does not set lazyPlay, since hasMoreItems is the
        // negation of that flag.
        view.setFollowEnabled(hasMoreItems())
        BLog.i(TAG, "setPlayConfig conf $conf")
        IdvLoadCache.currentConf = conf
    }

    override fun reportClick(pageKey: String?, spmid: String?, channelId: String?, data: String?) {
        dataLoader = IdvLoadCache.getLoader(pageKey, channelId)
        var spmid = spmid
        // A null or empty spmid falls back to a fixed default, so the parsing below always has a
        // string to work on.
        if (spmid.isNullOrEmpty()) {
            spmid = "ott-platform.ott-recommend.0.0"
        }
        if (IndividualHelper.isCompatibleChannel(channelId)) {
            sectionId = channelId
        } else {
            // the section id follows the ".0.0." part of the spmid
            val index = spmid.indexOf(".0.0")
            // For "a.b.0.0.123", index is 3 and the substring starts at 8, giving "123"; an spmid
            // that ends in ".0.0" fails the length check and leaves sectionId unchanged.
            if (index > 0 && index + 5 < spmid.length) {
                sectionId = spmid.substring(index + 5, spmid.length)
            }
        }
        this.spmid = spmid
        this.pageKey = pageKey
        playList = dataLoader.loadedList
        dataLoader.setOnLoadListener(this)
        reporter.channelId = channelId
        reporter.serverInfo = data
    }

    override fun onAddLoad(start: Int, size: Int) {
        view.updateProgress(start, size)
    }

    override fun onEmptyLoad() {
        // An empty result rewinds the loader's paging and hides the card instead of leaving a
        // stale one on screen.
        dataLoader.resetPage()
        view.hideAutoPlayCard()
    }

    override fun onLoadError() {
        view.showError()
    }

    /**
     * A reset rewinds both cursors to the first card. If setup has already finished and the view
     * is playing, the first card plays at once. If setup is still running, the presenter waits for
     * it only when the view is playing or the page is primary, and onSetUpComplete then refreshes
     * the view.
     */
    override fun onResetLoad() {
        currentPosition = 0
        view.onPause2()
        view.showLoading()
        targetPosition = 0
        BLog.i(TAG, "onResetLoad setupOver: ${SetupTimeManager.setupOver} userVisible: ${view.isPlaying()}")
        var add = false
        if (SetupTimeManager.setupOver) {
            if (view.isPlaying()) {
                BLog.i(TAG, "onResetLoad userVisible play")
                view.setLoading(true)
                playAtPosition(currentPosition)
                view.dismiss()
                view.hideFollowCount()
            }
        } else {
            if (view.isPlaying() || IndividualHelper.isPrimary(pageKey)) {
                add = true
            }
            BLog.i(TAG, "onResetLoad addListener: $add")
            if (add) {
                SetupTimeManager.addSetUpListener(this)
            }
        }
    }

    override fun getSourceTag(): String? {
        return dataLoader.recommendScenePage
    }

    override fun onDetach() {
        dataLoader.removeLoadListener()
        // Primary pages keep their list and save the position, but only after release has set
        // pageStarted; other pages clear their list.
        if (IndividualHelper.isPrimary(pageKey)) {
            if (pageStarted) {
                dataLoader.savePage(currentPosition)
            }
        } else {
            dataLoader.resetList()
        }
        RecLiveStateHelper.unRegisterLiveMsg(this)
    }

    override fun release() {
        // On a primary page that already holds cards, the saved position and config are restored
        // instead of requesting a new list.
        pageStarted = true
        if (IndividualHelper.isPrimary(pageKey)) {
            if (playList.isNotEmpty()) {
                restoreSavedState()
                return
            }
        }
        onResume()
    }

    override fun onSetUpComplete() {
        view.refresh()
    }

    private var pageStarted = false

    override fun onStart() {
        // Removing any pending task before reposting means several quick calls collapse into one
        // request, sent 200 ms after the last call, for the latest position.
        HandlerThreads.remove(2, delayedUpdater)
        delayedUpdater.itemPosition = currentPosition
        HandlerThreads.postDelayed(2, delayedUpdater, 200L)
    }

    override fun onResume() {
        dataLoader.requestList()
    }

    override val token: Int
        get() = 1

    override fun isNextReady(isAuto: Boolean, perfParams: BusinessPerfParams?): Boolean {
        // Steps back one card from the shown one; at the first card nothing plays and false is
        // returned.
        if (currentPosition > 0) {
            playAtPosition(currentPosition - 1, isAuto, params = perfParams)
            return true
        }
        return false
    }

    override fun playWithPerf(forward: Boolean, perfParams: BusinessPerfParams?): Boolean {
        // With targetPosition 3, forward gives 4. If the view reports card 4 focused, the loader
        // is told about the new position, the selection moves and an enter-fullscreen report is
        // sent. The card plays only when lazyPlay is off, and the playNext flag is true only when
        // stepping backward onto index 0. An unfocused forward step asks for more cards instead.
        val position = if (forward) targetPosition + 1 else targetPosition - 1
        if (view.isItemFocused(position)) {
            dataLoader.loadNextPage(position)
            targetPosition = position
            onPlayStart()
            if (hasMoreItems()) {
                view.setLoading(false)
                playAtPosition(targetPosition, !forward && targetPosition == 0, params = perfParams)
                return true
            }
        } else if (forward) {
            requestMore()
        }
        return false
    }

    override fun onAttach() {
        RecLiveStateHelper.registerLiveMsg(this)
    }

    override fun isFinished(): Boolean {
        return dataLoader.refreshList()
    }

    /**
     * Card ids in this set are live rooms that onStateChange has reported as off.
     */
    override fun isItemExpired(item: Long): Boolean =
        liveRoomIds?.contains(item) == true

    private var liveRoomIds: HashSet<Long>? = null

    override fun onStateChange(liveRoom: Long, liveState: Boolean) {
        BLog.i(TAG, "onStateChange liveRoom: $liveRoom, liveState: $liveState")
        // Only a false state is recorded, and the shown code never removes an id, so a room stays
        // marked for the life of the presenter.
        if (!liveState) {
            if (liveRoomIds == null) liveRoomIds = HashSet()
            liveRoomIds?.add(liveRoom)
            val item = getPlayItem(0)
            // If the shown card is the room that just went off, the view is told through
            // onResume2.
            if (item != null && item.cardId == liveRoom) {
                view.onResume2()
            }
        }
    }

    override fun onExternalEvent(externalBean: ExternalBean) {
        // The external event reaches the loader only when its recommend value is "1".
        if (externalBean.value.recommend == "1") {
            dataLoader.setExternalBean(externalBean)
        }
    }

    override fun getPlayPosition(): Int {
        return currentPosition
    }

    override fun getPlayItem(offset: Int): AutoPlayCard? {
        // The offset is relative to the shown card: 0 is the current card and -1 the one before;
        // an index outside the list yields null rather than an exception.
        val index = currentPosition + offset
        return if (!(index < 0 || index >= playList.size)) {
            playList[index]
        } else {
            null
        }
    }

    override fun getItems(): ArrayList<AutoPlayCard> {
        return playList
    }

    override fun onPlayStart() {
        val item = getCurrentItem() ?: return
        reporter.reportEnterFullScreen(
            item,
            targetPosition,
            sectionId.orEmpty(),
            IndividualHelper.isPrimary(pageKey)
        )
    }

    override fun getCurrentItem(): AutoPlayCard? {
        // This uses targetPosition, so it can differ from getPlayItem(0) while a selection is
        // ahead of playback.
        return playList.getOrNull(targetPosition)
    }

    override fun getSessionId(): String? {
        return pageKey
    }

    override fun showAd(adExt: AdExt?) {
        reporter.reportLivePlay(adExt)
    }

    override fun getSelectedIndex(): Int {
        return targetPosition
    }

    override fun reportAdShow(adExt: AdExt?, progress: Int, isClose: Boolean) {
        reporter.reportPlayEnd(adExt, progress, isClose)
    }

    override fun reportAdProgress(adExt: AdExt?, progress: Long, current: Long) {
        reporter.reportPlayProgress(adExt, progress, current)
    }

    override fun prepareItem(item: AutoPlayCard?, empty: Pair<Int, Long>?, nextTitle: String?) {
        playAtPosition(currentPosition, true, item, empty, nextTitle)
    }

    override fun onPlayEnd() {
        reporter.reportRecommendTabClick()
    }

    override fun clearItems() {
        val item = getPlayItem(0) ?: return
        reporter.reportCardClick(item, sectionId)
    }

    override fun reportExposure(page: String?, isForce: Boolean) {
        reporter.flushPendingExposures(
            this,
            IndividualHelper.isPrimary(pageKey),
            page,
            isForce
        )
    }

    override fun updateState(first: Boolean, second: Boolean, third: Boolean) {
        reporter.reportPlayerEvent(first, second, this, third)
    }

    override fun setItem(index: Int, item: AutoPlayCard) {
        // The index argument is not used; the card always goes to the front, shifting every
        // existing card up by one while both cursors keep their values.
        playList.add(0, item)
    }

    override fun getTitle(): String {
        return dataLoader.serverSpmid
    }

    override fun attachList(frag: RecyclerView?, from: String?, isPlaying: Boolean) {
        reporter.scheduleVisibleExposure(
            frag,
            this,
            IndividualHelper.isPrimary(pageKey),
            from,
            isPlaying
        )
    }

    override fun stopAutoPlay() {
        val item = getCurrentItem() ?: return
        reporter.reportSecondaryClick(
            item, targetPosition,
            sectionId.orEmpty(),
            IndividualHelper.isPrimary(pageKey)
        )
    }

    override fun setFullscreen(full: Boolean) {
        reporter.trackStayDuration(full)
    }

    override fun isAutoPlayEnabled(): Boolean {
        // Acts only in lazyPlay mode: there, playback waits for this call to catch up to the
        // selected card.
        if (!hasMoreItems() && targetPosition != currentPosition) {
            playAtPosition(targetPosition)
            return true
        }
        return false
    }

    override fun isPlaying(): Boolean {
        val item = getPlayItem(0)
        // Returns whether the shown card's type is an ad type, as decided by AutoPlayUtils.
        return AutoPlayUtils.isAd(item?.cardType)
    }

    override fun prepareNextItem(isNext: Boolean, perfParams: BusinessPerfParams?): Boolean {
        // With 5 cards and currentPosition 3, card 4 plays and the loader gets the new position 4,
        // because playAtPosition has already updated it; at card 4 more cards are requested
        // instead.
        if (currentPosition < playList.size - 1) {
            playAtPosition(currentPosition + 1, isNext, params = perfParams)
            dataLoader.loadNextPage(currentPosition)
            return true
        } else requestMore()
        return false
    }

    override fun hasMoreItems(): Boolean {
        // A missing config counts as lazyPlay off, so it returns true.
        return !(playConfig?.lazyPlay ?: false)
    }

    override fun isAutoPlayAllowed(): Boolean {
        // True unless a config explicitly sets autoNext to false.
        return playConfig?.autoNext != false
    }

    override fun selectItem(position: Int) {
        targetPosition = position
    }

    /**
     * Builds a display title only for cards with at least one cid entry; every other card, and any
     * type that is neither OGV nor UGC, gets null.
     */
    private fun buildTitle(item: AutoPlayCard, title: String?): String? {
        var offTitle = title
        item.autoPlay?.cidList?.firstOrNull()?.let {
            // A missing catalog gives the string "null" here, which selects the default unit
            // below.
            val catalogId = item.catalog?.catalogId.toString()
            when {
                AutoPlayUtils.isOGV(item.cardType) -> {
                    when (it.tabType) {
                        9, 7 -> {
                            return "${it.title.orEmpty()} ${it.longTitle.orEmpty()}"
                        }
                        else -> {
                            val index = it.title
                            offTitle = offTitle ?: item.title
                            // With base title "Show" and cid title "12", the result is "Show-"
                            // followed by the unit format filled with 12; a non-numeric title such
                            // as "Extra" gives "Show-Extra", and an empty one keeps "Show".
                            offTitle = if (StringUtils.isNumeric(index)) {
                                val unit = when (catalogId) {
                                    "1" -> "第%s话"
                                    "4" -> "第%s话"
                                    "7" -> "第%s期"
                                    else -> "第%s集"
                                }
                                String.format(
                                    Locale.US,
                                    "%s-$unit",
                                    *arrayOf(offTitle.orEmpty(), it.title)
                                )
                            } else if (!it.title.isNullOrEmpty()) {
                                String.format(
                                    Locale.US,
                                    "%s-%s",
                                    *arrayOf(offTitle.orEmpty(), it.title)
                                )
                            } else {
                                offTitle
                            }
                            return offTitle
                        }
                    }
                }
                AutoPlayUtils.isUGC(item.cardType) -> {
                    // For UGC cards this overwrites the card's own title before returning it.
                    item.title = AutoPlayUtils.getVideoMainTitle(item, 0)
                    return item.title
                }
                else -> {}
            }
        }
        return null
    }

    override fun itemShowReport(isPreload: Boolean, requestId: String?, itemToReport: AutoPlayCard?, offsetElapsedMillis: Int) {
        // An explicit card wins; otherwise a preload reports the shown card and a normal exposure
        // reports the selected one.
        val item = itemToReport ?: if (isPreload) getPlayItem(0) else getCurrentItem()
        item ?: return
        reporter.reportCardExposure(
            item,
            getSourceTag(),
            if (offsetElapsedMillis == -1) {
                // -1 means no explicit value was given, so the matching cursor position is sent in
                // its place.
                if (isPreload) currentPosition else targetPosition
            } else offsetElapsedMillis,
            if (isPreload) "2" else "1",
            sectionId.orEmpty(),
            IndividualHelper.isPrimary(pageKey),
            getTitle(),
            requestId, isPreload
        )
    }

    override fun setMuted(isMuted: Boolean) {
        val item = getCurrentItem() ?: return
        reporter.reportItemClick(
            item, targetPosition, sectionId.orEmpty(),
            IndividualHelper.isPrimary(pageKey), isMuted
        )
    }

    override fun getSpmid(): Pair<String, String> {
        return Pair(spmid.orEmpty(), sectionId.orEmpty())
    }

    private fun playAtPosition(
        position: Int,
        playNext: Boolean = true,
        item: AutoPlayCard? = null,
        empty: Pair<Int, Long>? = null,
        nextTitle: String? = null,
        params: BusinessPerfParams? = null
    ) {
        // An out-of-range position is ignored without touching either cursor, so callers may pass
        // neighbour indexes unchecked.
        if (position < 0 || position >= playList.size) {
            return
        }
        val cardToPlay = playList[position]
        cardToPlay.loc = view.getTitle()
        cardToPlay.perfParams = params
        val empty2 = AutoPlayUtils.transPrimaryCard(cardToPlay, item, empty)
        var offTitle: String? = buildTitle(cardToPlay, item?.title)
        if (offTitle == null) {
            offTitle = nextTitle
        }
        // The pair reaches the view only when the caller supplied one and the transform produced a
        // result.
        val title = if (empty != null && empty2 != null) Pair(empty2.first, empty2.second) else null
        // The built or fallback title is passed on only when the transform result's third flag is
        // true.
        val offTitle2 = when {
            offTitle == null -> null
            empty2 == null -> null
            empty2.third -> offTitle
            else -> null
        }

        view.showAutoPlayCard(
            currentPosition,
            position,
            cardToPlay,
            playNext,
            title,
            offTitle2
        )
        // The view receives the old position first, so the position can change only after the card
        // is shown.
        currentPosition = position
        onStart()
    }

    private fun restoreSavedState() {
        playConfig = dataLoader.savePlayConfig
        BLog.i(TAG, "restoreLoad playConfig ${dataLoader.savePlayConfig}")
        val position = dataLoader.savePosition
        view.onPause2()
        view.setFollowCount(position)
        targetPosition = position
        // Both cursors take the saved position, so no pending selection survives a restore.
        currentPosition = targetPosition
        if (view.isPlaying()) {
            view.setLoading(true)
            playAtPosition(position)
            view.dismiss()
        }
    }

    fun requestMore() {
        // Below 200 cards, the next page is loaded from the further of the two cursors; for
        // example, current 10 and target 12 give 12. At 200 or more, a full list request is made
        // instead.
        if (playList.size < 200) {
            dataLoader.loadNextPage(currentPosition.coerceAtLeast(targetPosition))
        } else {
            onResume()
        }
    }
}
