/*
 * Fans player progress ticks out to a list of IPlayProgressObserver instances, and keeps this
 * class subscribed to the core service only while the list is non-empty and the service is
 * started. bindPlayerContainer supplies the core service. addObserver and removeObserver switch
 * the subscription when the list changes between empty and non-empty. onStop and onStart drop and
 * restore it without touching the list.
 */
package com.galrator.tv.yst.video.service

import com.galrator.tv.yst.player.facade.IPlayProgressObserver
import java.util.LinkedList
import tv.danmaku.biliplayerv2.PlayerContainer
import tv.danmaku.biliplayerv2.PlayerSharingBundle
import tv.danmaku.biliplayerv2.collection.Collections
import tv.danmaku.biliplayerv2.service.IPlayerCoreService
import tv.danmaku.biliplayerv2.service.IProgressObserver

class ProgressObserverDispatcher : ServiceDefaults, IProgressObserver {
    private val observers = Collections.safeIteratorList(LinkedList<IPlayProgressObserver>())
    private var coreService: IPlayerCoreService? = null
    /**
     * Prevents this listener from being added twice; every unregister clears it.
     */
    private var progressListening = false

    private fun registerProgressListener() {
        if (!progressListening) {
            progressListening = true
            coreService?.addProgressListener(this)
        }
    }

    private fun unregisterProgressListener() {
        coreService?.removeProgressListener(this)
        progressListening = false
    }

    fun removeObserver(observer: IPlayProgressObserver) {
        observers.remove(observer)
        if (observers.isEmpty()) {
            unregisterProgressListener()
        }
    }

    fun addObserver(observer: IPlayProgressObserver) {
        // Checked before the add, so registering happens only when the list goes from zero to one
        // observer.
        if (observers.isEmpty()) {
            registerProgressListener()
        }
        observers.add(observer)
    }

    override fun bindPlayerContainer(playerContainer: PlayerContainer) {
        this.coreService = playerContainer.playerCoreService
    }

    override fun onProgressChanged(position: Int, duration: Int, bufferPercent: Float) {
        // Ticks with a negative position or a zero duration are dropped; for example position 0
        // with duration 0 reaches no observer. bufferPercent is not forwarded.
        if (position >= 0 && duration > 0) {
            observers.forEach { it.onProgressUpdate(position.toLong(), duration.toLong()) }
        }
    }

    /**
     * Observers are kept; onStart registers again if any remain.
     */
    override fun onStop() {
        unregisterProgressListener()
    }

    override fun onStart(bundle: PlayerSharingBundle?) {
        if (!observers.isEmpty()) {
            registerProgressListener()
        }
    }
}
