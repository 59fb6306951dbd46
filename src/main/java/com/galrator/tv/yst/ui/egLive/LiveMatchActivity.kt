/*
 * Declares onIntentRestart, through which an activity can be handed a new intent that may be null.
 */
package com.galrator.tv.yst.ui.egLive

import android.content.Intent

interface LiveMatchActivity {
    fun onIntentRestart(intent: Intent?)
}
