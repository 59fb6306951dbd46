package com.galrator.tv.yst.ui.continuous

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.galrator.tv.yst.Host
import com.galrator.tv.yst.player.datasource.TvPlayableParams
import com.galrator.tv.yst.video.controller.PlayerFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue

/** The player of the top screen's PlayerFragment (at any depth of its fragments). */
fun playerOf(host: Host) = (host.top as FragmentActivity).supportFragmentManager.fragments.let { fs ->
    generateSequence(fs) { it.flatMap { f: Fragment -> f.childFragmentManager.fragments }.ifEmpty { null } }.flatten()
}.filterIsInstance<PlayerFragment>().first().let { PlayerFragment.getPlayerContainer(it)!! }

/**
 * The top screen plays video [first]; then the remote's [key] (or, without one, the end of the video) goes on to
 * [next], which plays from its start.
 */
fun assertPlaysOn(host: Host, first: Long, next: Long, key: String? = null) {
    val player = playerOf(host)
    val core = player.playerCoreService
    fun playing() = (player.videoPlayDirectorService.currentPlayableParamsV2 as TvPlayableParams).avid
    assertEquals(first, playing())
    assertEquals(4, core.state)
    if (key != null) host.press(key) else core.seekTo(core.duration - 2000).also { host.run(8000) }
    assertEquals(next, playing())
    assertEquals(4, core.state)
    assertTrue("${core.currentPosition}", core.currentPosition < 60_000)
}
