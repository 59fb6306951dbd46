package com.galrator.tv.yst.util

import android.content.Context
import android.os.SystemClock
import com.bilibili.lib.media.resource.MediaResource
import com.bilibili.lib.media.resource.PlayerCodecConfig
import com.bilibili.lib.neuron.api.Neurons
import java.net.Inet4Address
import java.net.NetworkInterface
import java.util.Collections
import kotlin.jvm.internal.Ref

/**
 * Player reports: the click that starts a play (clickStart) and the first frame that ends it,
 * player status and errors, and the device's network interfaces after start-up (player
 * events: category 9, as NeuronReportHelper.reportPlayer sends them).
 */
object PlayerTracker {
    private const val EVENT_FIRST_FRAME = "ott-platform.player.first-frame.0.player"
    private const val EVENT_PLAYER = "ott-platform.player.status.0.player"
    private const val EVENT_ERROR_FEEDBACK = "ott-platform.player.error-feedback.0.player"
    private const val EVENT_NET_DEVICES = "ott-platform.player.net-devices.0.player"

    /** Elapsed time of the last clickStart, 0 once a first frame has used it. */
    private var clickTime = 0L
    private var clickFrom = 0

    /** Marks the start of a play from the given entry (3 feed list, 7 feed page, 8 home card). */
    @JvmStatic
    fun clickStart(from: Int) {
        clickTime = SystemClock.elapsedRealtime()
        clickFrom = from
    }

    /** Reports the time from the last clickStart to the first frame, once per click. */
    @JvmStatic
    fun recordFirstFrameCostV2(player: PlayerCodecConfig.Player, resource: MediaResource?) {
        if (clickTime == 0L) return
        val cost = SystemClock.elapsedRealtime() - clickTime
        clickTime = 0L
        Neurons.report(
            true, 9, EVENT_FIRST_FRAME, mapOf(
                "from" to clickFrom.toString(),
                "cost" to cost.toString(),
                "player" to player.name,
                "quality" to (resource?.playIndex?.mQuality ?: 0).toString()
            )
        )
    }

    /** status "0" when the picture starts, "-1" on a player error (what/extra as the player gave them). */
    @JvmStatic
    fun reportPlayer(status: String, config: PlayerCodecConfig?, what: Int, extra: Int, isUpload: Boolean) {
        Neurons.report(
            true, 9, EVENT_PLAYER, mapOf(
                "status" to status,
                "player" to (config?.mPlayer ?: PlayerCodecConfig.Player.NONE).name,
                "what" to what.toString(),
                "extra" to extra.toString(),
                "upload" to if (isUpload) "1" else "0"
            )
        )
    }

    @JvmStatic
    fun reportPlayerErrorFeedback(config: PlayerCodecConfig?, what: Int, extra: Int) {
        Neurons.report(
            true, 9, EVENT_ERROR_FEEDBACK, mapOf(
                "player" to (config?.mPlayer ?: PlayerCodecConfig.Player.NONE).name,
                "what" to what.toString(),
                "extra" to extra.toString()
            )
        )
    }

    /** Reports the device's own network interfaces that are up, with the last octet of their IPv4 address. */
    @JvmStatic
    fun detectNetDevices(context: Context) {
        val octets = Ref.ObjectRef<MutableMap<String, String>>()
        octets.element = LinkedHashMap()
        val addresses = Ref.ObjectRef<List<Pair<String, String>>>()
        addresses.element = try {
            Collections.list(NetworkInterface.getNetworkInterfaces())
                .filter { it.isUp && !it.isLoopback }
                .flatMap { nif ->
                    Collections.list(nif.inetAddresses).filterIsInstance<Inet4Address>()
                        .map { nif.name to (it.hostAddress ?: "") }
                }
        } catch (e: Exception) {
            emptyList()
        }
        val index = Ref.IntRef()
        for (position in addresses.element.indices) {
            runLastOctetProbe(Ref.ObjectRef<Any>(), position, octets, Ref.ObjectRef<Any>(), index, addresses)
        }
        Neurons.report(
            true, 9, EVENT_NET_DEVICES, octets.element + ("count" to index.element.toString())
        )
    }

    /**
     * One step of detectNetDevices: the interface at [position] of listRef's pairs (name, IPv4)
     * goes into mapRef's map as name -> last octet; indexRef counts the interfaces done.
     */
    @JvmStatic
    fun runLastOctetProbe(
        fragmentRef: Ref.ObjectRef<*>,
        position: Int,
        mapRef: Ref.ObjectRef<*>,
        metaRef: Ref.ObjectRef<*>,
        indexRef: Ref.IntRef,
        listRef: Ref.ObjectRef<*>
    ) {
        val pair = (listRef.element as? List<*>)?.getOrNull(position) as? Pair<*, *> ?: return
        @Suppress("UNCHECKED_CAST")
        val map = mapRef.element as? MutableMap<String, String> ?: return
        map[pair.first.toString()] = pair.second.toString().substringAfterLast('.')
        indexRef.element++
    }
}
