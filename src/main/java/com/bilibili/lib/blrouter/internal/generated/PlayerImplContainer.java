package com.bilibili.lib.blrouter.internal.generated;

import com.bilibili.lib.blrouter.BootStrapMode;
import com.bilibili.lib.blrouter.internal.BuiltInKt;
import com.bilibili.lib.blrouter.internal.Registry;
import com.bilibili.lib.blrouter.internal.module.ModuleContainer;
import com.bilibili.lib.blrouter.internal.module.ModuleData;

import java.util.Collections;

import tv.danmaku.biliplayerimpl.BiliPlayerImplService;
import tv.danmaku.biliplayerv2.playerimpl.IBiliPlayerImplService;

/**
 * The player module ("player"): the service that builds player containers, which IPlayerContainer looks up as "default".
 */
class PlayerImplContainer extends ModuleContainer {

    PlayerImplContainer() {
        super(new ModuleData("player", BootStrapMode.ON_INIT, 0, BuiltInKt.emptyAttributesArray(), Collections.emptyList()));
    }

    @Override
    public void onRegister(Registry registry) {
        registry.deferred();
        registry.registerService(IBiliPlayerImplService.class, "default",
                BuiltInKt.modularProvider(BuiltInKt.singletonProvider(() -> new BiliPlayerImplService()), this));
    }
}
