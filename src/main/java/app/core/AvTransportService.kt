/*
 * Exposes a player as a UPnP AVTransport service and keeps the service's state variables in step
 * with it. onAttach seeds each variable with an idle value. loadMedia hands the incoming URI to
 * the launcher lambda and records it. onBindController stores the player controller and subscribes
 * to its state and position callbacks, which rewrite the transport state, URI and time variables.
 * Transport actions forward to the bound controller and do nothing while none is bound; a
 * RemoteException from it marks the transport ERROR_OCCURRED and drops the controller until the
 * next bind.
 */
package app.core

import android.content.Context
import android.os.RemoteException

import com.bilibili.lib.blrouter.BLRouter

import com.bilibili.lib.nirvana.api.ActionData0
import com.bilibili.lib.nirvana.api.ActionData8
import com.bilibili.lib.nirvana.api.Didl
import com.bilibili.lib.nirvana.api.NirvanaService
import com.bilibili.lib.nirvana.api.ServiceController
import com.bilibili.lib.nirvana.dmr.ControllerSensitive
import com.bilibili.lib.nirvana.dmr.IProjectionPlayerController
import com.bilibili.lib.nirvana.dmr.IProjectionPlayerStateObserver
import com.bilibili.lib.nirvana.dmr.PlaybackState

import java.util.concurrent.TimeUnit

import kotlin.math.abs

import tv.danmaku.android.log.BLog

/**
 * launcher receives, in order, the context, the media URI, the title of the first DIDL item (empty
 * when there is none) and the raw DIDL metadata.
 */
