/*
 * Provides a base presenter typed on a concrete params subclass. attach must run first, supplying
 * the host activity and player that the other members rely on. bindService binds the host to
 * serviceClass, and the shared connection forwards connect and disconnect to the subclass hooks.
 * updateParams and switchParams cast their arguments to P and pass them on. release unbinds
 * through the same connection.
 */
package com.vallevan.projection

import android.app.Activity
import android.app.Service
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import androidx.fragment.app.FragmentActivity
import com.galrator.tv.yst.player.transition.IVideoPlayer
import java.lang.ref.WeakReference

/**
 * Description: 投屏基础类
 */
abstract class ProjectionPresenter<P : ProjectionParams>(override var params: P) : ProjectionCallbacks {

    /**
     * Null before attach and after a successful release; bindService and release do nothing while
     * it is null.
     */
    var host: FragmentActivity? = null
        private set

    /**
     * Reading this before attach throws UninitializedPropertyAccessException, so callers check
     * hasPlayer first; the player getter below has the same requirement.
     */
    lateinit var mPlayer: IVideoPlayer

    /**
     * Changes only through setBound; the connection callbacks do not update it.
     */
    private var bound = false
    open val isBound: Boolean
        get() = bound

    protected abstract val serviceClass: Class<out Service>

    protected abstract fun onParamsUpdated(params: P, start: Boolean)

    protected abstract fun onParamsSwitched(old: P, new: P)

    protected open fun onAttach(host: Activity, player: IVideoPlayer) {}

    fun dispatchEvent(event: Int, vararg data: Any) {
        params.dispatchEvent(event, *data)
    }

    fun attach(host: FragmentActivity, player: IVideoPlayer) {
        this.host = host
        this.mPlayer = player
        this.mPlayerWr = WeakReference(mPlayer)
        onAttach(host, player)
    }

    fun hasPlayer(): Boolean {
        return ::mPlayer.isInitialized
    }

    fun hasPlayerRef(): Boolean {
        return ::mPlayerWr.isInitialized
    }

    lateinit var mPlayerWr: WeakReference<IVideoPlayer>

    /** mPlayer under the name the presenters read it by. */
    val player: IVideoPlayer
        get() = mPlayer

    /** mPlayerWr, null before attach (the presenters read it by this name). */
    val playerRef: WeakReference<IVideoPlayer>?
        get() = if (hasPlayerRef()) mPlayerWr else null

    //绑定服务时调用
    protected open fun onServiceConnected2(binder: IBinder) {

    }

    /**
     * A single instance is kept so that release can unbind with the same object passed to
     * bindService.
     */
    private val connection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            this@ProjectionPresenter.onServiceConnected2(service)
        }

        override fun onServiceDisconnected(name: ComponentName) {
            this@ProjectionPresenter.onServiceDisconnected2()
        }
    }

    //解绑服务时调用
    protected abstract fun onServiceDisconnected2()

    override fun bindService(start: Boolean, stop: Boolean) {
        host?.let {
            val intent = Intent(it, serviceClass)
            // BIND_AUTO_CREATE creates the service if it is not running, and BIND_IMPORTANT marks
            // the binding as important to the client.
            it.bindService(intent, connection, Context.BIND_AUTO_CREATE or Context.BIND_IMPORTANT)
        }
    }

    override fun setBound(bound: Boolean) {
        this.bound = bound
    }

    override fun updateParams(params: ProjectionParams, first: Boolean) {
        // The cast to P is unchecked under erasure, so a params object of another subclass fails
        // only where the subclass uses P-specific members.
        onParamsUpdated(params as P, first)
    }

    override fun switchParams(old: ProjectionParams, new: ProjectionParams) {
        onParamsSwitched(old as P, new as P)
    }

    override fun release(activityDestroy: Boolean) {
        try {
            // unbindService throws if this connection is not registered; the catch swallows that,
            // and host is cleared only when the unbind succeeds.
            host?.unbindService(connection)
            host = null
        } catch (e: Exception) {
        }
    }
}
