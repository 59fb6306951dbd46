/*
 * Declares the module named "ystvideo", which supplies a VideoModule as its module API. After
 * calling registry.deferred(), it registers six player-related services under the name "default".
 * Each service interface is paired with one implementing class built by a lambda, and this
 * container is passed to modularProvider alongside it.
 */
package com.bilibili.lib.blrouter.internal.generated;

import app.core.CompatiblePlayerImpl;
import app.core.TripleInterfaceImpl;
import app.core.TvVideoPlayer;
import app.core.VideoBuyResultHandler;

import com.bilibili.lib.blrouter.BootStrapMode;
import com.bilibili.lib.blrouter.ModuleApi;
import com.bilibili.lib.blrouter.internal.BuiltInKt;
import com.bilibili.lib.blrouter.internal.Registry;
import com.bilibili.lib.blrouter.internal.ServiceCentral;
import com.bilibili.lib.blrouter.internal.module.ModuleContainer;
import com.bilibili.lib.blrouter.internal.module.ModuleData;
import com.galrator.tv.yst.player.base.IPlayerController;
import com.galrator.tv.yst.player.facade.ICompatiblePlayer;
import com.galrator.tv.yst.player.menu.MenuClassProvider;
import com.galrator.tv.yst.player.transition.IVideoPlayer;
import com.galrator.tv.yst.player.utils.HandleVideoBuyService;
import com.galrator.tv.yst.video.VideoModule;
import com.galrator.tv.yst.video.controller.PlayerFragment;
import com.galrator.tv.yst.video.ui.menudata.MenuDataRegistry;

import java.util.Collections;

import tv.danmaku.biliplayerv2.service.chronos.ITripleInterface;

class Ystvideo extends ModuleContainer {

    Ystvideo() {
        super(new ModuleData("ystvideo", BootStrapMode.ON_INIT, 0, BuiltInKt.emptyAttributesArray(), Collections.emptyList()));
    }

    @Override
    public ModuleApi constructModule(ServiceCentral central) {
        return new VideoModule();
    }

    @Override
    public void onRegister(Registry registry) {
        registry.deferred();
        // Only ITripleInterface is wrapped in singletonProvider. The five services below pass bare
        // lambdas that build a fresh object whenever they run.
        registry.registerService(ITripleInterface.class, "default", BuiltInKt.modularProvider(BuiltInKt.singletonProvider(() -> new TripleInterfaceImpl()), this));
        registry.registerService(HandleVideoBuyService.class, "default", BuiltInKt.modularProvider(() -> new VideoBuyResultHandler(), this));
        registry.registerService(MenuClassProvider.class, "default", BuiltInKt.modularProvider(() -> new MenuDataRegistry(), this));
        // Each run of this lambda constructs a separate PlayerFragment, and nothing in this method
        // caches it.
        registry.registerService(IPlayerController.class, "default", BuiltInKt.modularProvider(() -> new PlayerFragment(), this));
        registry.registerService(IVideoPlayer.class, "default", BuiltInKt.modularProvider(() -> new TvVideoPlayer(), this));
        registry.registerService(ICompatiblePlayer.class, "default", BuiltInKt.modularProvider(() -> new CompatiblePlayerImpl(), this));
    }
}
