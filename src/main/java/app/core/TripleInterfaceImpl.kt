/*
 * Answers triple-action queries by delegating to a TripleConnectService held through a weak
 * reference that setService installs. When no service is set, or it has been collected, every
 * query returns false and the trigger does nothing.
 */
package app.core

import java.lang.ref.WeakReference
import javax.inject.Singleton
import tv.danmaku.android.log.BLog
import tv.danmaku.biliplayerv2.service.chronos.ITripleInterface

@Singleton
class TripleInterfaceImpl : ITripleInterface {

    private var serviceRef : WeakReference<TripleConnectService>? = null

    fun setService(serviceRef: WeakReference<TripleConnectService>?){
        this.serviceRef = serviceRef
    }

    override fun getIsCoined(): Boolean {
        return serviceRef?.get()?.hasCoin() ?: false
    }

    override fun getIsFavorite(): Boolean {
        return serviceRef?.get()?.hasFavorite() ?: false
    }

    override fun getIsLiked(): Boolean {
        return serviceRef?.get()?.hasLike() ?: false
    }

    override fun isTripleShowing(): Boolean {
        val serviceTmp = serviceRef?.get()
        // Passes type 2 to isShowingForType and logs the service and the result; a null result
        // counts as not showing.
        val showing = serviceTmp?.isShowingForType(2)
        BLog.i("TripleConnectShowImpl","service is $serviceTmp & showing is $showing ")
        return showing ?: false
    }

    override fun onTriggerTripleLike() {
        serviceRef?.get()?.requestTripleConnect()
    }
}
