// Stand-in for the player library's report service contract (tv.danmaku.biliplayerv2.service.report).
package tv.danmaku.biliplayerv2.service.report

import tv.danmaku.biliplayerv2.service.IPlayerService

interface IReporterService : IPlayerService {
    fun report(neuron: NeuronsEvents.Event)

    fun getReporterDataManager(): ReporterDataManager

    fun setReporterDataManager(reporterDataManager: ReporterDataManager)

    /** Starts a new report session (a new video or a new play). */
    fun resetSession()
}
