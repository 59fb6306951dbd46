package com.bilibili.lib.blrouter.internal.generated;

import com.bilibili.lib.blrouter.BootStrapMode;
import com.bilibili.lib.blrouter.ModuleApi;
import com.bilibili.lib.blrouter.internal.BuiltInKt;
import com.bilibili.lib.blrouter.internal.Registry;
import com.bilibili.lib.blrouter.internal.ServiceCentral;
import com.bilibili.lib.blrouter.internal.module.ModuleContainer;
import com.bilibili.lib.blrouter.internal.module.ModuleData;
import com.bilibili.lib.blrouter.model.RouteBean;
import com.galrator.tv.yst.ui.main.content.DynamicFragment;
import com.galrator.tv.yst.ui.main.content.IndividuationFragment;
import com.galrator.tv.yst.ui.main.content.MainFeedFragment;
import com.galrator.tv.yst.ui.main.content.MainOtherFragment;
import com.galrator.tv.yst.ui.main.content.MainRecommendFragment;
import com.galrator.tv.yst.ui.main.content.OGVV2Fragment;
import com.galrator.tv.yst.ui.main.content.SeeEveryActivity;
import com.galrator.tv.yst.ui.main.content.SmartChannelTabFragment;
import com.galrator.tv.yst.ui.main.content.VipTabFragment;
import com.galrator.tv.yst.ui.main.content.dynamicview.NewDynamicFragment;
import com.galrator.tv.yst.ui.main.content.esport.EsportFragment;
import com.galrator.tv.yst.ui.main.content.ogv.OGVV3Fragment;
import com.galrator.tv.yst.ui.main.hot.MainHotFragment;
import com.vallevan.tab.TabModule;

import java.util.Collections;

class Ysttab extends ModuleContainer {

    Ysttab() {
        // The module name is a plain word, not one of the underscore-prefixed identifiers the
        // other containers in this package pass. Bootstrap mode is ON_INIT, with no attributes or
        // dependencies.
        super(new ModuleData("ysttab", BootStrapMode.ON_INIT, 0, BuiltInKt.emptyAttributesArray(), Collections.emptyList()));
    }

    @Override
    public ModuleApi constructModule(ServiceCentral central) {
        return new TabModule();
    }

