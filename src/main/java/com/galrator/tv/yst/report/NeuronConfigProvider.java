package com.galrator.tv.yst.report;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.bilibili.api.BiliConfig;
import com.bilibili.base.BiliContext;
import com.bilibili.base.connectivity.ConnectivityMonitor;
import com.bilibili.lib.account.BiliAccount;
import com.bilibili.lib.biliid.utils.device.HwIdHelper;
import com.bilibili.lib.blconfig.ConfigManager;
import com.bilibili.lib.foundation.Foundation;
import com.bilibili.lib.foundation.FoundationAlias;
import com.bilibili.lib.neuron.util.d;
import com.bilibili.lib.tribe.runtime.TribeApi;
import com.galrator.tv.yst.preference.EnvironmentManager;
import com.galrator.tv.yst.support.TvUtils;
import com.galrator.tv.yst.ui.gray.AppConfigManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tv.danmaku.app.AppBuildConfig;
import tv.danmaku.app.EnvConfig;

/**
 * Supplies device, account and build values to the Neuron reporter. Several members only forward
 * to static helpers in d.
 */
public class NeuronConfigProvider implements com.bilibili.lib.neuron.util.e.a {
    private com.bilibili.lib.neuron.api.c config = null;
    private Boolean multiProcess;
    @Override
    public boolean a() {
        // Read on the first call and cached for this instance, with null meaning not yet read.
        if (multiProcess == null) {
            multiProcess = AppConfigManager.INSTANCE.enableMultiProcess();
        }
        return multiProcess;
    }

    @Override
    public int b() {
        return ConnectivityMonitor.getInstance().getNetwork();
    }

    @Override
    public long c() {
        return EnvironmentManager.getInstance().getFirstRunTime();
    }

    @Override
    public String d() {
        return HwIdHelper.getDid(BiliContext.application());
    }

    @Override
    public boolean e() {
        // Defaults to true when the key is absent. The stored value must be a Boolean, or the cast
        // throws.
        return (boolean) ConfigManager.ab().get("neuron_enable_disk_cache", true);
    }

    @Override
    public String getAppVersion() {
        Application context = BiliContext.application();
        return DeviceInfoHelper.INSTANCE.getAppVersion(context);
    }

    @Override
    public int getAppVersionCode() {
        return FoundationAlias.getFapps().getVersionCode();
    }

    @Override
    public String getBuvid() {
        return TvUtils.getBuvid();
    }

    @Override
    public String getChannel() {
        return BiliConfig.getChannel();
    }

    @Override
    public String getMid() {
        long mid = BiliAccount.get(BiliContext.application()).mid();
        // A mid of zero or below is reported as an empty string, the same rule ReportSnapshot
        // uses.
        return mid > 0 ? String.valueOf(mid) : "";
    }

    @Override
    public String getModel() {
        return BiliConfig.getModel();
    }

    @Override
    public String getOid() {
        Application context = BiliContext.application();
        // Any exception while reading the operator yields an empty string instead of propagating.
        try {
            return DeviceInfoHelper.INSTANCE.getSimOperator(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public String h() {
        return String.valueOf(ConfigManager.ab().getVersion());
    }

    @Override
    public String j() {
        return Foundation.instance().getApps().getFawkesBuildSN();
    }

    @Override
    public String q(Object o) {
        return JSON.toJSONString(o);
    }

    @Override
    @Nullable
    public <T> List<T> r(@NonNull String s, @NonNull Class<T> aClass) {
        return JSON.parseArray(s, aClass);
    }

    @Override
    public String s() {
        return com.bilibili.lib.biliid.api.b.e();
    }

    @Override
    public com.bilibili.lib.neuron.api.c getConfig() {

        // Built once. The debug and release flags come from the build, and the third setter is
        // always passed false.
        if (config == null) {
            final com.bilibili.lib.neuron.api.c.a builder = new com.bilibili.lib.neuron.api.c.a();
            builder.b(AppBuildConfig.INSTANCE.getDEBUG());
            builder.c(EnvConfig.isBuildRelease());
            builder.d(false);
            config = builder.a();
        }
        return config;
    }

    @Override
    public int getPid() {
        return 124;
    }

    @Override
    @NonNull
    public Map<String, String> f() {
        // A new map is built on each call, so callers can modify it without affecting later
        // reports.
        Map<String, String> reportInfo = new HashMap<>();
        String tribeInfo = TribeApi.getReportInfo();
        // tribe_bundles is added only when non-empty. The sdk and mpi keys are always present,
        // whatever their values.
        if (!tribeInfo.isEmpty()) {
            reportInfo.put("tribe_bundles", tribeInfo);
        }
        reportInfo.put("sdk_int", String.valueOf(android.os.Build.VERSION.SDK_INT));
        reportInfo.put("mpi_type", BiliConfig.getMpiType());
        reportInfo.put("mpi_id", BiliConfig.getMpiId());
        reportInfo.put("mpi_model", BiliConfig.getMpiModel());
        return reportInfo;
    }

    @Override
    public boolean g() {
        // The members below forward to static helpers in d, passing this provider.
        return d.d(this);
    }
    @Override
    public String i() {
        return d.c(this);
    }
    @Override
    public String k() {
        return d.e(this);
    }
    @Override
    public void l(String str, int i, Map map) {
        d.h(this, str, i, map);
    }
    @Override
    public String m() {
        return d.a(this);
    }
    @Override
    public String n() {
        return d.b(this);
    }
    @Override
    public String o() {
        return d.g(this);
    }
    @Override
    public void p(Throwable th, Map map) {
        d.i(this, th, map);
    }
    @Override
    public String t() {
        return d.f(this);
    }
}
