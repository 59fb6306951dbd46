package com.bilibili.lib.blrouter.internal.generated;

import com.bilibili.lib.blrouter.BootStrapMode;
import com.bilibili.lib.blrouter.ModuleApi;
import com.bilibili.lib.blrouter.internal.BuiltInKt;
import com.bilibili.lib.blrouter.internal.Registry;
import com.bilibili.lib.blrouter.internal.ServiceCentral;
import com.bilibili.lib.blrouter.internal.module.ModuleContainer;
import com.bilibili.lib.blrouter.internal.module.ModuleData;
import com.bilibili.lib.blrouter.model.RouteBean;
import com.galrator.tv.yst.ui.continuous.activity.CtsActivity;
import com.galrator.tv.yst.ui.continuous.activity.FeedActivityV2;
import com.galrator.tv.yst.ui.continuous.smartchannel.SmartChannelActivity;
import com.vallevan.cts.YstctsModule;

import java.util.Collections;

/**
 * Container for the "ystcts" module: continuous play, the followed-uploaders feed and the smart
 * channel.
 */
class ContinuousContainer extends ModuleContainer {

    ContinuousContainer() {
        super(new ModuleData("ystcts", BootStrapMode.ON_INIT, 0, BuiltInKt.emptyAttributesArray(), Collections.emptyList()));
    }

    @Override
    public ModuleApi constructModule(ServiceCentral central) {
        return new YstctsModule();
    }

    @Override
    public void onRegister(Registry registry) {
        registry.registerRoutes(BuiltInKt.routesBean("yst://com.galrator.tv.yst/continuous", new RouteBean[]{new RouteBean(new String[]{"yst"}, "com.galrator.tv.yst", "/continuous")}, com.bilibili.lib.blrouter.Runtime.NATIVE, BuiltInKt.emptyAttributesArray(), BuiltInKt.emptyArrayProvider(), BuiltInKt.stubLauncherProvider(), () -> CtsActivity.class, this));
        registry.registerRoutes(BuiltInKt.routesBean("yst://com.galrator.tv.yst/feed", new RouteBean[]{new RouteBean(new String[]{"yst"}, "com.galrator.tv.yst", "/feed")}, com.bilibili.lib.blrouter.Runtime.NATIVE, BuiltInKt.emptyAttributesArray(), BuiltInKt.emptyArrayProvider(), BuiltInKt.stubLauncherProvider(), () -> FeedActivityV2.class, this));
        registry.registerRoutes(BuiltInKt.routesBean("yst://com.galrator.tv.yst/smartchannel", new RouteBean[]{new RouteBean(new String[]{"yst"}, "com.galrator.tv.yst", "/smartchannel")}, com.bilibili.lib.blrouter.Runtime.NATIVE, BuiltInKt.emptyAttributesArray(), BuiltInKt.emptyArrayProvider(), BuiltInKt.stubLauncherProvider(), () -> SmartChannelActivity.class, this));
    }
}