class AvTransportService(
    private val context: Context,
    private val launcher: (Context, String, String, String) -> Unit
) : com.bilibili.lib.nirvana.api.generated.AVTransportService(), ControllerSensitive {
    // The DIDL codec of the cast engine that the renderer comes from.
    private val didl: Didl
        get() = BLRouter.get(NirvanaService::class.java)!!.getDidl()

    /**
     * Cleared by onUnbindController, which every action also calls after a RemoteException; while
     * it is null, play, seek, pause, stop, next and previous return without effect.
     */
    private var playerController: IProjectionPlayerController? = null

    override fun onBindController(controller: IProjectionPlayerController) {
        this.playerController = controller
        // A newly bound controller starts from a clean status, replacing an ERROR_OCCURRED left by
        // a failed call on the previous one.
        setTransportStatus("OK")
        controller.observePlayerState(object :
            IProjectionPlayerStateObserver.ObserverStub() {
            override fun onPlayerStateChanged(state: Int) {
                // The state arrives as a PlaybackState ordinal; values below 0 or above END's
                // ordinal are dropped so the values() lookup cannot throw, and the transport state
                // stays as it was.
                if (state < 0 || PlaybackState.END.ordinal < state) {
                    return
                }
                val nTransportState: String
                when (PlaybackState.values()[state]) {
                    // States without playable media clear the URI and metadata variables and zero
                    // the time variables before reporting NO_MEDIA_PRESENT.
                    PlaybackState.INITIALIZED,
                    PlaybackState.IDLE,
                    PlaybackState.COMPLETED,
                    PlaybackState.RELEASING,
                    PlaybackState.END -> {
                        updateUri("", "")
                        updatePosition(0, 0)
                        nTransportState = "NO_MEDIA_PRESENT"
                    }
                    PlaybackState.PREPARING,
                    PlaybackState.PREPARED -> {
                        nTransportState = "TRANSITIONING"
                    }
                    PlaybackState.PLAYING -> {
                        nTransportState = "PLAYING"
                    }
                    PlaybackState.PAUSED -> {
                        nTransportState = "PAUSED_PLAYBACK"
                    }
                    PlaybackState.STOPPED -> {
                        updateUri("", "")
                        updatePosition(0, 0)
                        nTransportState = "STOPPED"
                    }
                    // An error reports STOPPED, like a plain stop, and signals the failure through
                    // TransportStatus, which stays ERROR_OCCURRED until onBindController or
                    // loadMedia sets it back to OK.
                    PlaybackState.ERROR -> {
                        updateUri("", "")
                        updatePosition(0, 0)
                        setTransportStatus("ERROR_OCCURRED")
                        nTransportState = "STOPPED"
                    }
                }
                setTransportState(nTransportState)
            }

            override fun onPositionChanged(position: Long, duration: Long) {
                updatePosition(position, duration)
            }
        })
    }

    override fun onUnbindController() {
        playerController = null
    }

    /**
     * Takes milliseconds and truncates them to whole seconds before formatting. For example,
     * position 61999 and duration 180500 become 61 and 180. One string fills both the absolute and
     * relative positions, and one fills both durations.
     */
    private fun updatePosition(position: Long, duration: Long) {
        val format = didl.formatTimeStamp((position / 1000).toInt())
        setAbsoluteTimePosition(format)
        setRelativeTimePosition(format)

        val trackDuration = didl.formatTimeStamp((duration / 1000).toInt())
        setCurrentMediaDuration(trackDuration)
        setCurrentTrackDuration(trackDuration)
    }

    private fun updateUri(uri: String, metadata: String) {
        setAVTransportURI(uri)
        setCurrentTrackURI(uri)
        setAVTransportURIMetaData(metadata)
        setCurrentTrackMetaData(metadata)
    }

    /**
     * LastChange goes through setVariableWithTimeout with 500 ms rather than a plain value. The
     * others get the values of a renderer holding no media, with NOT_IMPLEMENTED for the recording
     * and next-URI variables.
     */
    override fun onAttach(controller: ServiceController) {
        controller.setVariableWithTimeout(
            "LastChange",
            500,
            TimeUnit.MILLISECONDS
        )

        controller.setVariable("A_ARG_TYPE_InstanceID", "0")

        // transport actions
        controller.setVariable("CurrentTransportActions", "Play,Pause,Stop,Seek,Next,Previous")

        // device properties
        controller.setVariable("PossiblePlaybackStorageMedia", "NONE,NETWORK,HDD,CD-DA,UNKNOWN")
        controller.setVariable("PossibleRecordStorageMedia", "NOT_IMPLEMENTED")
        controller.setVariable("PossibleRecordQualityModes", "NOT_IMPLEMENTED")

        // media info
        controller.setVariable("NumberOfTracks", "0")
        controller.setVariable("CurrentMediaDuration", "00:00:00")
        controller.setVariable("AVTransportURI", "")
        controller.setVariable("AVTransportURIMetadata", "")
        controller.setVariable("NextAVTransportURI", "NOT_IMPLEMENTED")
        controller.setVariable("NextAVTransportURIMetadata", "NOT_IMPLEMENTED")
        controller.setVariable("PlaybackStorageMedium", "NONE")
        controller.setVariable("RecordStorageMedium", "NOT_IMPLEMENTED")
        controller.setVariable("RecordMediumWriteStatus", "NOT_IMPLEMENTED")
        controller.setVariable("CurrentTrack", "0")
        controller.setVariable("CurrentTrackDuration", "00:00:00")
        controller.setVariable("CurrentTrackMetadata", "")
        controller.setVariable("CurrentTrackURI", "")

        // media position
        controller.setVariable("RelativeTimePosition", "00:00:00")
        controller.setVariable("AbsoluteTimePosition", "00:00:00")
        // The counter positions stay at Int.MAX_VALUE, because updatePosition only ever writes the
        // time positions.
        controller.setVariable("RelativeCounterPosition", Int.MAX_VALUE.toString())
        controller.setVariable("AbsoluteCounterPosition", Int.MAX_VALUE.toString())

        // media position changes
        controller.hasStateVariable("RelativeTimePosition")
        controller.hasStateVariable("AbsoluteTimePosition")
        controller.hasStateVariable("RelativeCounterPosition")
        controller.hasStateVariable("AbsoluteCounterPosition")

        // media playback state
        controller.setVariable("TransportState", "NO_MEDIA_PRESENT")
        controller.setVariable("TransportStatus", "OK")
        controller.setVariable("TransportPlaySpeed", "1")
        controller.setVariable("CurrentPlayMode", "NORMAL")
        controller.setVariable("CurrentRecordQualityMode", "NOT_IMPLEMENTED")
    }

    override fun loadMedia(
        instanceId: Int,
        currentURI: String,
        currentURIMetaData: String
    ): ActionData0? {
        // Only the first parsed DIDL item is used; when there is none, or it has no title, the
        // launcher gets an empty title.
        val mediaObject = didl.fromDiDl(currentURIMetaData).firstOrNull()
        // The launcher runs before the URI variables change, so while it executes they still hold
        // the previous media.
        launcher.invoke(context, currentURI, mediaObject?.title.orEmpty(), currentURIMetaData)
        updateUri(currentURI, currentURIMetaData)
        setTransportStatus("OK")
        return null
    }

    /**
     * play() is called first. setPlayRate follows only when speed parses as a float more than
     * 0.00001 away from 1. For example, "1" or "1.0" skips it, "2" sets rate 2.0, and "1/2" fails
     * to parse and is ignored.
     */
    override fun play(instanceId: Int, speed: String): ActionData0? {
        playerController?.let {
            try {
                it.play()
                speed.toFloatOrNull()?.let { value ->
                    if (abs(value - 1f) > 0.00001f) {
                        it.setPlayRate(value)
                    }
                }
            } catch (e: RemoteException) {
                // Dropping the controller makes later actions no-ops until a new one is bound;
                // seek, pause, stop, next and previous handle failures the same way.
                BLog.e("NvaMediaRenderWrapper", "Invoke controller error.", e)
                setTransportStatus("ERROR_OCCURRED")
                onUnbindController()
            }
        }
        return null
    }

    /**
     * unit is not read. The parsed target is multiplied by 1000 before reaching the controller,
     * mirroring updatePosition's division by 1000.
     */
    override fun seek(instanceId: Int, unit: String, target: String): ActionData0? {
        val position = didl.parseTimeStamp(target)
        // Negative parse results are ignored. The 1000L factor makes the product a Long, so even
        // Int.MAX_VALUE scales without overflow.
        if (position in 0..Int.MAX_VALUE) {
            playerController?.let {
                try {
                    it.seek(position * 1000L)
                } catch (e: RemoteException) {
                    BLog.e("NvaMediaRenderWrapper", "Invoke controller error.", e)
                    setTransportStatus("ERROR_OCCURRED")
                    onUnbindController()
                }
            }
        }
        return null
    }

    override fun pause(instanceId: Int): ActionData0? {
        playerController?.let {
            try {
                it.pause()
            } catch (e: RemoteException) {
                BLog.e("NvaMediaRenderWrapper", "Invoke controller error.", e)
                setTransportStatus("ERROR_OCCURRED")
                onUnbindController()
            }
        }
        return null
    }

    override fun stop(instanceId: Int): ActionData0? {
        playerController?.let {
            try {
                it.stop()
            } catch (e: RemoteException) {
                BLog.e("NvaMediaRenderWrapper", "Invoke controller error.", e)
                setTransportStatus("ERROR_OCCURRED")
                onUnbindController()
            }
        }
        return null
    }

    override fun next(instanceId: Int): ActionData0? {
        playerController?.let {
            try {
                it.next()
            } catch (e: RemoteException) {
                BLog.e("NvaMediaRenderWrapper", "Invoke controller error.", e)
                setTransportStatus("ERROR_OCCURRED")
                onUnbindController()
            }
        }
        return null
    }

    override fun previous(instanceId: Int): ActionData0? {
        playerController?.let {
            try {
                it.previous()
            } catch (e: RemoteException) {
                BLog.e("NvaMediaRenderWrapper", "Invoke controller error.", e)
                setTransportStatus("ERROR_OCCURRED")
                onUnbindController()
            }
        }
        return null
    }

    override fun queryPositionInfo(instanceId: Int): ActionData8<Int, String, String, String, String, String, Int, Int>? {
        return super.queryPositionInfo(instanceId)
    }

    override val id: String
        get() = "urn:upnp-org:serviceId:AVTransport"

    override val lastChangeNamespace: String?
        get() = "urn:schemas-upnp-org:metadata-1-0/AVT/"

    override val type: String
        get() = "urn:schemas-upnp-org:service:AVTransport:1"
}
