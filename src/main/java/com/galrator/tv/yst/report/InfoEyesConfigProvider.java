package com.galrator.tv.yst.report;

import android.app.Application;
import android.text.TextUtils;

import com.bilibili.api.BiliConfig;
import com.bilibili.droid.crypto.AES;
import com.bilibili.droid.thread.HandlerThreads;
import com.bilibili.lib.biliid.utils.device.HwIdHelper;
import com.bilibili.lib.infoeyes.d;
import com.bilibili.lib.infoeyes.o;
import com.bilibili.lib.infoeyes.p;
import com.galrator.tv.yst.preference.EnvironmentManager;
import com.galrator.tv.yst.support.OnlineParamsHelper;
import com.galrator.tv.yst.support.TvUtils;
import com.galrator.tv.yst.ui.gray.AppConfigManager;

import java.util.HashMap;
import java.util.Map;

import tv.danmaku.app.EnvConfig;

/**
 * Supplies configuration and platform services to the InfoEyes reporter.
 */
public class InfoEyesConfigProvider implements o.d {
    private d config = null;
    private Boolean multiProcess;

    @Override
    public boolean a() {
        // Read on the first call and cached for this instance, with null meaning not yet read.
        // Later config changes are ignored.
        if (multiProcess == null) {
            multiProcess = AppConfigManager.INSTANCE.enableMultiProcess();
        }
        return multiProcess;
    }

    @Override
    public long c() {
        return EnvironmentManager.getInstance().getFirstRunTime();
    }

    @Override
    public String d() {
        return HwIdHelper.getDid(com.bilibili.base.c.a());
    }

    @Override
    public long f() {
        return System.currentTimeMillis();
    }

    @Override
    public String getBuvid() {
        return TvUtils.INSTANCE.getBuvid();
    }

    @Override
    public String getChannel() {
        return BiliConfig.getChannel();
    }

    @Override
    public d getConfig() {
        // Built on the first call only. The online params read here stay fixed for the lifetime of
        // this provider.
        if (config == null) {
            d.a builder = new d.a();
            OnlineParamsHelper params = OnlineParamsHelper.INSTANCE;

            builder.b(params.infoEyesErrorReportEnabled());
            builder.d(EnvConfig.isBuildRelease());
            builder.c(params.getInfoEyesReportSize());
            builder.g(params.getInfoEyesReportTimeInterval());
            builder.e(EnvConfig.isBuildRelease());
            builder.f(EnvConfig.isReportUat() || EnvConfig.isUat());
            config = builder.a();
        }
        return config;
    }

    @Override
    public String getModel() {
        return BiliConfig.getModel();
    }

    @Override
    public void h(int level, String message) {
        OnlineParamsHelper params = OnlineParamsHelper.INSTANCE;
        // Nothing is recorded when error reporting is disabled online or no application exists.
        if (!params.infoEyesErrorReportEnabled()) {
            return;
        }
        Application app = com.bilibili.base.c.a();
        if (app == null) {
            return;
        }
        HashMap<String, String> extras = new HashMap<>();
        extras.put("code", String.valueOf(level));
        if (!TextUtils.isEmpty(message)) {
            // The cause is capped at 100 characters, so a 250-character message keeps only its
            // first 100.
            extras.put("cause", message.length() > 100 ? message.substring(0, 100) : message);
        }
    }

    @Override
    public byte[] i(String key, String data, String signature) {
        return AES.decrypt(key, data, signature);
    }

    @Override
    public String j(String key, String data, String signature) {
        return AES.encrypt(key, data, signature);
    }

    @Override
    public void l(Runnable runnable, long delay) {
        // The runnable is posted to HandlerThreads after the delay, not run on the caller's
        // thread.
        HandlerThreads.postDelayed(1, runnable, delay);
    }

    @Override
    public String m() {
        // A new snapshot is taken per call, so the key follows the current mid and network.
        return ReportSnapshot.buildKey();
    }

    @Override
    public void e(int priority, Map<String, Integer> params) {
    }

    @Override
    public void g(Map map) {
        p.a(this, map);
    }

    @Override
    public void k(String... strings) {

    }

    @Override
    public int getPid() {
        return 1243;
    }
}
