package com.bilibili.lib.blrouter.internal.generated;

import app.core.NirvanaServiceImpl;

import com.bilibili.lib.blrouter.BootStrapMode;
import com.bilibili.lib.blrouter.internal.BuiltInKt;
import com.bilibili.lib.blrouter.internal.Registry;
import com.bilibili.lib.blrouter.internal.module.ModuleContainer;
import com.bilibili.lib.blrouter.internal.module.ModuleData;
import com.bilibili.lib.nirvana.api.NirvanaService;

import java.util.Collections;

/**
 * Container for the "nirvana" module: the cast client service (DIDL metadata, media controllers)
 * that the projection helpers and the renderer look up.
 */
class NirvanaContainer extends ModuleContainer {

    NirvanaContainer() {
        super(new ModuleData("nirvana", BootStrapMode.ON_INIT, 0, BuiltInKt.emptyAttributesArray(), Collections.emptyList()));
    }

    @Override
    public void onRegister(Registry registry) {
        registry.deferred();
        registry.registerService(NirvanaService.class, "default", BuiltInKt.modularProvider(BuiltInKt.singletonProvider(() -> new NirvanaServiceImpl()), this));
    }
}
