package app.core

import android.content.Intent
import com.galrator.tv.yst.player.feature.report.broadcasts.BroadcastEvent
import com.galrator.tv.yst.player.feature.report.broadcasts.beans.EntireVideoParams
import com.galrator.tv.yst.player.feature.report.broadcasts.beans.TclParams

/**
 * A watched video told to the TCL launcher's history ("com.tv.history.add"), with the TCL fields
 * of its params as extras.
 */
class BroadcastItem : BroadcastEvent() {
    private var params: EntireVideoParams? = null

    fun setParams(params: EntireVideoParams?) {
        this.params = params
    }

    override fun canSend(): Boolean = true

    override fun createIntent(): Intent {
        val tcl = params?.buildTCLParams() as? TclParams
        return Intent("com.tv.history.add").apply {
            addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES)
            if (tcl != null) {
                putExtra("srcApp", tcl.srcApp)
                putExtra("videoId", tcl.videoId)
                putExtra("videoName", tcl.videoName)
                putExtra("videoImgUrl", tcl.videoImgUrl)
                putExtra("episodeId", tcl.episodeId)
                putExtra("episodeName", tcl.episodeName)
                putExtra("currentPosition", tcl.currentPosition)
                putExtra("duration", tcl.duration)
                putExtra("cmdInfo", tcl.cmdInfo)
                putExtra("userKey", tcl.userKey)
                putExtra("recTag", tcl.recTag)
            }
        }
    }

    /** Sends this one event (the dispatch task sends the queued ones in turn). */
    fun dispatch() = send()
}
