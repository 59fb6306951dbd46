/*
 * Registers one service, ISessionInterface under the name "default", backed by SessionImpl. It
 * calls registry.deferred() first, and the module uses ON_INIT bootstrap mode.
 */
package com.bilibili.lib.blrouter.internal.generated;

import com.bilibili.lib.blrouter.BootStrapMode;
import com.bilibili.lib.blrouter.internal.BuiltInKt;
import com.bilibili.lib.blrouter.internal.Registry;
import com.bilibili.lib.blrouter.internal.module.ModuleContainer;
import com.bilibili.lib.blrouter.internal.module.ModuleData;
import com.bilibili.lib.media.resolver.resolve.connect.ISessionInterface;
import com.galrator.tv.yst.report.SessionImpl;

import java.util.Collections;

class SessionModule extends ModuleContainer {

    SessionModule() {
        super(new ModuleData("_65e6c26bfe2c9d2a596f473ec7d2897b105b44ae", BootStrapMode.ON_INIT, 0, BuiltInKt.emptyAttributesArray(), Collections.emptyList()));
    }

    @Override
    public void onRegister(Registry registry) {
        registry.deferred();
        // There is no singletonProvider wrapper here, and the lambda builds a new SessionImpl
        // every time it runs.
        registry.registerService(ISessionInterface.class, "default", BuiltInKt.modularProvider(() -> new SessionImpl(), this));
    }
}
