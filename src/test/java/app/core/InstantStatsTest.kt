package app.core

import com.alibaba.fastjson.JSON
import com.galrator.tv.yst.support.XiaomiInstantHelper
import com.galrator.tv.yst.ui.base.startServer
import com.mitv.instantstats.persistence.base.StatsEvent
import kotlin.concurrent.thread
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * On the Xiaomi channel the app's launch and quit go to the vendor's instant stats, kept as rows of app_stats.db
 * until they are uploaded: each with the app's package and, for the quit, the time since the launch.
 */
@RunWith(RobolectricTestRunner::class)
class InstantStatsTest {
    @Test
    fun launchAndQuitAreKeptInTheStatsDatabase() {
        val server = startServer()
        try {
            val app = RuntimeEnvironment.getApplication()
            XiaomiInstantHelper.init(app, "xiaomi")
            XiaomiInstantHelper.reportAppLaunch(app)
            XiaomiInstantHelper.reportAppQuite(app)

            // Room refuses the main thread: the rows are read as the uploader reads them, off it.
            var events = emptyList<StatsEvent>()
            for (i in 0 until 100) {
                thread { events = StatsDatabaseHolder.getInstance().dao.queryEvents(10) }.join()
                if (events.size >= 2) break
                Thread.sleep(50)
            }
            assertEquals(listOf("apk_launch", "apk_quit"), events.map { it.dotName })
            val quit = JSON.parseObject(events[1].params)
            assertEquals(app.packageName, quit.getString("package_name"))
            assertEquals(quit.getLong("app_ts") - XiaomiInstantHelper.startAppTimestamp, quit.getLong("duration"))
        } finally {
            server.close()
        }
    }
}
