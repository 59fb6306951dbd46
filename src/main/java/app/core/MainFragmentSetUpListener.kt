/*
 * When setup completes, shows the tab bubble on the main fragment if the weak reference still
 * holds it; otherwise it does nothing.
 */
package app.core

import com.galrator.tv.yst.ui.main.MainFragment
import com.galrator.tv.yst.util.SetUpListener
import java.lang.ref.WeakReference

class MainFragmentSetUpListener(private val weakReference: WeakReference<MainFragment>): SetUpListener {
    override fun onSetUpComplete() {
        val mainFragment = weakReference.get()
        mainFragment?.showBubbleAtTab()
    }
}
