/*
 * Shows the current time in the fragment's time text and then reposts itself on the fragment's
 * handler every five seconds.
 */
package com.galrator.tv.yst.util

import com.galrator.tv.yst.ui.main.MainFragment
import java.util.Date

class ClockTickTask(private val fragment: MainFragment) : Runnable {
    override fun run() {
        fragment.timeText?.text = fragment.timeFormat.format(Date())
        fragment.handler?.postDelayed(this, 5000)
    }
}
