/*
 * A player reporter service that holds a ReporterDataManager and a heartbeat reporter for one
 * player container. bindPlayerContainer must run before setReporterDataManager, onStart,
 * onPlayerReset or resetSession, because those read the lateinit container. setReporterDataManager
 * must run before onStop or getReporterDataManager. Each session reset zeroes the event counter
 * and clears NeuronsEvents data under the container's hash code, and report discards every event.
 */
package app.core

import java.util.concurrent.atomic.AtomicInteger
import tv.danmaku.biliplayerv2.PlayerContainer
import tv.danmaku.biliplayerv2.PlayerSharingBundle
import tv.danmaku.biliplayerv2.service.PlayerServiceManager
import tv.danmaku.biliplayerv2.service.report.IReporterService
import tv.danmaku.biliplayerv2.service.report.NeuronsEvents
import tv.danmaku.biliplayerv2.service.report.ReporterDataManager

class PlayerReporterService : IReporterService {
    private lateinit var mReporterDataManager: ReporterDataManager
    private var heartbeatReporter: HeartbeatReporter? = null
    private lateinit var mPlayerContainer: PlayerContainer
    private val eventCounter = AtomicInteger(0)

    override fun bindPlayerContainer(playerContainer: PlayerContainer) {
        mPlayerContainer = playerContainer
    }

    override fun serviceConfig(): PlayerServiceManager.ServiceConfig {
        return super.serviceConfig()
    }

    override fun getReporterDataManager(): ReporterDataManager = mReporterDataManager

    override fun onCollectSharedParams(bundle: PlayerSharingBundle) {
        super.onCollectSharedParams(bundle)
    }

    override fun onPlayerReset() {
        resetSession()
    }

    override fun onStart(bundle: PlayerSharingBundle?) {
        resetSession()
    }

    override fun report(event: NeuronsEvents.Event) {}

    override fun onStop() {
        // The heartbeat reporter is detached first, before the data manager that its provider
        // reads from is released.
        heartbeatReporter?.detach()
        mReporterDataManager.release()
    }

    override fun resetSession() {
        eventCounter.set(0)
        // The container's hashCode is the key here, so this clears the data for whichever
        // container is currently bound.
        NeuronsEvents.Companion.clear(mPlayerContainer.hashCode())
    }

    override fun setReporterDataManager(reporterDataManager: ReporterDataManager) {
        mReporterDataManager = reporterDataManager
        mReporterDataManager.init()
        // The provider builds a fresh PlaybackReport from the data manager on every read of
        // result, so each heartbeat reflects the manager's state at that moment.
        heartbeatReporter = HeartbeatReporter(mPlayerContainer).also { reporter ->
            reporter.attach(object : HeartbeatDataProvider {
                override val result: PlaybackReport get() = PlaybackReport.create(mReporterDataManager)
            })
        }
    }
}
