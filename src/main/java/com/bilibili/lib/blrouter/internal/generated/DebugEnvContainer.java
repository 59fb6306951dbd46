package com.bilibili.lib.blrouter.internal.generated;

import com.bilibili.bilienv.BiliEnvActivity;
import com.bilibili.lib.blrouter.BootStrapMode;
import com.bilibili.lib.blrouter.internal.BuiltInKt;
import com.bilibili.lib.blrouter.internal.Registry;
import com.bilibili.lib.blrouter.internal.module.ModuleContainer;
import com.bilibili.lib.blrouter.internal.module.ModuleData;
import com.bilibili.lib.blrouter.model.RouteBean;

import java.util.Collections;

class DebugEnvContainer extends ModuleContainer {

    DebugEnvContainer() {
        super(new ModuleData("_327dcd3e6525eb32c7a6dcc4628558448f19e519", BootStrapMode.ON_INIT, 0, BuiltInKt.emptyAttributesArray(), Collections.emptyList()));
    }

    @Override
    public void onRegister(Registry registry) {
        // Unlike the bilibili-scheme routes, this route uses the yst scheme with host
        // com.galrator.tv.yst. Keep the URL string and the RouteBean parts in step.
        registry.registerRoutes(BuiltInKt.routesBean("yst://com.galrator.tv.yst/debugenv", new RouteBean[]{new RouteBean(new String[]{"yst"}, "com.galrator.tv.yst", "/debugenv")}, com.bilibili.lib.blrouter.Runtime.NATIVE, BuiltInKt.emptyAttributesArray(), BuiltInKt.emptyArrayProvider(), BuiltInKt.stubLauncherProvider(), () -> BiliEnvActivity.class, this));
    }
}
