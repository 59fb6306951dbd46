package com.galrator.tv.yst.ui.videoPlay

import android.graphics.Rect
import android.graphics.drawable.DrawableWrapper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.alibaba.fastjson.JSONObject
import com.bilibili.lib.account.BiliAccount
import com.galrator.tv.yst.Host
import com.galrator.tv.yst.MainApplication
import com.galrator.tv.yst.R
import com.galrator.tv.yst.player.datasource.TvPlayableParams
import com.galrator.tv.yst.preference.TvPreferenceHelper
import com.galrator.tv.yst.ui.base.signIn
import com.galrator.tv.yst.ui.pay.PayActivity
import com.galrator.tv.yst.ui.base.texts
import com.galrator.tv.yst.video.controller.PlayerFragment
import com.galrator.tv.yst.video.widget.control.PlayerUniteSeekBar
import com.galrator.tv.yst.video.ui.menu.v2.PlayerMenuSecondViewV3
import com.vallevan.lib.LibViewIds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.GraphicsMode
import stubserver.StubServer
import tv.danmaku.biliplayerv2.IPlayerContainer
import tv.danmaku.biliplayerv2.service.PlayerServiceManager
import tv.danmaku.biliplayerv2.service.SeekService

/** The video route opens the player screen, which plays the catalogue's video that the route names to its end; the remote drives it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = Host.SCREEN, application = MainApplication::class)
class VideoPlayRouteTest {
    private lateinit var server: StubServer

    @Test
    fun theRoutedVideoPlaysToItsEnd() = playing { host, player ->
        val core = player.playerCoreService
        assertTrue(host.roots().flatMap { texts(it) }.contains("Morning river walk"))
        // The stand-in's video 10001 is 245 s long; it plays on.
        val at = core.currentPosition
        host.run(2000)
        assertEquals(4, core.state)
        assertEquals(245_000, core.duration)
        assertTrue(core.currentPosition > at)
        // From near its end it plays to completion.
        core.seekTo(242_000)
        host.run(5000)
        assertEquals(6, core.state)
    }

    /** The remote's centre key pauses the playing video with the control bar hidden (the bar shows), and resumes it. */
    @Test
    fun theRemotesCentreKeyPausesAndResumes() = playing { host, player ->
        val core = player.playerCoreService
        assertEquals(4, core.state)
        host.press("DPAD_CENTER")
        assertEquals(5, core.state)
        // While the bar shows, the centre key is its focused entry's; once the bar hides, it resumes.
        host.run(6000)
        host.press("DPAD_CENTER")
        assertEquals(4, core.state)
    }

    /**
     * The remote's right key seeks 20 s ahead of the playing position, its left key back. The bar it brings up lies at
     * its place on a video without a list, the thumbnail strip above its times and seek bar.
     */
    @Test
    fun theRemotesSideKeysSeek() = playing { host, player ->
        val core = player.playerCoreService
        core.seekTo(100_000)
        assertTrue(seeked { core.currentPosition in 100_000..101_000 })
        host.press("DPAD_RIGHT")
        assertTrue(seeked { core.currentPosition in 120_000..122_000 })
        val screen = host.top!!
        val bar = place(screen.findViewById(R.id.progressBar)!!)
        assertEquals(1080 - screen.resources.getDimensionPixelSize(R.dimen.keyTipMarginNoList), bar.bottom)
        val strip = host.roots().mapNotNull { it.findViewById<View>(R.id.thumbScroll) }.single { it.isShown }
        assertTrue("${place(strip)} $bar", place(strip).bottom <= place(screen.findViewById(R.id.progressText)!!).top)
        host.press("DPAD_LEFT")
        assertTrue("${core.currentPosition}", seeked { core.currentPosition in 100_000..103_000 })
        host.run(5000)
        assertEquals(4, core.state)
    }

    /** Out of full screen (as a voice command's exit asks), the thin progress bar shows once the control bar hides. */
    @Test
    fun theThinProgressBarShowsOutOfFullScreen() = playing { host, player ->
        (host.top as VideoPlayActivity).supportFragmentManager.fragments.filterIsInstance<PlayerFragment>().single().setFullScreen(false)
        for (wait in 1..15) if (player.controlContainerService.isShowing) host.run(1000)
        host.run(1000)
        val seek = PlayerServiceManager.Client<SeekService>()
        player.playerServiceManager.bindService(PlayerServiceManager.ServiceDescriptor.obtain(SeekService::class.java), seek)
        assertTrue(seek.service!!.isSimpleProgressShowing())
    }

    /** The player's menu opens on the down key only while the control bar shows; its quality page switches the stream. */
    @Test
    fun theQualityMenuSwitchesTheStream() = playing { host, player ->
        val core = player.playerCoreService
        // The stand-in offers 720P and 480P; the player asks for 720P.
        assertEquals(64, core.currentQuality)
        host.press("DPAD_DOWN")
        assertFalse(menuShows(host))
        host.press("DPAD_CENTER")
        assertTrue(player.controlContainerService.isShowing)
        // Down goes from the bar's row to the seek bar; down from it (no list below) opens the menu.
        listOf("DPAD_DOWN", "DPAD_DOWN").forEach { host.press(it) }
        assertTrue(menuShows(host))
        // Up enters the quality page at 720P; right moves to 480P; centre chooses it.
        listOf("DPAD_UP", "DPAD_RIGHT", "DPAD_CENTER").forEach { host.press(it) }
        host.run(2000)
        assertEquals(32, core.currentQuality)
        assertEquals(4, core.state)
        // The menu, still open, marks 480P as the chosen quality.
        assertTrue(menuShows(host))
        assertEquals(listOf("480P"), marked(host).filter { it.endsWith("P") })
        // Its tiles paint apart, and the chosen one's mark lies clear of its text.
        val tiles = host.roots().flatMap { views(it) }.filter { it is PlayerMenuSecondViewV3 && it.isShown && texts(it).any { t -> t.endsWith("P") } }
        val painted = tiles.map { tile -> Rect(tile.background.let { (it as? DrawableWrapper)?.drawable ?: it }.bounds).apply { offset(place(tile).left, place(tile).top) } }
        assertEquals(2, painted.size)
        assertTrue(painted.toString(), painted[0].right < painted[1].left)
        val chosen = tiles.single { it.isSelected }
        val (text, mark) = listOf(R.id.menuItemText, R.id.dot).map { chosen.findViewById<View>(it)!! }
        assertTrue(mark.isShown)
        assertTrue("${place(text)} ${place(mark)}", place(text).right < place(mark).left)
    }

    /** The menu's speed page sets the playing speed. */
    @Test
    fun theSpeedMenuSetsThePlayingSpeed() = playing { host, player ->
        // Centre shows the bar, down twice opens the menu, right goes to the speed page, up enters it at 1.0X.
        listOf("DPAD_CENTER", "DPAD_DOWN", "DPAD_DOWN", "DPAD_RIGHT", "DPAD_UP", "DPAD_RIGHT", "DPAD_CENTER").forEach { host.press(it) }
        assertEquals(1.25f, player.playerCoreService.getPlaySpeed())
    }

    /** The menu's play-mode page set to single loop replays a single video from its start at its end. */
    @Test
    fun singleLoopReplaysTheVideoAtItsEnd() = playing { host, player ->
        val core = player.playerCoreService
        try {
            // Centre shows the bar, down twice opens the menu, right twice goes to the play-mode page, up enters it at
            // "autoplay", right moves to "single loop", centre chooses it.
            listOf("DPAD_CENTER", "DPAD_DOWN", "DPAD_DOWN", "DPAD_RIGHT", "DPAD_RIGHT", "DPAD_UP", "DPAD_RIGHT", "DPAD_CENTER").forEach { host.press(it) }
            assertEquals(1, TvPreferenceHelper.getPlayLoopStrategy(host.app))
            // The first centre paused the video; once the menu and bar hide, centre resumes it.
            host.run(6000)
            host.press("DPAD_CENTER")
            assertEquals(4, core.state)
            core.seekTo(242_000)
            assertTrue(seeked { core.currentPosition >= 242_000 })
            host.run(5000)
            assertEquals(4, core.state)
            assertTrue("${core.currentPosition}", core.currentPosition < 5_000)
        } finally {
            TvPreferenceHelper.setPlayLoopStrategy(host.app, 0)
        }
    }

    /** The menu's "more" page switches the danmaku off and on again; its entry tells which. */
    @Test
    fun theMoreMenuSwitchesTheDanmaku() = playing { host, player ->
        val danmaku = player.danmakuService
        assertTrue(danmaku.isShown)
        // Centre shows the bar, down twice opens the menu, right three times goes to the more page, up enters it at the danmaku entry.
        listOf("DPAD_CENTER", "DPAD_DOWN", "DPAD_DOWN", "DPAD_RIGHT", "DPAD_RIGHT", "DPAD_RIGHT", "DPAD_UP", "DPAD_CENTER").forEach { host.press(it) }
        assertFalse(danmaku.isShown)
        assertTrue(host.roots().flatMap { shownTexts(it) }.contains("弹幕已关"))
        host.press("DPAD_CENTER")
        assertTrue(danmaku.isShown)
        assertTrue(host.roots().flatMap { shownTexts(it) }.contains("弹幕已开"))
    }

    /**
     * With the bar up, right moves along its menu row (like, coin, favourite, settings, danmaku) instead of seeking,
     * and a confirm acts on the focused item.
     */
    @Test
    fun theBarsMenuRowActsOnEachItem() = playing("/videoPlay?bundle_avid=10003", signedIn = true) { host, player ->
        fun has(collection: String) = server.answers().collection(collection).any { (it as JSONObject).getLongValue("aid") == 10003L }
        // The stand-in has the call (in real time, the screen's clock stands while it waits).
        fun answered(done: () -> Boolean) = (0 until 50).any { done() || false.also { Thread.sleep(100) } }
        // Centre brings the bar up at its first item; right to the coin, centre gives one.
        listOf("DPAD_CENTER", "DPAD_RIGHT", "DPAD_CENTER").forEach { host.press(it) }
        assertTrue(answered { has("coins") })
        // Right three times to the danmaku switch: centre hides the danmaku, again shows it.
        listOf("DPAD_RIGHT", "DPAD_RIGHT", "DPAD_RIGHT", "DPAD_CENTER").forEach { host.press(it) }
        assertFalse(player.danmakuService.isShown)
        host.press("DPAD_CENTER")
        assertTrue(player.danmakuService.isShown)
        // Left to the settings: centre opens the menu; back closes it with the bar.
        listOf("DPAD_LEFT", "DPAD_CENTER").forEach { host.press(it) }
        assertTrue(menuShows(host))
        host.press("BACK")
        // Centre brings the bar back at its first item; right twice to the favourite: its folder dialog opens on the
        // default folder, and centre favours the video there.
        listOf("DPAD_CENTER", "DPAD_RIGHT", "DPAD_RIGHT", "DPAD_CENTER").forEach { host.press(it) }
        for (wait in 1..20) if (host.roots().last().findFocus()?.id != R.id.root) host.run(500)
        assertFalse(has("favorites"))
        host.press("DPAD_CENTER")
        assertTrue(answered { has("favorites") })
        assertTrue(player.playerCoreService.currentPosition < 20_000)
    }

    /** The coin that the bar's row gives marks the row's coin item (selected), as the like and the favourite mark theirs. */
    @Test
    fun aCoinGivenMarksTheRowsCoin() = playing("/videoPlay?bundle_avid=10003", signedIn = true) { host, _ ->
        listOf("DPAD_CENTER", "DPAD_RIGHT").forEach { host.press(it) }
        assertFalse(host.roots().last().findFocus()!!.isSelected)
        host.press("DPAD_CENTER")
        for (wait in 1..10) if (server.answers().collection("coins").isEmpty()) host.run(500)
        host.run(1000)
        assertTrue(host.roots().last().findFocus()!!.isSelected)
    }

    /**
     * With the bar up (enter) on a video with related videos, the bar's menu row and progress bar show apart from the
     * Related panel, which lies below them, its cards' covers apart.
     */
    @Test
    fun theRelatedPanelLiesBelowTheBar() = playing("/videoPlay?bundle_avid=10002") { host, player ->
        host.press("ENTER")
        assertTrue(player.controlContainerService.isShowing)
        val screen = host.top!!
        val panel = screen.findViewById<View>(R.id.bottomView)!!
        assertTrue(panel.isShown && texts(panel).contains("Related"))
        val shown = Rect().also { assertTrue(panel.getGlobalVisibleRect(it)) }
        val bar = listOf(R.id.menuRecycler, R.id.progressBar).map { screen.findViewById<View>(it)!! }
        assertTrue(bar.all { it.isShown && it.height > 0 })
        assertTrue("$shown ${bar.map { place(it) }}", bar.all { place(it).bottom < shown.top })
        val covers = views(panel).filter { it.id == R.id.video_sv_cover }.map { place(it) }
        assertEquals(2, covers.size)
        assertTrue(covers.toString(), covers[0].right < covers[1].left)
    }

    /**
     * With the bar up (enter) on a video with related videos, down goes from the bar's row to the seek bar and on into
     * the Related list: the bar gives way to it, its cards show whole with their titles, and the list stays while the
     * remote moves along it (presses 2 s apart, past the controls' 5 s hide) until enter plays the chosen one.
     */
    @Test
    fun downFromTheBarReachesTheRelatedList() = playing("/videoPlay?bundle_avid=10002") { host, player ->
        val screen = host.top!!
        listOf("ENTER", "DPAD_DOWN").forEach { host.press(it) }
        fun focus() = host.roots().last().findFocus()
        assertTrue("${focus()}", focus() is PlayerUniteSeekBar)
        host.press("DPAD_DOWN")
        val panel = screen.findViewById<View>(R.id.bottomView)!!
        assertTrue("${focus()}", panel.hasFocus())
        assertTrue(listOf(R.id.menuRecycler, R.id.progressBar).none { screen.findViewById<View>(it)!!.isShown })
        val cards = views(panel).filter { it.id == R.id.video_sv_cover || it.id == R.id.video_tv_title }.map { place(it) }
        assertTrue(cards.toString(), cards.size == 4 && cards.all { Rect(0, 0, 1920, 1080).contains(it) })
        assertTrue(texts(panel).contains("River fishing basics"))
        listOf("DPAD_RIGHT", "DPAD_RIGHT", "DPAD_LEFT", "DPAD_RIGHT", "ENTER").forEach { host.run(2000); host.press(it) }
        host.run(2000)
        assertEquals(10004L, playingAvid(player))
    }

    /** A video that isn't found says so over the player: its text shows whole, in a view that spans the screen. */
    @Test
    fun aVideoNotFoundSaysSoOverThePlayer() = StubServer.start().use {
        val host = Host()
        host.route("/videoPlay?bundle_avid=99999")
        try {
            val root = host.top!!.findViewById<ViewGroup>(R.id.ui_fl_play_root)!!
            val text = views(root).filterIsInstance<TextView>().single { it.isShown && it.text.toString() == "not found" }
            assertTrue(place(text).let { Rect(0, 0, 1920, 1080).contains(it) && it.width() >= text.layout.getLineWidth(0) })
            val layer = generateSequence<View>(text) { it.parent as View }.first { it.parent === root }
            assertEquals(Rect(0, 0, 1920, 1080), place(layer))
            assertTrue((0 until root.childCount).map { root.getChildAt(it) }.let { it.indexOf(layer) > it.indexOf(root.findViewById(R.id.ui_fl_video)) })
        } finally {
            while (host.top != null) host.top!!.finish().also { host.run(1000) }
        }
    }

    /** A serial's part that ends hands on to the next part, which plays. */
    @Test
    fun aSerialPlaysOnIntoItsNextPart() = playing("/videoPlay?bundle_serial_id=801") { host, player ->
        val core = player.playerCoreService
        assertEquals(10001L, playingAvid(player))
        core.seekTo(242_000)
        host.run(5000)
        assertEquals(10004L, playingAvid(player))
        assertEquals(903_000, core.duration)
        assertEquals(4, core.state)
    }

    /** A single video played through goes on to the first of its related videos (the view's recommended play list). */
    @Test
    fun aSingleVideoGoesOnToItsRelatedVideo() = playing("/videoPlay?bundle_avid=10003") { host, player ->
        val core = player.playerCoreService
        assertEquals(198_000, core.duration)
        host.run(205_000)
        assertEquals(10002L, playingAvid(player))
        assertEquals(612_000, core.duration)
        assertEquals(4, core.state)
    }

    /** The remote's down key, with the control bar hidden, skips to the serial's next part. */
    @Test
    fun theDownKeyPlaysTheNextPart() = playing("/videoPlay?bundle_serial_id=801") { host, player ->
        // The bar that the serial's start brings up hides first.
        for (wait in 1..15) if (player.controlContainerService.isShowing) host.run(1000)
        host.press("DPAD_DOWN")
        assertEquals(10004L, playingAvid(player))
        assertEquals(4, player.playerCoreService.state)
    }

    /** While it plays, the signed-in account's history on the server gets the video at its position; opened again, it resumes there. */
    @Test
    fun thePlayIsReportedToTheHistoryAndResumesOnReturn() = playing(signedIn = true) { host, player ->
        player.playerCoreService.seekTo(60_000)
        host.run(12_000)
        fun progress() = server.answers().collection("history").map { it as JSONObject }.single { it.getLongValue("aid") == 10001L }.getIntValue("pro")
        assertTrue(progress() in 60..72)
        // Leaving the screen reports where it was left.
        val left = player.playerCoreService.currentPosition / 1000
        host.top!!.finish()
        host.run(1000)
        assertTrue(progress() in left - 1..left + 1)
        host.route("/videoPlay?bundle_avid=10001")
        assertTrue(player(host).playerCoreService.currentPosition / 1000 >= left)
        assertEquals(4, player(host).playerCoreService.state)
    }

    /** A paid episode plays as a preview; at the preview's end the cashier opens with its price on an order that stays unpaid. */
    @Test
    fun thePreviewsEndOpensThePurchase() = playing("/videoPlay?bundle_season_id=3002&bundle_jump_ep_id=40021", signedIn = true) { host, player ->
        val core = player.playerCoreService
        assertEquals(1, core.mediaResource!!.preview)
        core.seekTo(117_000)
        host.run(6000)
        assertTrue(host.top is PayActivity)
        val order = server.answers().collection("orders").map { it as JSONObject }.single()
        assertEquals(3002, order.getIntValue("season_id"))
        assertEquals("PAYING", order.getString("state"))
        // The cashier shows the season's price, and the order, created just now, has not expired at its polls.
        host.run(7000)
        val shown = host.roots().flatMap { texts(it) }
        assertTrue(shown.toString(), shown.contains("12.00元") && !shown.contains("订单失效"))
        // The season's title, its price and the order's QR code show apart.
        val places = listOf(R.id.tv_cover_title, R.id.tv_price, R.id.iv_qrcode).map { id ->
            val view = host.top!!.findViewById<View>(id)!!
            val at = IntArray(2).also { view.getLocationOnScreen(it) }
            Rect(at[0], at[1], at[0] + view.width, at[1] + view.height)
        }
        assertTrue(places.toString(), places.all { !it.isEmpty } && places.indices.all { i -> (0 until i).none { Rect.intersects(places[it], places[i]) } })
    }

    /**
     * A paid episode's preview shows its purchase tip at the bottom once it plays on with the control bar gone: the
     * tip comes after a play state (here: paused and resumed by the centre key) when the bar hides.
     */
    @Test
    fun thePreviewShowsItsPurchaseTip() = playing("/videoPlay?bundle_season_id=3002&bundle_jump_ep_id=40021", signedIn = true) { host, player ->
        fun tipShows() = host.roots().mapNotNull { it.findViewById<TextView>(LibViewIds.yst_preview_tip_guide_tv) }.any { it.isShown }
        host.run(6000)
        host.press("DPAD_CENTER")
        host.run(6000)
        host.press("DPAD_CENTER")
        assertEquals(4, player.playerCoreService.state)
        assertFalse(tipShows())
        host.run(6000)
        assertTrue(tipShows())
    }

    /**
     * Opens [route] on the stand-in's data ([signedIn]: as the stand-in's account), runs [test] on the playing player,
     * then leaves the screen (its player stops) and signs out.
     */
    private fun playing(route: String = "/videoPlay?bundle_avid=10001", signedIn: Boolean = false, test: (Host, IPlayerContainer) -> Unit) {
        StubServer.start().use {
            server = it
            val host = Host()
            if (signedIn) signIn(it)
            host.route(route)
            try {
                test(host, player(host))
            } finally {
                while (host.top != null) host.top!!.finish().also { host.run(1000) }
                if (signedIn) runCatching { BiliAccount.get(host.app).logoutNew(true, hashMapOf()) }
            }
        }
    }

    private fun player(host: Host) =
        PlayerFragment.getPlayerContainer((host.top as VideoPlayActivity).supportFragmentManager.fragments.filterIsInstance<PlayerFragment>().single())!!

    /** The player context seeks on its own work thread: waits (in real time, the screen's clock stands) until [at] holds. */
    private fun seeked(at: () -> Boolean): Boolean = (0 until 100).any { at() || false.also { Thread.sleep(20) } }

    private fun playingAvid(player: IPlayerContainer) = (player.videoPlayDirectorService.currentPlayableParamsV2 as TvPlayableParams).avid

    private fun marked(host: Host): List<String> = host.roots().flatMap { selected(it) }

    private fun views(v: View): List<View> = listOf(v) + (0 until ((v as? ViewGroup)?.childCount ?: 0)).flatMap { views((v as ViewGroup).getChildAt(it)) }

    private fun place(v: View): Rect = IntArray(2).also { v.getLocationOnScreen(it) }.let { Rect(it[0], it[1], it[0] + v.width, it[1] + v.height) }

    /** The texts of the shown views that are marked selected (a menu's chosen entries). */
    private fun selected(v: View): List<String> = if (!v.isShown) emptyList() else if (v.isSelected && v is TextView) listOf(v.text.toString())
        else (0 until ((v as? ViewGroup)?.childCount ?: 0)).flatMap { selected((v as ViewGroup).getChildAt(it)) }

    private fun menuShows(host: Host) = host.roots().flatMap { shownTexts(it) }.containsAll(listOf("清晰度", "倍速"))

    private fun shownTexts(v: View): List<String> = if (!v.isShown) emptyList() else texts(v).takeIf { v is TextView }
        ?: (0 until ((v as? ViewGroup)?.childCount ?: 0)).flatMap { shownTexts((v as ViewGroup).getChildAt(it)) }
}
