/*
 * Declares the "ystui" router module and tells the router what it offers. The constructor
 * describes the module with ModuleData, constructModule builds its YstUiModule, and onRegister
 * fills the given Registry. onRegister first calls deferred(), then registers five services, each
 * under the name "default", and 45 NATIVE routes, all with scheme "yst" and host
 * "com.galrator.tv.yst". Each registration passes this container as its last argument. Each route
 * maps one or more paths to a screen class through a supplier lambda, so the class is only reached
 * when the supplier runs. The /main route is the only one that lists two RouteBeans.
 */
package com.bilibili.lib.blrouter.internal.generated;

import static com.bilibili.lib.blrouter.Runtime.NATIVE;
import static com.bilibili.lib.blrouter.internal.BuiltInKt.emptyArrayProvider;
import static com.bilibili.lib.blrouter.internal.BuiltInKt.emptyAttributesArray;
import static com.bilibili.lib.blrouter.internal.BuiltInKt.modularProvider;
import static com.bilibili.lib.blrouter.internal.BuiltInKt.routesBean;
import static com.bilibili.lib.blrouter.internal.BuiltInKt.singletonProvider;
import static com.bilibili.lib.blrouter.internal.BuiltInKt.stubLauncherProvider;

import app.core.AccessKeyProvider;
import app.core.ImageSizeTransformer;
import app.core.MemoryTrimMonitor;
import app.core.YstUiModule;

import com.bilibili.lib.blrouter.BootStrapMode;
import com.bilibili.lib.blrouter.ModuleApi;
import com.bilibili.lib.blrouter.internal.Registry;
import com.bilibili.lib.blrouter.internal.ServiceCentral;
import com.bilibili.lib.blrouter.internal.module.ModuleContainer;
import com.bilibili.lib.blrouter.internal.module.ModuleData;
import com.bilibili.lib.blrouter.model.RouteBean;
import com.bilibili.lib.config.IAccessKey;
import com.bilibili.lib.image.ImageSizeProcessor;
import com.galrator.tv.yst.chronos.ChronosConfigActivity;
import com.galrator.tv.yst.memory.IKoomService;
import com.galrator.tv.yst.memory.IMemoryTrim;
import com.galrator.tv.yst.memory.oom.KoomServiceImpl;
import com.galrator.tv.yst.support.ad.ui.AdPlayActivity;
import com.galrator.tv.yst.ui.account.AccountActivity;
import com.galrator.tv.yst.ui.account.AccountChooseDialog;
import com.galrator.tv.yst.ui.account.LoginActivity;
import com.galrator.tv.yst.ui.account.LoginDialog;
import com.galrator.tv.yst.ui.account.ModeChangeVerifyActivity;
import com.galrator.tv.yst.ui.account.TeenagerHalfScreenActivity;
import com.galrator.tv.yst.ui.account.TeenagerTimeVerifyActivity;
import com.galrator.tv.yst.ui.account.TeenagerVerifyActivity;
import com.galrator.tv.yst.ui.area.AreaActivity;
import com.galrator.tv.yst.ui.attention.AttentionActivity;
import com.galrator.tv.yst.ui.award.AwardHalfScreenActivity;
import com.galrator.tv.yst.ui.bangumi.follow.FollowBangumiActivity;
import com.galrator.tv.yst.ui.bangumi.timetable.TimeTableActivity;
import com.galrator.tv.yst.ui.coupon.CouponActivity;
import com.galrator.tv.yst.ui.coupon.CouponViewingHalfScreenActivity;
import com.galrator.tv.yst.ui.coupon.MovieCouponDescriptionHalfScreenActivity;
import com.galrator.tv.yst.ui.egLive.EgLiveActivity;
import com.galrator.tv.yst.ui.egLive.EgLiveListActivity;
import com.galrator.tv.yst.ui.egLive.LiveMatchActivity;
import com.galrator.tv.yst.ui.egLive.NormalLiveActivity;
import com.galrator.tv.yst.ui.favorite.FavoriteActivity;
import com.galrator.tv.yst.ui.history.IViewHistory;
import com.galrator.tv.yst.ui.history.VideoHistoryActivity;
import com.galrator.tv.yst.ui.index.IndexActivity;
import com.galrator.tv.yst.ui.index.IndexCategoryRedirectInterceptor;
import com.galrator.tv.yst.ui.index.v2.ZoneIndexActivity;
import com.galrator.tv.yst.ui.index.v2.ZoneIndexRouteInterceptor;
import com.galrator.tv.yst.ui.main.MainActivity;
import com.galrator.tv.yst.ui.messagedialog.ChannelReturnVisitDialog;
import com.galrator.tv.yst.ui.messagedialog.MessageDialogActivity;
import com.galrator.tv.yst.ui.pay.PayActivity;
import com.galrator.tv.yst.ui.personal.MainMyActivity;
import com.galrator.tv.yst.ui.rank.RankLevelActivity;
import com.galrator.tv.yst.ui.search.SearchActivity;
import com.galrator.tv.yst.ui.search.defaults.HistoryQueryImpl;
import com.galrator.tv.yst.ui.setting.FeedbackActivity;
import com.galrator.tv.yst.ui.setting.PlayerDetectionActivity;
import com.galrator.tv.yst.ui.timeline.TimelineActivity;
import com.galrator.tv.yst.ui.topic.VodTopicActivity;
import com.galrator.tv.yst.ui.tribe.TribeConfigActivity;
import com.galrator.tv.yst.ui.upgrade.UpgradeActivity;
import com.galrator.tv.yst.ui.video.DetailLabelActivity;
import com.galrator.tv.yst.ui.videoPlay.VideoPlayActivity;
import com.galrator.tv.yst.ui.vip.ParamizedVipHalfScreenActivity;
import com.galrator.tv.yst.ui.vip.VipActivity;
import com.galrator.tv.yst.ui.vip.VipHalfScreenActivity;
import com.galrator.tv.yst.ui.web.WebActivity;
import com.galrator.tv.yst.ui.web.WebViewActivity;

