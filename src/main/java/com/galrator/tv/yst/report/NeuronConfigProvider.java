/*
 * Each getter answers the Neuron runtime by reading the current value from the account,
 * connectivity, config or device helpers at call time. Only the multi-process flag and the
 * NeuronConfig are cached in fields after their first computation. JSON conversion goes through
 * fastjson.
 */
package com.galrator.tv.yst.report;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.bilibili.api.BiliConfig;
import com.bilibili.base.BiliContext;
import com.bilibili.base.connectivity.ConnectivityMonitor;
import com.bilibili.lib.account.BiliAccount;
import com.bilibili.lib.biliid.api.BuvidProvider;
import com.bilibili.lib.biliid.utils.device.HwIdHelper;
import com.bilibili.lib.blconfig.ConfigManager;
import com.bilibili.lib.foundation.Foundation;
import com.bilibili.lib.foundation.FoundationAlias;
import com.bilibili.lib.neuron.api.NeuronConfig;
import com.bilibili.lib.neuron.util.NeuronRuntimeHelper;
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
 * Supplies device, account and build values to the Neuron reporter. The optional settings keep the
 * reporter's defaults.
 */
public class NeuronConfigProvider implements NeuronRuntimeHelper.RuntimeDelegate {
    private NeuronConfig config = null;
    private Boolean multiProcess;
    @Override
    public boolean isMultiProcess() {
        // Read once from AppConfigManager; later changes to the setting are not seen by this
        // instance.
        if (multiProcess == null) {
            multiProcess = AppConfigManager.INSTANCE.enableMultiProcess();
        }
        return multiProcess;
    }

    @Override
    public int getNetwork() {
        return ConnectivityMonitor.getInstance().getNetwork();
    }

    @Override
    public long getFirstRunTime() {
        return EnvironmentManager.getInstance().getFirstRunTime();
    }

    @Override
    public String getDid() {
        return HwIdHelper.getDid(BiliContext.application());
    }

    @Override
    public boolean isDiskCacheEnabled() {
        // Defaults to true when the AB config has no value for this key.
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
        // A logged-out account has mid 0, which becomes an empty string rather than "0".
        return mid > 0 ? String.valueOf(mid) : "";
    }

    @Override
    public String getModel() {
        return BiliConfig.getModel();
    }

    @Override
    public String getOid() {
        Application context = BiliContext.application();
        // Any exception while reading the SIM operator is printed and turned into an empty string,
        // so it never reaches the caller.
        try {
            return DeviceInfoHelper.INSTANCE.getSimOperator(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public String getAbVersion() {
        return String.valueOf(ConfigManager.ab().getVersion());
    }

    @Override
    public String getBuildId() {
        return Foundation.instance().getApps().getFawkesBuildSN();
    }

    @Override
    public String toJSONString(Object o) {
        return JSON.toJSONString(o);
    }

    @Override
    @Nullable
    public <T> List<T> fromJson(@NonNull String s, @NonNull Class<T> aClass) {
        // Expects a JSON array; fastjson maps each element to aClass.
        return JSON.parseArray(s, aClass);
    }

    @Override
    public String getSessionId() {
        // Uses the local buvid fallback, unlike the InfoEyes host, whose session id is the
        // ReportSnapshot key.
        return BuvidProvider.getBuvidLocalFallback();
    }

    @Override
    public NeuronConfig getConfig() {

        // Built once. The debug and release flags come from the build.
        if (config == null) {
            final NeuronConfig.Builder builder = new NeuronConfig.Builder();
            builder.debug(AppBuildConfig.INSTANCE.getDEBUG());
            builder.release(EnvConfig.isBuildRelease());
            config = builder.build();
        }
        return config;
    }

    @Override
    public int getPid() {
        return 124;
    }

    @Override
    @NonNull
    public Map<String, String> getExtraParams() {
        Map<String, String> reportInfo = new HashMap<>();
        String tribeInfo = TribeApi.getReportInfo();
        // The tribe_bundles entry is added only when there is report info, while the SDK level and
        // the three mpi values are put on every call.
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
    public String getFilter() {
        // Defers to the interface's default implementation; the three getters below do the same
        // for policy, interval and URL.
        return NeuronRuntimeHelper.RuntimeDelegate.DefaultImpls.getFilter(this);
    }
    @Override
    public String getPolicyJson() {
        return NeuronRuntimeHelper.RuntimeDelegate.DefaultImpls.getPolicyJson(this);
    }
    @Override
    public String getIntervalSeconds() {
        return NeuronRuntimeHelper.RuntimeDelegate.DefaultImpls.getIntervalSeconds(this);
    }
    @Override
    public String getUnrealtimeUrl() {
        return NeuronRuntimeHelper.RuntimeDelegate.DefaultImpls.getUnrealtimeUrl(this);
    }
}
