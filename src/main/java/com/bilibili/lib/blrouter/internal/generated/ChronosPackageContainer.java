package com.bilibili.lib.blrouter.internal.generated;

import com.bilibili.common.chronoscommon.ChronosSettingsFragment;
import com.bilibili.lib.blrouter.BootStrapMode;
import com.bilibili.lib.blrouter.internal.BuiltInKt;
import com.bilibili.lib.blrouter.internal.Registry;
import com.bilibili.lib.blrouter.internal.module.ModuleContainer;
import com.bilibili.lib.blrouter.internal.module.ModuleData;
import com.bilibili.lib.blrouter.model.RouteBean;

import java.util.Collections;

class ChronosPackageContainer extends ModuleContainer {

    ChronosPackageContainer() {
        super(new ModuleData("_c0c41e3ef2d0f341ce7ca138f4a0f11e01ca1dc1", BootStrapMode.ON_INIT, 0, BuiltInKt.emptyAttributesArray(), Collections.emptyList()));
    }

    @Override
    public void onRegister(Registry registry) {
        // The host is only "debugger", and "chronos" belongs to the path "/chronos/package". These
        // RouteBean parts come from splitting the URL at the first slash after the host.
        registry.registerRoutes(BuiltInKt.routesBean("bilibili://debugger/chronos/package", new RouteBean[]{new RouteBean(new String[]{"bilibili"}, "debugger", "/chronos/package")}, com.bilibili.lib.blrouter.Runtime.NATIVE, BuiltInKt.emptyAttributesArray(), BuiltInKt.emptyArrayProvider(), BuiltInKt.stubLauncherProvider(), () -> ChronosSettingsFragment.class, this));
    }
}