import java.util.Collections;

/**
 * Package-private class with a package-private no-arg constructor, so only code in this package
 * can create it. It adds no fields, so all its state lives in the ModuleData handed to
 * ModuleContainer.
 */
class Ystui extends ModuleContainer {

    /**
     * Passes five values to ModuleData: the module name "ystui", the boot mode ON_INIT, a numeric
     * 0, no attributes, and an empty list. Collections.emptyList() returns a shared immutable
     * list, so nothing can add to it through this reference.
     */
    Ystui() {
        super(
            new ModuleData("ystui", BootStrapMode.ON_INIT, 0, emptyAttributesArray(), Collections.emptyList())
        );
    }

    /**
     * Ignores the ServiceCentral it is given and returns a fresh YstUiModule on every call, so any
     * caching of the module object has to happen in whatever calls this.
     */
    @Override
    public ModuleApi constructModule(final ServiceCentral serviceCentral) {
        return new YstUiModule();
    }

    /**
     * Every service and route this module offers is registered in this one method, in source
     * order. A screen or service that needs a new route or binding is added here, using the same
     * argument shape as its neighbours.
     */
    @Override
    public void onRegister(final Registry registry) {
        // deferred() is the first call on the registry, before any service or route is added. Keep
        // new registrations below it so each one follows this call, as all the existing ones do.
        registry.deferred();
        // Binds IAccessKey under the name "default". The lambda builds a new AccessKeyProvider
        // every time the supplier runs, and it is passed straight to modularProvider with no
        // singletonProvider wrapper, unlike the three services below.
        registry.registerService(
            IAccessKey.class,
            "default",
            modularProvider(() -> new AccessKeyProvider(), this)
        );
        // Same form as the IAccessKey binding: the interface is IViewHistory, the implementation
        // is HistoryQueryImpl from the search defaults package, and each run of the lambda yields
        // a new object. The name "default" is reused here because names only need to differ within
        // one interface type.
        registry.registerService(
            IViewHistory.class,
            "default",
            modularProvider(() -> new HistoryQueryImpl(), this)
        );
        // From here on, the service lambdas are wrapped in singletonProvider before
        // modularProvider. The first two bindings are not, so moving a service between the two
        // groups changes the provider chain it is registered with.
        registry.registerService(
            ImageSizeProcessor.class,
            "default",
            modularProvider(singletonProvider(() -> new ImageSizeTransformer()), this)
        );
        // IKoomService resolves to KoomServiceImpl from the memory.oom package, using the same
        // singletonProvider-then-modularProvider chain as ImageSizeProcessor.
        registry.registerService(
            IKoomService.class,
            "default",
            modularProvider(singletonProvider(() -> new KoomServiceImpl()), this)
        );
        // Last service binding: IMemoryTrim resolves to MemoryTrimMonitor, which is imported from
        // app.core rather than from the memory package that declares the interface.
        registry.registerService(
            IMemoryTrim.class,
            "default",
            modularProvider(singletonProvider(() -> new MemoryTrimMonitor()), this)
        );
        registry.registerRoutes(routesBean(
            "yst://com.galrator.tv.yst/feedback",
            new RouteBean[]{new RouteBean(
                new String[]{"yst"}
                , "com.galrator.tv.yst"
                , "/feedback")},
            NATIVE,
            emptyAttributesArray(),
            emptyArrayProvider(),
            stubLauncherProvider(),
            () -> FeedbackActivity.class,
            this
        ));
        // The path /playerLab does not match its target's name, PlayerDetectionActivity. A search
        // by class name finds this registration only through the lambda, not through the route
        // string.
        registry.registerRoutes(routesBean(
            "yst://com.galrator.tv.yst/playerLab",
            new RouteBean[]{new RouteBean(
                new String[]{"yst"}
                , "com.galrator.tv.yst"
                , "/playerLab")},
            NATIVE,
            emptyAttributesArray(),
            emptyArrayProvider(),
            stubLauncherProvider(),
            () -> PlayerDetectionActivity.class,
            this
        ));
        // /myinfo leads to MainMyActivity. The path and class names differ here too, so look up
        // the route string before renaming either one.
        registry.registerRoutes(routesBean(
            "yst://com.galrator.tv.yst/myinfo",
            new RouteBean[]{new RouteBean(
                new String[]{"yst"}
                , "com.galrator.tv.yst"
                , "/myinfo")},
            NATIVE,
            emptyAttributesArray(),
            emptyArrayProvider(),
            stubLauncherProvider(),
            () -> MainMyActivity.class,
            this
        ));
        // The target is a class named ChannelReturnVisitDialog, but it is registered exactly like
        // the activities: NATIVE with stubLauncherProvider(). The path's "_dialog" suffix is part
        // of the literal path and has no effect in this call.
        registry.registerRoutes(routesBean(
            "yst://com.galrator.tv.yst/channel_return_visit_dialog",
            new RouteBean[]{new RouteBean(
                new String[]{"yst"}
                , "com.galrator.tv.yst"
                , "/channel_return_visit_dialog")},
            NATIVE,
            emptyAttributesArray(),
            emptyArrayProvider(),
            stubLauncherProvider(),
            () -> ChannelReturnVisitDialog.class,
            this
        ));
        // /message_dialog leads to MessageDialogActivity, so the "dialog" path suffix belongs to
        // an activity class here.
        registry.registerRoutes(routesBean(
            "yst://com.galrator.tv.yst/message_dialog",
            new RouteBean[]{new RouteBean(
                new String[]{"yst"}
                , "com.galrator.tv.yst"
                , "/message_dialog")},
            NATIVE,
            emptyAttributesArray(),
            emptyArrayProvider(),
            stubLauncherProvider(),
            () -> MessageDialogActivity.class,
            this
        ));
        // This is the first of three coupon routes. /coupon, /coupon_viewing_half_screen and
        // /couponDescription_half_screen are separate paths, each with its own route string and
        // target class.
        registry.registerRoutes(routesBean(
            "yst://com.galrator.tv.yst/coupon",
            new RouteBean[]{new RouteBean(
                new String[]{"yst"}
                , "com.galrator.tv.yst"
                , "/coupon")},
            NATIVE,
            emptyAttributesArray(),
            emptyArrayProvider(),
            stubLauncherProvider(),
            () -> CouponActivity.class,
            this
        ));
        registry.registerRoutes(routesBean(
            "yst://com.galrator.tv.yst/coupon_viewing_half_screen",
            new RouteBean[]{new RouteBean(
                new String[]{"yst"}
                , "com.galrator.tv.yst"
                , "/coupon_viewing_half_screen")},
            NATIVE,
            emptyAttributesArray(),
            emptyArrayProvider(),
            stubLauncherProvider(),
            () -> CouponViewingHalfScreenActivity.class,
            this
        ));
        // This path mixes camelCase ("couponDescription") with snake_case. The string must be
        // copied exactly when linking to it, because it is written twice, once in the route string
        // and once in the RouteBean.
        registry.registerRoutes(routesBean(
            "yst://com.galrator.tv.yst/couponDescription_half_screen",
            new RouteBean[]{new RouteBean(
                new String[]{"yst"}
                , "com.galrator.tv.yst"
                , "/couponDescription_half_screen")},
            NATIVE,
            emptyAttributesArray(),
            emptyArrayProvider(),
            stubLauncherProvider(),
            () -> MovieCouponDescriptionHalfScreenActivity.class,
            this
        ));
        // /search leads to SearchActivity. The IViewHistory binding above comes from
        // HistoryQueryImpl in that screen's package, but the route and the service are registered
        // independently.
        registry.registerRoutes(routesBean(
            "yst://com.galrator.tv.yst/search",
            new RouteBean[]{new RouteBean(
                new String[]{"yst"}
                , "com.galrator.tv.yst"
                , "/search")},
            NATIVE,
            emptyAttributesArray(),
            emptyArrayProvider(),
            stubLauncherProvider(),
            () -> SearchActivity.class,
            this
        ));
        // Route to MainActivity, which uses the same NATIVE, stub-launcher form as every other
        // route here; /yst/main (the dialogs' way home) leads there too.
        registry.registerRoutes(routesBean(
            "yst://com.galrator.tv.yst/main",
            new RouteBean[]{new RouteBean(
                new String[]{"yst"}
                , "com.galrator.tv.yst"
                , "/main"), new RouteBean(
                new String[]{"yst"}
                , "com.galrator.tv.yst"
                , "/yst/main")},
            NATIVE,
            emptyAttributesArray(),
            emptyArrayProvider(),
            stubLauncherProvider(),
            () -> MainActivity.class,
            this
        ));
        registry.registerRoutes(routesBean(
            "yst://com.galrator.tv.yst/detail/label",
            new RouteBean[]{new RouteBean(
                new String[]{"yst"}
                , "com.galrator.tv.yst"
                , "/detail/label")},
            NATIVE,
            emptyAttributesArray(),
            emptyArrayProvider(),
            stubLauncherProvider(),
            () -> DetailLabelActivity.class,
            this
        ));
        // /rank/tab leads to RankLevelActivity, whose name shares neither segment of the path.
        registry.registerRoutes(routesBean(
            "yst://com.galrator.tv.yst/rank/tab",
            new RouteBean[]{new RouteBean(
                new String[]{"yst"}
                , "com.galrator.tv.yst"
                , "/rank/tab")},
            NATIVE,
            emptyAttributesArray(),
            emptyArrayProvider(),
            stubLauncherProvider(),
            () -> RankLevelActivity.class,
            this
        ));
        // These are four account routes: /account, /account_dialog, /login and /login_dialog. Each
        // full-screen path has a "_dialog" sibling that is registered as a separate route with a
        // different target class.
        registry.registerRoutes(routesBean(
            "yst://com.galrator.tv.yst/account",
            new RouteBean[]{new RouteBean(
                new String[]{"yst"}
                , "com.galrator.tv.yst"
                , "/account")},
            NATIVE,
            emptyAttributesArray(),
            emptyArrayProvider(),
            stubLauncherProvider(),
            () -> AccountActivity.class,
            this
        ));
        // /account_dialog leads to AccountChooseDialog, not to a class named after the path.
        registry.registerRoutes(routesBean(
            "yst://com.galrator.tv.yst/account_dialog",
            new RouteBean[]{new RouteBean(
                new String[]{"yst"}
                , "com.galrator.tv.yst"
                , "/account_dialog")},
            NATIVE,
            emptyAttributesArray(),
            emptyArrayProvider(),
            stubLauncherProvider(),
            () -> AccountChooseDialog.class,
            this
        ));
        registry.registerRoutes(routesBean(
            "yst://com.galrator.tv.yst/login",
            new RouteBean[]{new RouteBean(
                new String[]{"yst"}
                , "com.galrator.tv.yst"
                , "/login")},
            NATIVE,
            emptyAttributesArray(),
            emptyArrayProvider(),
            stubLauncherProvider(),
            () -> LoginActivity.class,
            this
        ));
        registry.registerRoutes(routesBean(
            "yst://com.galrator.tv.yst/login_dialog",
            new RouteBean[]{new RouteBean(
                new String[]{"yst"}
                , "com.galrator.tv.yst"
                , "/login_dialog")},
            NATIVE,
            emptyAttributesArray(),
            emptyArrayProvider(),
            stubLauncherProvider(),
            () -> LoginDialog.class,
            this
        ));
        // /mode_verify_dialog leads to ModeChangeVerifyActivity. The path says dialog while the
        // class is an activity, and the words differ ("mode_verify" against "ModeChangeVerify").
        registry.registerRoutes(routesBean(
            "yst://com.galrator.tv.yst/mode_verify_dialog",
            new RouteBean[]{new RouteBean(
                new String[]{"yst"}
                , "com.galrator.tv.yst"
                , "/mode_verify_dialog")},
            NATIVE,
            emptyAttributesArray(),
            emptyArrayProvider(),
            stubLauncherProvider(),
            () -> ModeChangeVerifyActivity.class,
            this
        ));
        // These are three teenager routes: /teenager_half_screen, /teenager_time_verify and
        // /teenager_verify_dialog. Each targets a different class from the ui.account package, and
        // they use the same NATIVE, no-interceptor form as their neighbours.
        registry.registerRoutes(routesBean(
            "yst://com.galrator.tv.yst/teenager_half_screen",
            new RouteBean[]{new RouteBean(
                new String[]{"yst"}
                , "com.galrator.tv.yst"
                , "/teenager_half_screen")},
            NATIVE,
            emptyAttributesArray(),
            emptyArrayProvider(),
            stubLauncherProvider(),
            () -> TeenagerHalfScreenActivity.class,
            this
        ));
        registry.registerRoutes(routesBean(
            "yst://com.galrator.tv.yst/teenager_time_verify",
            new RouteBean[]{new RouteBean(
                new String[]{"yst"}
                , "com.galrator.tv.yst"
                , "/teenager_time_verify")},
            NATIVE,
            emptyAttributesArray(),
            emptyArrayProvider(),
            stubLauncherProvider(),
            () -> TeenagerTimeVerifyActivity.class,
            this
        ));
        registry.registerRoutes(routesBean(
            "yst://com.galrator.tv.yst/teenager_verify_dialog",
            new RouteBean[]{new RouteBean(
                new String[]{"yst"}
                , "com.galrator.tv.yst"
                , "/teenager_verify_dialog")},
            NATIVE,
            emptyAttributesArray(),
            emptyArrayProvider(),
            stubLauncherProvider(),
            () -> TeenagerVerifyActivity.class,
            this
        ));
        // The spelling "paramized" is used as it stands in both the path and the class name
        // ParamizedVipHalfScreenActivity. A link to this route must use the same spelling.
        registry.registerRoutes(routesBean(
            "yst://com.galrator.tv.yst/paramized_vip_half_screen",
            new RouteBean[]{new RouteBean(
                new String[]{"yst"}
                , "com.galrator.tv.yst"
                , "/paramized_vip_half_screen")},
            NATIVE,
            emptyAttributesArray(),
            emptyArrayProvider(),
            stubLauncherProvider(),
            () -> ParamizedVipHalfScreenActivity.class,
            this
        ));
        // /vip and /vip_half_screen sit on either side of this entry and lead to two different
        // classes, VipActivity and VipHalfScreenActivity.
        registry.registerRoutes(routesBean(
            "yst://com.galrator.tv.yst/vip",
            new RouteBean[]{new RouteBean(
                new String[]{"yst"}
                , "com.galrator.tv.yst"
                , "/vip")},
            NATIVE,
            emptyAttributesArray(),
            emptyArrayProvider(),
            stubLauncherProvider(),
            () -> VipActivity.class,
            this
        ));
        registry.registerRoutes(routesBean(
            "yst://com.galrator.tv.yst/vip_half_screen",
            new RouteBean[]{new RouteBean(
                new String[]{"yst"}
                , "com.galrator.tv.yst"
                , "/vip_half_screen")},
            NATIVE,
            emptyAttributesArray(),
            emptyArrayProvider(),
            stubLauncherProvider(),
            () -> VipHalfScreenActivity.class,
            this
        ));
        // /bangumi/timeline leads to TimelineActivity, from the ui.timeline package. Do not
        // confuse it with /bangumi/timetable further down, which leads to TimeTableActivity.
        registry.registerRoutes(routesBean(
            "yst://com.galrator.tv.yst/bangumi/timeline",
            new RouteBean[]{new RouteBean(
                new String[]{"yst"}
                , "com.galrator.tv.yst"
                , "/bangumi/timeline")},
            NATIVE,
            emptyAttributesArray(),
            emptyArrayProvider(),
            stubLauncherProvider(),
            () -> TimelineActivity.class,
            this
        ));
        // There are three live routes with similar paths: /eg/live (two segments), /eglivelist
        // (one segment) and /live/normal. Only /eglivelist has an interceptor supplier.
        registry.registerRoutes(routesBean(
            "yst://com.galrator.tv.yst/eg/live",
            new RouteBean[]{new RouteBean(
                new String[]{"yst"}
                , "com.galrator.tv.yst"
                , "/eg/live")},
            NATIVE,
            emptyAttributesArray(),
            emptyArrayProvider(),
            stubLauncherProvider(),
            () -> EgLiveActivity.class,
            this
        ));
        // Unlike most routes in this file, this one fills the fifth argument (the route's interceptors)
        // with a supplier of a one-element Class array instead of emptyArrayProvider(): the interceptor
        // that closes an open e-sports list first. The lambda builds a new array each time it runs, so a
        // caller that changes the array does not affect later calls.
        registry.registerRoutes(routesBean(
            "yst://com.galrator.tv.yst/eglivelist",
            new RouteBean[]{new RouteBean(
                new String[]{"yst"}
                , "com.galrator.tv.yst"
                , "/eglivelist")},
            NATIVE,
            emptyAttributesArray(),
            () -> new Class[]{com.galrator.tv.yst.ui.egLive.KillLiveListInterceptor.class},
            stubLauncherProvider(),
            () -> EgLiveListActivity.class,
            this
        ));
        registry.registerRoutes(routesBean(
            "yst://com.galrator.tv.yst/live/normal",
            new RouteBean[]{new RouteBean(
                new String[]{"yst"}
                , "com.galrator.tv.yst"
                , "/live/normal")},
            NATIVE,
            emptyAttributesArray(),
            emptyArrayProvider(),
            stubLauncherProvider(),
            () -> NormalLiveActivity.class,
            this
        ));
        // /video/history leads to VideoHistoryActivity and uses an empty interceptor supplier,
        // like most routes here.
        registry.registerRoutes(routesBean(
            "yst://com.galrator.tv.yst/video/history",
            new RouteBean[]{new RouteBean(
                new String[]{"yst"}
                , "com.galrator.tv.yst"
                , "/video/history")},
            NATIVE,
            emptyAttributesArray(),
            emptyArrayProvider(),
            stubLauncherProvider(),
            () -> VideoHistoryActivity.class,
            this
        ));
        // Here the fifth argument is a supplier returning a one-element array holding
        // IndexCategoryRedirectInterceptor, instead of emptyArrayProvider(). The lambda creates a
        // new array on every call.
        registry.registerRoutes(routesBean(
            "yst://com.galrator.tv.yst/index",
            new RouteBean[]{new RouteBean(
                new String[]{"yst"}
                , "com.galrator.tv.yst"
                , "/index")},
            NATIVE,
            emptyAttributesArray(),
            () -> new Class[]{IndexCategoryRedirectInterceptor.class},
            stubLauncherProvider(),
            () -> IndexActivity.class,
            this
        ));
        // /index/bangumi is its own registration, with its own interceptor,
        // ZoneIndexRouteInterceptor, and its own target, ZoneIndexActivity. It does not take the
        // interceptor registered for /index above.
        registry.registerRoutes(routesBean(
            "yst://com.galrator.tv.yst/index/bangumi",
            new RouteBean[]{new RouteBean(
                new String[]{"yst"}
                , "com.galrator.tv.yst"
                , "/index/bangumi")},
            NATIVE,
            emptyAttributesArray(),
            () -> new Class[]{ZoneIndexRouteInterceptor.class},
            stubLauncherProvider(),
            () -> ZoneIndexActivity.class,
            this
        ));
        registry.registerRoutes(routesBean(
            "yst://com.galrator.tv.yst/favorite",
            new RouteBean[]{new RouteBean(
                new String[]{"yst"}
                , "com.galrator.tv.yst"
                , "/favorite")},
            NATIVE,
            emptyAttributesArray(),
            emptyArrayProvider(),
            stubLauncherProvider(),
            () -> FavoriteActivity.class,
            this
        ));
        // This path ends in "_activity" and leads to AwardHalfScreenActivity. The path is a
        // literal string and does not need to follow the naming of the other half-screen paths.
        registry.registerRoutes(routesBean(
            "yst://com.galrator.tv.yst/half_screen_award_activity",
            new RouteBean[]{new RouteBean(
                new String[]{"yst"}
                , "com.galrator.tv.yst"
                , "/half_screen_award_activity")},
            NATIVE,
            emptyAttributesArray(),
            emptyArrayProvider(),
            stubLauncherProvider(),
            () -> AwardHalfScreenActivity.class,
            this
        ));
        // /web and /web_v2 are separate routes to two different classes, WebActivity and
        // WebViewActivity. A link picks its screen only by which path it uses.
        registry.registerRoutes(routesBean(
            "yst://com.galrator.tv.yst/web",
            new RouteBean[]{new RouteBean(
                new String[]{"yst"}
                , "com.galrator.tv.yst"
                , "/web")},
            NATIVE,
            emptyAttributesArray(),
            emptyArrayProvider(),
            stubLauncherProvider(),
            () -> WebActivity.class,
            this
        ));
        registry.registerRoutes(routesBean(
            "yst://com.galrator.tv.yst/web_v2",
            new RouteBean[]{new RouteBean(
                new String[]{"yst"}
                , "com.galrator.tv.yst"
                , "/web_v2")},
            NATIVE,
            emptyAttributesArray(),
            emptyArrayProvider(),
            stubLauncherProvider(),
            () -> WebViewActivity.class,
            this
        ));
        // /tribe leads to TribeConfigActivity. The path names only the package, not the class.
        registry.registerRoutes(routesBean(
            "yst://com.galrator.tv.yst/tribe",
            new RouteBean[]{new RouteBean(
                new String[]{"yst"}
                , "com.galrator.tv.yst"
                , "/tribe")},
            NATIVE,
            emptyAttributesArray(),
            emptyArrayProvider(),
            stubLauncherProvider(),
            () -> TribeConfigActivity.class,
            this
        ));
        // /bangumi/topic leads to VodTopicActivity from ui.topic, while the other bangumi paths
        // lead to classes from various packages.
        registry.registerRoutes(routesBean(
            "yst://com.galrator.tv.yst/bangumi/topic",
            new RouteBean[]{new RouteBean(
                new String[]{"yst"}
                , "com.galrator.tv.yst"
                , "/bangumi/topic")},
            NATIVE,
            emptyAttributesArray(),
            emptyArrayProvider(),
            stubLauncherProvider(),
            () -> VodTopicActivity.class,
            this
        ));
        registry.registerRoutes(routesBean(
            "yst://com.galrator.tv.yst/attention",
            new RouteBean[]{new RouteBean(
                new String[]{"yst"}
                , "com.galrator.tv.yst"
                , "/attention")},
            NATIVE,
            emptyAttributesArray(),
            emptyArrayProvider(),
            stubLauncherProvider(),
            () -> AttentionActivity.class,
            this
        ));
        registry.registerRoutes(routesBean(
            "yst://com.galrator.tv.yst/upgrade",
            new RouteBean[]{new RouteBean(
                new String[]{"yst"}
                , "com.galrator.tv.yst"
                , "/upgrade")},
            NATIVE,
            emptyAttributesArray(),
            emptyArrayProvider(),
            stubLauncherProvider(),
            () -> UpgradeActivity.class,
            this
        ));
        // /videoPlay is camelCase and leads to VideoPlayActivity in the ui.videoPlay package. The
        // path's case must match exactly where it is written.
        registry.registerRoutes(routesBean(
            "yst://com.galrator.tv.yst/videoPlay",
            new RouteBean[]{new RouteBean(
                new String[]{"yst"}
                , "com.galrator.tv.yst"
                , "/videoPlay")},
            NATIVE,
            emptyAttributesArray(),
            emptyArrayProvider(),
            stubLauncherProvider(),
            () -> VideoPlayActivity.class,
            this
        ));
        // /bangumi/follow leads to FollowBangumiActivity. Here the path segments and the
        // class-name words come in the opposite order.
        registry.registerRoutes(routesBean(
            "yst://com.galrator.tv.yst/bangumi/follow",
            new RouteBean[]{new RouteBean(
                new String[]{"yst"}
                , "com.galrator.tv.yst"
                , "/bangumi/follow")},
            NATIVE,
            emptyAttributesArray(),
            emptyArrayProvider(),
            stubLauncherProvider(),
            () -> FollowBangumiActivity.class,
            this
        ));
        // /bangumi/timetable leads to TimeTableActivity. It differs from /bangumi/timeline only in
        // its last path segment.
        registry.registerRoutes(routesBean(
            "yst://com.galrator.tv.yst/bangumi/timetable",
            new RouteBean[]{new RouteBean(
                new String[]{"yst"}
                , "com.galrator.tv.yst"
                , "/bangumi/timetable")},
            NATIVE,
            emptyAttributesArray(),
            emptyArrayProvider(),
            stubLauncherProvider(),
            () -> TimeTableActivity.class,
            this
        ));
        registry.registerRoutes(routesBean(
            "yst://com.galrator.tv.yst/pay",
            new RouteBean[]{new RouteBean(
                new String[]{"yst"}
                , "com.galrator.tv.yst"
                , "/pay")},
            NATIVE,
            emptyAttributesArray(),
            emptyArrayProvider(),
            stubLauncherProvider(),
            () -> PayActivity.class,
            this
        ));
        registry.registerRoutes(routesBean(
            "yst://com.galrator.tv.yst/area",
            new RouteBean[]{new RouteBean(
                new String[]{"yst"}
                , "com.galrator.tv.yst"
                , "/area")},
            NATIVE,
            emptyAttributesArray(),
            emptyArrayProvider(),
            stubLauncherProvider(),
            () -> AreaActivity.class,
            this
        ));
        // /adPlay is the only route whose target, AdPlayActivity, comes from the support.ad.ui
        // package instead of ui. It still uses the same NATIVE, stub-launcher form.
        registry.registerRoutes(routesBean(
            "yst://com.galrator.tv.yst/adPlay",
            new RouteBean[]{new RouteBean(
                new String[]{"yst"}
                , "com.galrator.tv.yst"
                , "/adPlay")},
            NATIVE,
            emptyAttributesArray(),
            emptyArrayProvider(),
            stubLauncherProvider(),
            () -> AdPlayActivity.class,
            this
        ));
        // This is the last registration in onRegister. /chronos_config leads to
        // ChronosConfigActivity from the chronos package. New routes can be added after it, inside
        // the method, before its closing brace.
        registry.registerRoutes(routesBean(
            "yst://com.galrator.tv.yst/chronos_config",
            new RouteBean[]{new RouteBean(
                new String[]{"yst"}
                , "com.galrator.tv.yst"
                , "/chronos_config")},
            NATIVE,
            emptyAttributesArray(),
            emptyArrayProvider(),
            stubLauncherProvider(),
            () -> ChronosConfigActivity.class,
            this
        ));
    }
}
