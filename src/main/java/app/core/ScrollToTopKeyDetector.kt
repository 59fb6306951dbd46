/*
 * Shows a short scroll-to-top toast on the third D-pad up press in a row, each coming within 500
 * ms of the one before.
 */
package app.core

import android.os.SystemClock
import android.view.KeyEvent
import com.galrator.tv.yst.R
import com.vallevan.lib.util.asShortToastShown
import com.vallevan.lib.util.res2String

object ScrollToTopKeyDetector {
    private var lastKeyTime: Long = 0
    private var keyPressCount: Int = 0

    fun onKeyEvent(event: KeyEvent?) {
        if (event == null) return

        if (event.keyCode == KeyEvent.KEYCODE_DPAD_UP && event.action == KeyEvent.ACTION_DOWN) {
            var interval = 500L
            // Presses at 0, 300 and 700 ms count 1, 2, 3; any gap over 500 ms resets to 1.
            if (!(lastKeyTime == 0L || SystemClock.elapsedRealtime() - lastKeyTime > interval)) {
                keyPressCount++
            } else {
                keyPressCount = 1
            }

            lastKeyTime = SystemClock.elapsedRealtime()

            if (keyPressCount == 3) {
                res2String(R.string.main_scroll_to_top).asShortToastShown()
            }
        }
    }
}
