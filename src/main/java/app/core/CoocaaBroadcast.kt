package app.core

import android.content.Intent
import com.galrator.tv.yst.player.feature.report.broadcasts.BroadcastEvent
import com.galrator.tv.yst.player.feature.report.broadcasts.beans.CoocaaParams
import com.galrator.tv.yst.player.feature.report.broadcasts.beans.EntireVideoParams

/**
 * A watched video told to the Coocaa (Kukai) launcher's play records, with the Coocaa fields of
 * its params as extras.
 */
class CoocaaBroadcast : BroadcastEvent() {
    private var params: EntireVideoParams? = null

    fun setParams(params: EntireVideoParams?) {
        this.params = params
    }

    override fun canSend(): Boolean = true

    override fun createIntent(): Intent {
        val coocaa = params?.buildCoocaaParams() as? CoocaaParams
        return Intent("coocaa.intent.action.broadcast.thirdplayrecords").apply {
            addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES)
            if (coocaa != null) {
                putExtra("id", coocaa.id)
                putExtra("title", coocaa.title)
                putExtra("subTitle", coocaa.subTitle)
                putExtra("imageUrl", coocaa.imageUrl)
                putExtra("score", coocaa.score)
                putExtra("action", coocaa.action)
                putExtra("packageName", coocaa.packageName)
                putExtra("position", coocaa.position)
                putExtra("duration", coocaa.duration)
                putExtra("from", coocaa.from)
            }
        }
    }
}
