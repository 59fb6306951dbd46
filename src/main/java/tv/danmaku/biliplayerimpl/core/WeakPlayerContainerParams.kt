/*
 * Exposes player container settings to the core through IMediaPlayParams while holding the
 * container only weakly, so this shared object does not keep the container alive. attachByShared
 * replaces the reference and detachByShared clears it. Once the reference is cleared or the
 * container is collected, both flag queries return false.
 */
package tv.danmaku.biliplayerimpl.core

import java.lang.ref.WeakReference
import tv.danmaku.biliplayerv2.IPlayerContainer
import tv.danmaku.biliplayerv2.PlayerContainer
import tv.danmaku.videoplayer.core.api.IMediaPlayAdapterFactory
import tv.danmaku.videoplayer.core.api.IMediaPlayParams
import tv.danmaku.videoplayer.core.api.share.SharableObject
import tv.danmaku.videoplayer.coreV2.DefaultMediaPlayAdapterFactory

class WeakPlayerContainerParams(playerContainer: PlayerContainer) : SharableObject<PlayerContainer>(), IMediaPlayParams {

    private var playerContainerRef: WeakReference<PlayerContainer>? = WeakReference(playerContainer)

    override fun attachByShared(params: PlayerContainer) {
        playerContainerRef = WeakReference(params)
    }

    override fun detachByShared() {
        playerContainerRef = null
    }

    override fun disableShutdownByOthers(): Boolean {
        // Gives false when the container, its params or its config is null.
        return (playerContainerRef?.get() as IPlayerContainer?)?.playerParams?.config?.disallowPlayerCoreShutdownByOthers
                ?: false
    }

    override fun externalRender(): Boolean {
        return (playerContainerRef?.get() as IPlayerContainer?)?.renderContainerService?.useExternalRender()
                ?: false
    }

    override fun mediaPlayAdapterFactory(): IMediaPlayAdapterFactory {
        // Returns a new DefaultMediaPlayAdapterFactory on every call, and this does not depend on
        // the container reference.
        return DefaultMediaPlayAdapterFactory()
    }
}
