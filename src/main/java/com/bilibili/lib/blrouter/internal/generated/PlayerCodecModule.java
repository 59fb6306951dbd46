/*
 * Calls registry.deferred() and then registers two player services under the name "default": codec
 * capabilities backed by CodecCapabilitiesImpl and a player init module backed by
 * PlayerInitModule. The module uses ON_INIT bootstrap mode with no attributes or dependencies.
 */
package com.bilibili.lib.blrouter.internal.generated;

import com.bilibili.lib.blrouter.BootStrapMode;
import com.bilibili.lib.blrouter.internal.BuiltInKt;
import com.bilibili.lib.blrouter.internal.Registry;
import com.bilibili.lib.blrouter.internal.module.ModuleContainer;
import com.bilibili.lib.blrouter.internal.module.ModuleData;

import java.util.Collections;

import tv.danmaku.videoplayer.core.api.media.ICodecCapabilities;
import tv.danmaku.videoplayer.core.api.media.IPlayerInitModule;
import tv.danmaku.videoplayer.core.media.CodecCapabilitiesImpl;
import tv.danmaku.videoplayer.core.media.PlayerInitModule;

class PlayerCodecModule extends ModuleContainer {

    PlayerCodecModule() {
        super(new ModuleData("_61564d488939e64d61d34299b59a30f60b754b71", BootStrapMode.ON_INIT, 0, BuiltInKt.emptyAttributesArray(), Collections.emptyList()));
    }

    @Override
    public void onRegister(Registry registry) {
        registry.deferred();
        // Both services wrap their factory lambda in singletonProvider before passing it to
        // modularProvider, unlike the bare lambdas that other modules in this package pass.
        registry.registerService(ICodecCapabilities.class, "default", BuiltInKt.modularProvider(BuiltInKt.singletonProvider(() -> new CodecCapabilitiesImpl()), this));
        registry.registerService(IPlayerInitModule.class, "default", BuiltInKt.modularProvider(BuiltInKt.singletonProvider(() -> new PlayerInitModule()), this));
    }
}