    /**
     * Each route's first argument is its RouteBean's scheme, host and path joined, e.g. "yst" +
     * "://" + "com.galrator.tv.yst" + "/main/feed". Edit both together or the pair disagrees.
     * Every route uses the NATIVE runtime, empty attributes and the stub launcher. Each names its
     * target class only inside a lambda, so the class is referenced only when that lambda runs.
     */
    @Override
    public void onRegister(Registry registry) {
        // /main/dynamic/new and /main/dynamic on the next line are two separate registrations with
        // different targets, NewDynamicFragment and DynamicFragment. Editing one leaves the other
        // unchanged.
        registry.registerRoutes(BuiltInKt.routesBean("yst://com.galrator.tv.yst/main/dynamic/new", new RouteBean[]{new RouteBean(new String[]{"yst"}, "com.galrator.tv.yst", "/main/dynamic/new")}, com.bilibili.lib.blrouter.Runtime.NATIVE, BuiltInKt.emptyAttributesArray(), BuiltInKt.emptyArrayProvider(), BuiltInKt.stubLauncherProvider(), () -> NewDynamicFragment.class, this));
        registry.registerRoutes(BuiltInKt.routesBean("yst://com.galrator.tv.yst/main/dynamic", new RouteBean[]{new RouteBean(new String[]{"yst"}, "com.galrator.tv.yst", "/main/dynamic")}, com.bilibili.lib.blrouter.Runtime.NATIVE, BuiltInKt.emptyAttributesArray(), BuiltInKt.emptyArrayProvider(), BuiltInKt.stubLauncherProvider(), () -> DynamicFragment.class, this));
        // The path reads /main/individual while the target is IndividuationFragment. Because the
        // path and class name are worded differently, search by the path string to find this
        // route.
        registry.registerRoutes(BuiltInKt.routesBean("yst://com.galrator.tv.yst/main/individual", new RouteBean[]{new RouteBean(new String[]{"yst"}, "com.galrator.tv.yst", "/main/individual")}, com.bilibili.lib.blrouter.Runtime.NATIVE, BuiltInKt.emptyAttributesArray(), BuiltInKt.emptyArrayProvider(), BuiltInKt.stubLauncherProvider(), () -> IndividuationFragment.class, this));
        // The feed, other and recommend tabs follow, and each of their target classes is in the
        // ui.main.content package.
        registry.registerRoutes(BuiltInKt.routesBean("yst://com.galrator.tv.yst/main/feed", new RouteBean[]{new RouteBean(new String[]{"yst"}, "com.galrator.tv.yst", "/main/feed")}, com.bilibili.lib.blrouter.Runtime.NATIVE, BuiltInKt.emptyAttributesArray(), BuiltInKt.emptyArrayProvider(), BuiltInKt.stubLauncherProvider(), () -> MainFeedFragment.class, this));
        registry.registerRoutes(BuiltInKt.routesBean("yst://com.galrator.tv.yst/main/other", new RouteBean[]{new RouteBean(new String[]{"yst"}, "com.galrator.tv.yst", "/main/other")}, com.bilibili.lib.blrouter.Runtime.NATIVE, BuiltInKt.emptyAttributesArray(), BuiltInKt.emptyArrayProvider(), BuiltInKt.stubLauncherProvider(), () -> MainOtherFragment.class, this));
        registry.registerRoutes(BuiltInKt.routesBean("yst://com.galrator.tv.yst/main/recommend", new RouteBean[]{new RouteBean(new String[]{"yst"}, "com.galrator.tv.yst", "/main/recommend")}, com.bilibili.lib.blrouter.Runtime.NATIVE, BuiltInKt.emptyAttributesArray(), BuiltInKt.emptyArrayProvider(), BuiltInKt.stubLauncherProvider(), () -> MainRecommendFragment.class, this));
        // ogv_v2 targets OGVV2Fragment from the content package, while ogv_v3 below targets
        // OGVV3Fragment from content.ogv. Both routes are registered side by side.
        registry.registerRoutes(BuiltInKt.routesBean("yst://com.galrator.tv.yst/main/ogv_v2", new RouteBean[]{new RouteBean(new String[]{"yst"}, "com.galrator.tv.yst", "/main/ogv_v2")}, com.bilibili.lib.blrouter.Runtime.NATIVE, BuiltInKt.emptyAttributesArray(), BuiltInKt.emptyArrayProvider(), BuiltInKt.stubLauncherProvider(), () -> OGVV2Fragment.class, this));
        // This is the only path here not under /main, and it is written in mixed case as
        // seeEveryday. Its target class is still in the content package.
        registry.registerRoutes(BuiltInKt.routesBean("yst://com.galrator.tv.yst/seeEveryday", new RouteBean[]{new RouteBean(new String[]{"yst"}, "com.galrator.tv.yst", "/seeEveryday")}, com.bilibili.lib.blrouter.Runtime.NATIVE, BuiltInKt.emptyAttributesArray(), BuiltInKt.emptyArrayProvider(), BuiltInKt.stubLauncherProvider(), () -> SeeEveryActivity.class, this));
        // smartchannel and vip_tab map to SmartChannelTabFragment and VipTabFragment. Both the URL
        // string and the RouteBean path must carry the underscore in vip_tab.
        registry.registerRoutes(BuiltInKt.routesBean("yst://com.galrator.tv.yst/main/smartchannel", new RouteBean[]{new RouteBean(new String[]{"yst"}, "com.galrator.tv.yst", "/main/smartchannel")}, com.bilibili.lib.blrouter.Runtime.NATIVE, BuiltInKt.emptyAttributesArray(), BuiltInKt.emptyArrayProvider(), BuiltInKt.stubLauncherProvider(), () -> SmartChannelTabFragment.class, this));
        registry.registerRoutes(BuiltInKt.routesBean("yst://com.galrator.tv.yst/main/vip_tab", new RouteBean[]{new RouteBean(new String[]{"yst"}, "com.galrator.tv.yst", "/main/vip_tab")}, com.bilibili.lib.blrouter.Runtime.NATIVE, BuiltInKt.emptyAttributesArray(), BuiltInKt.emptyArrayProvider(), BuiltInKt.stubLauncherProvider(), () -> VipTabFragment.class, this));
        // The target comes from the content.esport subpackage, not from content itself.
        registry.registerRoutes(BuiltInKt.routesBean("yst://com.galrator.tv.yst/main/esport", new RouteBean[]{new RouteBean(new String[]{"yst"}, "com.galrator.tv.yst", "/main/esport")}, com.bilibili.lib.blrouter.Runtime.NATIVE, BuiltInKt.emptyAttributesArray(), BuiltInKt.emptyArrayProvider(), BuiltInKt.stubLauncherProvider(), () -> EsportFragment.class, this));
        registry.registerRoutes(BuiltInKt.routesBean("yst://com.galrator.tv.yst/main/ogv_v3", new RouteBean[]{new RouteBean(new String[]{"yst"}, "com.galrator.tv.yst", "/main/ogv_v3")}, com.bilibili.lib.blrouter.Runtime.NATIVE, BuiltInKt.emptyAttributesArray(), BuiltInKt.emptyArrayProvider(), BuiltInKt.stubLauncherProvider(), () -> OGVV3Fragment.class, this));
        // This is the only target outside ui.main.content: MainHotFragment is in ui.main.hot, so
        // its import differs from the rest.
        registry.registerRoutes(BuiltInKt.routesBean("yst://com.galrator.tv.yst/main/hot", new RouteBean[]{new RouteBean(new String[]{"yst"}, "com.galrator.tv.yst", "/main/hot")}, com.bilibili.lib.blrouter.Runtime.NATIVE, BuiltInKt.emptyAttributesArray(), BuiltInKt.emptyArrayProvider(), BuiltInKt.stubLauncherProvider(), () -> MainHotFragment.class, this));
    }
}
