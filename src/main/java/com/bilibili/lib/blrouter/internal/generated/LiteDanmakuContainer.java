package com.bilibili.lib.blrouter.internal.generated;

import com.bilibili.lib.blrouter.BootStrapMode;
import com.bilibili.lib.blrouter.internal.BuiltInKt;
import com.bilibili.lib.blrouter.internal.Registry;
import com.bilibili.lib.blrouter.internal.module.ModuleContainer;
import com.bilibili.lib.blrouter.internal.module.ModuleData;
import com.example.tv_danmaku.impl.DanmakuImpl;

import tv.danmaku.biliplayerv2.service.chronos.lite.IOpenLiteDanmakuService;

import java.util.Collections;

/**
 * Container for the "tv_danmaku" module: the lite danmaku service that the player's
 * LiteDanmakuService forwards to. Each player gets its own instance.
 */
class LiteDanmakuContainer extends ModuleContainer {

    LiteDanmakuContainer() {
        super(new ModuleData("tv_danmaku", BootStrapMode.ON_INIT, 0, BuiltInKt.emptyAttributesArray(), Collections.emptyList()));
    }

    @Override
    public void onRegister(Registry registry) {
        registry.deferred();
        registry.registerService(IOpenLiteDanmakuService.class, "default", BuiltInKt.modularProvider(() -> new DanmakuImpl(), this));
    }
}
