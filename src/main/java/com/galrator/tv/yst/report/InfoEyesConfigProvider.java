/*
 * Adapts the app's device, account and build values to the InfoEyes reporting core through its
 * host callbacks. Most getters read a fresh value on every call, while the enabled flag and the
 * config are computed on first use and then kept in fields. Session ids come from ReportSnapshot,
 * payloads are encrypted with AES, and delayed work is posted through HandlerThreads.
 */
package com.galrator.tv.yst.report;

import android.app.Application;
import android.text.TextUtils;

import com.bilibili.api.BiliConfig;
import com.bilibili.droid.crypto.AES;
import com.bilibili.droid.thread.HandlerThreads;
import com.bilibili.lib.biliid.utils.device.HwIdHelper;
import com.bilibili.base.BiliContext;
import com.bilibili.lib.infoeyes.InfoEyesConfig;
import com.bilibili.lib.infoeyes.InfoEyesCore;
import com.galrator.tv.yst.preference.EnvironmentManager;
import com.galrator.tv.yst.support.OnlineParamsHelper;
import com.galrator.tv.yst.support.TvUtils;
import com.galrator.tv.yst.ui.gray.AppConfigManager;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import tv.danmaku.app.EnvConfig;

public class InfoEyesConfigProvider implements InfoEyesCore.InfoEyesHost {
    private InfoEyesConfig config = null;
    private Boolean multiProcess;

    @Override
    public boolean isEnabled() {
        // Reporting is on exactly when the multi-process setting is on. The setting is read once,
        // so a later change reaches only a new instance.
        if (multiProcess == null) {
            multiProcess = AppConfigManager.INSTANCE.enableMultiProcess();
        }
        return multiProcess;
    }

    @Override
    public long getTimestamp() {
        return EnvironmentManager.getInstance().getFirstRunTime();
    }

    @Override
    public String getDeviceId() {
        return HwIdHelper.getDid(BiliContext.application());
    }

    @Override
    public long getServerTime() {
        // Uses the device clock, so this is local time in milliseconds rather than a time fetched
        // from a server.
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
    public InfoEyesConfig getConfig() {
        // Online parameters are read only on this first call, so report size, interval and the
        // error-log flag stay fixed afterwards. Send buffering and aggregation follow the release
        // build flag, and testing mode is on when either UAT flag is set.
        if (config == null) {
            InfoEyesConfig.Builder builder = new InfoEyesConfig.Builder();
            OnlineParamsHelper params = OnlineParamsHelper.INSTANCE;

            builder.reportLogEnabled(params.infoEyesErrorReportEnabled());
            builder.sendBufferEnabled(EnvConfig.isBuildRelease());
            builder.reportSize(params.getInfoEyesReportSize());
            builder.reportInterval(params.getInfoEyesReportTimeInterval());
            builder.aggregatorEnabled(EnvConfig.isBuildRelease());
            builder.testing(EnvConfig.isReportUat() || EnvConfig.isUat());
            config = builder.build();
        }
        return config;
    }

    @Override
    public String getModel() {
        return BiliConfig.getModel();
    }

    @Override
    public void logMessage(int level, String message) {
        OnlineParamsHelper params = OnlineParamsHelper.INSTANCE;
        // Returns at once when error reporting is switched off online or the application is not
        // yet available.
        if (!params.infoEyesErrorReportEnabled()) {
            return;
        }
        Application app = BiliContext.application();
        if (app == null) {
            return;
        }
        HashMap<String, String> extras = new HashMap<>();
        extras.put("code", String.valueOf(level));
        if (!TextUtils.isEmpty(message)) {
            // Keeps at most the first 100 characters, so a 250-character message keeps characters
            // 0 to 99; an empty or null message adds no cause entry.
            extras.put("cause", message.length() > 100 ? message.substring(0, 100) : message);
        }
    }

    @Override
    public byte[] encryptPayload(String key, String data, String signature) {
        String encrypted = AES.encrypt(key, data, signature);
        // A null result passes through; otherwise this is the UTF-8 form of the same string that
        // encodeParams returns.
        return encrypted == null ? null : encrypted.getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public String encodeParams(String key, String data, String signature) {
        return AES.encrypt(key, data, signature);
    }

    @Override
    public void postDelayed(Runnable runnable, long delay) {
        HandlerThreads.postDelayed(1, runnable, delay);
    }

    @Override
    public String getSessionId() {
        // A new snapshot is taken on each call, so the id changes whenever the account, app
        // version, network or operator changes.
        return ReportSnapshot.buildKey();
    }

    @Override
    public void reportEvents(int priority, Map<String, Integer> params) {
    }

    @Override
    public void putExtras(Map map) {
    }

    @Override
    public void scheduleEvents(String... strings) {

    }

    @Override
    public int getPid() {
        return 1243;
    }
}
