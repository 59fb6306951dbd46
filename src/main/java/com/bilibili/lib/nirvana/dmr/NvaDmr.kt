/*
 * Process-wide entry point for the media renderer. init builds a renderer through the routed
 * NirvanaService, wraps it with every registered remote service and a launch callback, configures
 * it and starts it. Later calls from ProjectionService bind or unbind a player controller, set a
 * session listener or ask for a link address, all through the same wrapper. init must therefore
 * run first, or reading the lateinit wrapper throws.
 */
package com.bilibili.lib.nirvana.dmr

import android.app.Application
import android.content.Context
import app.core.NvaMediaRendererWrapper
import com.bilibili.lib.blrouter.BLRouter
import com.bilibili.lib.nirvana.api.NirvanaService
import com.bilibili.lib.nirvana.api.UPnPRemoteService
import com.bilibili.lib.nirvana.dmr.link.INvaNewSessionListener

internal object NvaDmr {
    private lateinit var wrapper: NvaMediaRendererWrapper

    /**
     * Resolved on first launch only; the !! throws if BLRouter has no ProjectionLauncher
     * registered.
     */
    private val launcher by lazy {
        BLRouter.get(ProjectionLauncher::class.java)!!
    }

    fun getNvaLinkAddress(peerHost: String): String {
        return wrapper.renderer.getNvaLinkAddress(peerHost)
    }

    /**
     * @param androidVersion android版本
     */
    fun init(
        app: Application,
        uuid: String,
        friendlyName: String,
        androidVersion: Int,
        ottVersion: Int,
        channelName: String,
        support4K: Boolean,
        supportGlobalLink: Boolean,
        supportLiveDanmaku: Boolean,
        supportVideoDanmaku: Boolean,
        supportMultiSpeed: Boolean,
        supportMultiEpisode: Boolean,
        supportVideoList: Boolean,
        supportVideoCollection: Boolean,
        supportLive: Boolean,
        enableHeartBeat: Boolean
    ) {
        val nvaService = BLRouter.get(NirvanaService::class.java)!!
        val renderer = nvaService.newMediaRenderer(app, enableHeartBeat)
        // Takes every registered UPnPRemoteService implementation and drops the map keys.
        val remoteServices = BLRouter.getServices(UPnPRemoteService::class.java).all.values

        // The lambda passes context, url, title and meta unchanged to the launcher.
        wrapper = NvaMediaRendererWrapper(renderer, app, remoteServices) {
            ctx: Context,
                url: String,
                title: String,
                meta: String,
                ->
            launcher.launch(ctx, url, title, meta)
        }
        wrapper.setUuid(uuid)
        wrapper.setFriendlyName(friendlyName)
        wrapper.setVolume(androidVersion)
        wrapper.setMute(ottVersion)
        wrapper.setChannel(channelName)
        wrapper.setCapabilities(
            support4K,
            supportGlobalLink,
            supportLiveDanmaku,
            supportVideoDanmaku,
            supportMultiSpeed,
            supportMultiEpisode,
            supportVideoList,
            supportVideoCollection,
            supportLive
        )
        // Started last, after identity, channel and capabilities are set.
        wrapper.start()
    }
    fun onBindController(controller: IProjectionPlayerController) {
        wrapper.bindController(controller)
    }

    fun onClientRelease() {
        wrapper.unbindController()
    }

    fun setNewSessionListener(listener: INvaNewSessionListener) {
        wrapper.setNewSessionListener(listener)
    }
}
