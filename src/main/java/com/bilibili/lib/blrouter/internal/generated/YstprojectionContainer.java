package com.bilibili.lib.blrouter.internal.generated;

import app.core.ProjectionHelper2;

import com.bilibili.lib.blrouter.BootStrapMode;
import com.bilibili.lib.blrouter.ModuleApi;
import com.bilibili.lib.blrouter.internal.BuiltInKt;
import com.bilibili.lib.blrouter.internal.Registry;
import com.bilibili.lib.blrouter.internal.ServiceCentral;
import com.bilibili.lib.blrouter.internal.module.ModuleContainer;
import com.bilibili.lib.blrouter.internal.module.ModuleData;
import com.bilibili.lib.blrouter.model.RouteBean;
import com.bilibili.lib.nirvana.dmr.ProjectionLauncher;
import com.galrator.tv.yst.projection.IProjectionHelper;
import com.galrator.tv.yst.projection.ProjectionScreenServiceResolver;
import com.vallevan.lib.tribe.CloudProjectionLauncher;
import com.vallevan.projection.ProjectionPlayerActivityV2;
import com.vallevan.projection.YstProjectionModule;
import com.vallevan.projection.remote.DefaultCloudProjectionLauncher;
import com.vallevan.projection.service.DlnaProjectionLauncher;
import com.vallevan.projection.service.ProjectionScreenServiceResolverImpl;

import java.util.Collections;

/**
 * Container for the "ystprojection" module: the projection player route and the services that
 * cast senders and the projection screen look up.
 */
class YstprojectionContainer extends ModuleContainer {

    YstprojectionContainer() {
        super(new ModuleData("ystprojection", BootStrapMode.ON_INIT, 0, BuiltInKt.emptyAttributesArray(), Collections.emptyList()));
    }

    @Override
    public ModuleApi constructModule(ServiceCentral central) {
        return new YstProjectionModule();
    }

    @Override
    public void onRegister(Registry registry) {
        registry.deferred();
        registry.registerService(IProjectionHelper.class, "default", BuiltInKt.modularProvider(BuiltInKt.singletonProvider(() -> new ProjectionHelper2()), this));
        registry.registerService(ProjectionScreenServiceResolver.class, "default", BuiltInKt.modularProvider(BuiltInKt.singletonProvider(() -> new ProjectionScreenServiceResolverImpl()), this));
        registry.registerService(CloudProjectionLauncher.class, "default", BuiltInKt.modularProvider(() -> DefaultCloudProjectionLauncher.INSTANCE, this));
        registry.registerService(ProjectionLauncher.class, "default", BuiltInKt.modularProvider(() -> new DlnaProjectionLauncher(), this));
        registry.registerRoutes(BuiltInKt.routesBean("yst://com.galrator.tv.yst/projectionv2", new RouteBean[]{new RouteBean(new String[]{"yst"}, "com.galrator.tv.yst", "/projectionv2")}, com.bilibili.lib.blrouter.Runtime.NATIVE, BuiltInKt.emptyAttributesArray(), BuiltInKt.emptyArrayProvider(), BuiltInKt.stubLauncherProvider(), () -> ProjectionPlayerActivityV2.class, this));
    }
}
