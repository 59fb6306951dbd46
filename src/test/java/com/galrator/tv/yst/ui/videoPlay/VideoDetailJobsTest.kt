package com.galrator.tv.yst.ui.videoPlay

import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import android.widget.TextView
import com.alibaba.fastjson.JSONObject
import com.galrator.tv.yst.Host
import com.galrator.tv.yst.MainApplication
import com.galrator.tv.yst.R
import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.player.datasource.TvPlayableParams
import com.galrator.tv.yst.ui.base.texts
import com.galrator.tv.yst.ui.base.viewWithText
import com.galrator.tv.yst.video.controller.PlayerFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.GraphicsMode
import stubserver.StubServer
import tv.danmaku.biliplayerv2.PlayerContainer

/**
 * The detail pages that the video route opens for a season, a serial and a topic, on the stand-in's catalogue, and the
 * player's like, favourite, triple and follow.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = Host.SCREEN, application = MainApplication::class)
class VideoDetailJobsTest {
    private fun player(host: Host): PlayerContainer {
        val activity = host.top as VideoPlayActivity
        return PlayerFragment.getPlayerContainer(activity.supportFragmentManager.fragments.filterIsInstance<PlayerFragment>().single())!!
    }

    private fun playing(player: PlayerContainer) = player.videoPlayDirectorService.currentPlayableParamsV2 as TvPlayableParams

    /**
     * A season opens on the episode the route names. Back hides the bar; back again shows it in its exit state, the
     * season's episode list focused on the playing episode: the remote steps along it and picks another, which plays.
     */
    @Test
    fun aSeasonPlaysTheEpisodePickedFromItsList() {
        StubServer.start().use {
            val host = Host()
            host.route("/videoPlay?bundle_season_id=3001&bundle_jump_ep_id=40012")
            val player = player(host)
            assertEquals(40012L, playing(player).epId)
            assertEquals(4, player.playerCoreService.state)
            assertEquals(200_000, player.playerCoreService.duration)
            host.press("BACK")
            host.press("BACK")
            fun focused() = texts(host.roots().last().findFocus()!!)
            assertTrue(texts(host.roots().last()).contains("Episodes"))
            assertTrue(focused().contains("2\nLow tide"))
            host.press("DPAD_LEFT")
            assertTrue(focused().contains("1\nArrival"))
            // The cards lie apart, and the focused one looks other than the playing one.
            val card = host.roots().last().findFocus()!!
            val playingCard = (card.parent as ViewGroup).children.single { it.isSelected }
            fun Rect.of(v: View) = apply { v.getGlobalVisibleRect(this) }
            assertFalse(Rect().of(card).intersect(Rect().of(playingCard)))
            fun colour(v: View) = (v.background?.current as? GradientDrawable)?.color?.defaultColor
            assertNotEquals(colour(playingCard), colour(card))
            host.press("DPAD_CENTER")
            host.run(3000)
            assertEquals(40011L, playing(player).epId)
            assertEquals(4, player.playerCoreService.state)
            assertEquals(180_000, player.playerCoreService.duration)
        }
    }

    /** A serial opens as one card of its parts: the first plays, the next is queued. */
    @Test
    fun aSerialPlaysItsFirstPartWithTheNextQueued() {
        StubServer.start().use {
            val host = Host()
            host.route("/videoPlay?bundle_serial_id=801")
            val player = player(host)
            assertEquals("River days", (player.videoPlayDirectorService.currentVideo!!.extra as AutoPlayCard).title)
            assertEquals(10001L, playing(player).avid)
            assertEquals(4, player.playerCoreService.state)
            assertTrue(player.videoPlayDirectorService.hasNextVideoItem())
        }
    }

    /** A topic plays its first video. */
    @Test
    fun aTopicPlaysItsFirstVideo() {
        StubServer.start().use {
            val host = Host()
            host.route("/videoPlay?bundle_topic_id=1")
            val player = player(host)
            assertEquals(10001L, playing(player).avid)
            assertEquals(4, player.playerCoreService.state)
            assertEquals(245_000, player.playerCoreService.duration)
        }
    }

    /**
     * The control bar (shown by the back key) likes the playing video and favours it into the folder picked in the
     * folder dialog: the stand-in keeps both, and the items show their new state.
     */
    @Test
    fun theControlBarLikesAndFavoursTheVideo() {
        StubServer.start().use { server ->
            val host = Host()
            host.route("/videoPlay?bundle_avid=10001")
            host.press("BACK")
            fun pick(label: String) {
                val item = (viewWithText(host.roots().last(), label)!!.parent as View).findViewById<View>(R.id.item_root)!!
                assertTrue(item.requestFocus())
                host.press("DPAD_CENTER")
            }
            pick("收藏")
            // The folder dialog lists the account's one folder under its description, whose key in brackets is coloured;
            // the remote moves onto the folder and picks it.
            assertTrue(texts(host.roots().last()).contains("Default"))
            val desc = host.roots().last().findViewById<TextView>(R.id.right_text)!!.text as Spanned
            val coloured = desc.getSpans(0, desc.length, ForegroundColorSpan::class.java).single()
            assertEquals("[OK]", desc.substring(desc.getSpanStart(coloured), desc.getSpanEnd(coloured)))
            host.press("DPAD_DOWN")
            host.press("DPAD_CENTER")
            assertEquals(listOf(10001L, 10002L), server.answers().collection("favorites").map { (it as JSONObject).getLong("aid") })
            assertTrue(host.roots().flatMap { texts(it) }.contains("已收藏"))
            pick("点赞")
            assertEquals(listOf(10001L), server.answers().collection("likes").map { (it as JSONObject).getLong("aid") })
            assertTrue(texts(host.roots().last()).contains("已点赞"))
        }
    }

    /** The remote's centre key held on the bar's like item runs the triple-connect animation, then likes, coins and favours at once. */
    @Test
    fun aLongPressOnLikeSendsTheTriple() {
        StubServer.start().use { server ->
            val host = Host()
            host.route("/videoPlay?bundle_avid=10001")
            host.press("BACK")
            assertTrue((viewWithText(host.roots().last(), "点赞")!!.parent as View).findViewById<View>(R.id.item_root)!!.requestFocus())
            host.press("DPAD_CENTER", 3500)
            val like = server.answers().collection("likes").single() as JSONObject
            assertEquals(10001L, like.getLong("aid"))
            assertTrue(like.getBooleanValue("triple"))
            assertTrue(host.roots().flatMap { texts(it) }.containsAll(listOf("已点赞", "已收藏")))
        }
    }

    /**
     * The uploader's follow button under the bar's title follows the video's uploader: the stand-in keeps the follow and
     * the button reads 已关注. Back shows the bar, up from its menu row enters the top group at the uploader, right
     * reaches the follow button (the server's theme switches it on: follow_switch), enter clicks it.
     */
    @Test
    fun theUploadersFollowButtonFollows() {
        StubServer.start().use { server ->
            val host = Host()
            host.launch(null)
            host.route("/videoPlay?bundle_avid=10001")
            listOf("BACK", "DPAD_UP", "DPAD_RIGHT").forEach { host.press(it) }
            val screen = host.roots().last()
            assertTrue(texts(screen).containsAll(listOf("Lin Field", "关注")))
            assertTrue(screen.findViewById<View>(R.id.follow_layout)!!.isFocused)
            host.press("ENTER")
            host.run(2000)
            assertEquals(listOf(501L, 502L, 503L), server.answers().collection("follows").map { (it as JSONObject).getLong("mid") })
            assertTrue(texts(host.roots().last()).contains("已关注"))
        }
    }
}
