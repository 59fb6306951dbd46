/*
 * Declares a module container that registers three services under the name "default": an
 * application state provider built from ResumeStateProvider, and the Application object from
 * AppInitializer, which is also reused as the Context service. Its module descriptor sets ON_INIT
 * bootstrap mode and passes empty attributes and dependencies.
 */
package com.bilibili.lib.blrouter.internal.generated;

import android.app.Application;
import android.content.Context;

import com.bilibili.lib.blrouter.BootStrapMode;
import com.bilibili.lib.blrouter.ModularProvider;
import com.bilibili.lib.blrouter.internal.BuiltInKt;
import com.bilibili.lib.blrouter.internal.Registry;
import com.bilibili.lib.blrouter.internal.module.ModuleContainer;
import com.bilibili.lib.blrouter.internal.module.ModuleData;
import com.galrator.tv.yst.AppInitializer;
import com.galrator.tv.yst.ResumeStateProvider;
import com.galrator.tv.yst.util.IApplicationStateProvider;

import java.util.Collections;

class AppStateModule extends ModuleContainer {

    AppStateModule() {
        super(new ModuleData("_a1460310d8cd1e5c578d573677e2ec7f41d1d650", BootStrapMode.ON_INIT, 0, BuiltInKt.emptyAttributesArray(), Collections.emptyList()));
    }

    @Override
    public void onRegister(Registry registry) {
        // This call comes before any service is registered, as it does in every module in this
        // package that registers services.
        registry.deferred();
        // Nothing wraps this lambda in singletonProvider, and the lambda builds a new
        // ResumeStateProvider each time it runs.
        registry.registerService(IApplicationStateProvider.class, "default", BuiltInKt.modularProvider(() -> new ResumeStateProvider(), this));
        // One provider serves both the Application and the Context service
        final ModularProvider app = BuiltInKt.modularProvider(() -> AppInitializer.getApplication(), this);
        registry.registerService(Application.class, "default", app);
        registry.registerService(Context.class, "default", app);
    }
}
