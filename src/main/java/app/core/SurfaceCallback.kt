/*
 * Passes surface size changes to a VipGuidePresenter held through a weak reference, so this
 * callback does not keep the presenter alive. Once the presenter is collected, changes are
 * ignored. Creation and destruction do nothing.
 */
package app.core

import android.view.SurfaceHolder
import android.view.SurfaceView
import java.lang.ref.WeakReference

class SurfaceCallback(
    private val wrMask: WeakReference<VipGuidePresenter>,
    private val surfaceView: SurfaceView?,
) : SurfaceHolder.Callback {
    override fun surfaceCreated(holder: SurfaceHolder) {}

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        wrMask.get()?.postCoverLayout(surfaceView)
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {}
}
