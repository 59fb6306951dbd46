/*
 * Deferred task that plays the card most recently set on the activity; it does nothing if no card
 * is set or the activity was collected.
 */
package com.galrator.tv.yst.ui.continuous.activity

import com.galrator.tv.yst.api.AutoPlayCard
import java.lang.ref.WeakReference

class AutoPlayRunnable(private val activityRef: WeakReference<FeedActivityV2>) : Runnable {
    private var autoPlayCard: AutoPlayCard? = null


    fun setAutoPlayCard(card: AutoPlayCard?) {
        this.autoPlayCard = card
    }

    override fun run() {
        autoPlayCard?.let { activityRef.get()?.playCard(it) }
    }

}
