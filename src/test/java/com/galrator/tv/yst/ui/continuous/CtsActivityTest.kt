package com.galrator.tv.yst.ui.continuous

import com.bilibili.lib.blrouter.BLRouter
import com.bilibili.lib.blrouter.RouteRequest
import com.bilibili.okretro.ServiceGenerator
import com.galrator.tv.yst.api.BiliApiApiService
import com.galrator.tv.yst.Host
import com.galrator.tv.yst.MainApplication
import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.player.datasource.TvPlayableParams
import com.galrator.tv.yst.player.facade.data.AutoPlayDisplay
import com.galrator.tv.yst.player.facade.viewmodel.CtsViewModel
import com.galrator.tv.yst.ui.continuous.activity.CtsActivity
import com.vallevan.lib.route.schemeUri
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = Host.SCREEN, application = MainApplication::class)
class CtsActivityTest {

    // The continuous-play screen opens through its route on the hot list and plays through the server's popular videos in turn.
    @Test
    fun hotContinuousPlayListsThePopularVideos() {
        StubServer.start().use {
            val host = Host()
            // As a hot card of the home page opens it (MainHot.jump).
            BLRouter.routeTo(RouteRequest.Builder(schemeUri("/continuous")).extras {
                put("aid", "10001"); put("type", "hot"); put("index", "0"); put("from_spmid", "ott-platform.ott-hot.0.0")
            }.build(), host.app)
            host.run(4000)
            val activity = host.top as CtsActivity
            val list = CtsViewModel.get(activity).getCtsList().map { (it as AutoPlayDisplay).title }
            assertEquals(listOf("Morning river walk", "Home noodle recipe", "Piano cover: rain song", "River fishing basics"), list)
            assertPlaysOn(host, 10001, 10002, "DPAD_DOWN")
        }
    }

    // A tag's card on the tag page opens the tag's continuous play through the same route and plays through the tag's
    // videos from the server in turn.
    @Test
    fun tagContinuousPlayListsTheTagsVideos() {
        StubServer.start().use {
            val host = Host()
            BLRouter.routeTo(RouteRequest.Builder(schemeUri("/continuous")).extras {
                put("type", "tag"); put("tag_id", "1"); put("name", "river"); put("index", "0"); put("from_spmid", "ott-platform.ott-tag.0.0")
            }.build(), host.app)
            host.run(4000)
            val activity = host.top as CtsActivity
            val list = CtsViewModel.get(activity).getCtsList().map { (it as AutoPlayDisplay).title }
            assertEquals(listOf("Morning river walk", "River fishing basics"), list)
            assertPlaysOn(host, 10001, 10004, "DPAD_DOWN")
        }
    }

    // A watch-later card opens the watch-later continuous play through the same route: the list is the account's
    // watch-later videos from the server, and play starts at the chosen one.
    @Test
    fun watchLaterContinuousPlayStartsAtTheChosenVideo() {
        StubServer.start().use {
            val host = Host()
            BLRouter.routeTo(RouteRequest.Builder(schemeUri("/continuous")).extras {
                put("type", "watch_later"); put("aid", "10004"); put("card_type", "1"); put("from_spmid", "ott-platform.ott-favorites.0.0")
            }.build(), host.app)
            host.run(4000)
            val viewModel = CtsViewModel.get(host.top as CtsActivity)
            assertEquals(listOf("Piano cover: rain song", "River fishing basics"), viewModel.getCtsList().map { (it as AutoPlayCard).title })
            assertEquals(1, viewModel.curPlayingVideoPosInList)
        }
    }

    // A favourite's card opens the folder's continuous play through the same route and plays through the folder's
    // videos, newest favourite first (favourited through the app's API); the stand-in keeps one page, so the request
    // for the videos before it adds nothing.
    @Test
    fun favouritesContinuousPlayListsTheFolder() {
        StubServer.start().use {
            val host = Host()
            val api = ServiceGenerator.createService(BiliApiApiService::class.java)
            listOf(10001L, 10004L).forEach { api.favorite(1, it, "", 1L, null).execute() }
            BLRouter.routeTo(RouteRequest.Builder(schemeUri("/continuous")).extras {
                put("aid", "10001"); put("card_type", "1"); put("type", "favorite"); put("favorite_folder_id", "1")
                put("name", "Default"); put("from_spmid", "ott-platform.ott-favorites.0.0")
            }.build(), host.app)
            host.run(4000)
            val viewModel = CtsViewModel.get(host.top as CtsActivity)
            assertEquals(listOf("River fishing basics", "Morning river walk", "Home noodle recipe"), viewModel.getCtsList().map { (it as AutoPlayCard).title })
        }
    }

    // Asking again for the favourites before and after the ones shown adds nothing: each direction goes on from its end.
    @Test
    fun favouritesPagingGoesOnFromEachEnd() {
        StubServer.start().use {
            val host = Host()
            val api = ServiceGenerator.createService(BiliApiApiService::class.java)
            listOf(10001L, 10004L).forEach { api.favorite(1, it, "", 1L, null).execute() }
            BLRouter.routeTo(RouteRequest.Builder(schemeUri("/continuous")).extras {
                put("aid", "10001"); put("card_type", "1"); put("type", "favorite"); put("favorite_folder_id", "1"); put("name", "Default")
            }.build(), host.app)
            host.run(4000)
            val viewModel = CtsViewModel.get(host.top as CtsActivity)
            viewModel.loadHeadData.value = true; host.run(2000)
            viewModel.loadTailData.value = true; host.run(2000)
            assertEquals(3, viewModel.getCtsList().size)
        }
    }

    // A module's play-all opens the region's continuous play through the same route (as the recommend page's play-all
    // does) and plays through that module's videos from the server in turn.
    @Test
    fun regionContinuousPlayListsTheModulesVideos() {
        StubServer.start().use {
            val host = Host()
            BLRouter.routeTo(RouteRequest.Builder(schemeUri("/continuous")).extras {
                put("category_id", "0"); put("module_id", "3"); put("from_spmid", "ott-platform.ott-region.0.0")
                put("type", "region"); put("name", "Play all")
            }.build(), host.app)
            host.run(4000)
            val activity = host.top as CtsActivity
            val list = CtsViewModel.get(activity).getCtsList().map { (it as AutoPlayDisplay).title }
            assertEquals(listOf("Morning river walk", "Home noodle recipe", "Piano cover: rain song", "River fishing basics"), list)
            assertPlaysOn(host, 10001, 10002, "DPAD_DOWN")
        }
    }

    // A "see every day" card opens /seeEveryday with the module's videos and the chosen one's place: that screen hands
    // on to the hot continuous play, asked for from the chosen video, which plays through the popular videos.
    @Test
    fun seeEveryDayOpensTheHotPlayFromTheChosenVideo() {
        StubServer.start().use {
            val host = Host()
            BLRouter.routeTo(RouteRequest.Builder(schemeUri("/seeEveryday")).extras {
                put("top_seven", "[{\"id\":10001},{\"id\":10003}]"); put("position", "1"); put("from_spmid", "ott-platform.ott-recommend.0.0")
            }.build(), host.app)
            host.run(4000)
            val activity = host.top as CtsActivity
            assertEquals("10003", activity.intent.getStringExtra("aid"))
            assertEquals(4, CtsViewModel.get(activity).getCtsList().size)
            assertEquals("Piano cover: rain song", (playerOf(host).videoPlayDirectorService.currentPlayableParamsV2 as TvPlayableParams).title)
        }
    }
}
