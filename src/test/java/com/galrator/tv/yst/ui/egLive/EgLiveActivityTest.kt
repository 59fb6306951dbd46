package com.galrator.tv.yst.ui.egLive

import com.galrator.tv.yst.Host
import com.galrator.tv.yst.MainApplication
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/** The e-sport live room: its route plays the contest 801's room (7001) and follows the room's pushed live status. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = Host.SCREEN, application = MainApplication::class)
class EgLiveActivityTest {
    @Test
    fun theRoomsPushedStatusStopsAndResumesTheStream() = liveRoomFollowsItsStatus("/eg/live?bundle_season_id=801")
}
