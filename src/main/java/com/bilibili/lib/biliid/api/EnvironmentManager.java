/*
 * Keeps device identifiers and install facts in two stores, SharedPreferences through
 * EnvironmentPrefHelper and the file-backed EnvironmentCache, with prefs taking priority. Each
 * getter reads prefs first and copies a hit into the cache; on a miss it reads the cache and
 * copies a non-empty value back into prefs, so either store can restore the other. Setters write
 * both stores, but the cache reaches its file only when save() is called. init() must run first so
 * the cache starts loading and the first-start state is settled.
 */
package com.bilibili.lib.biliid.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bilibili.base.BiliContext;
import com.bilibili.lib.biliid.internal.storage.external.EnvironmentCache;
import com.bilibili.lib.biliid.internal.storage.prefs.EnvironmentPrefHelper;
import com.bilibili.lib.biliid.utils.BiliIdManager;

import java.util.UUID;

/**
 * 缓存规则是以 SharedPrefs 为优先级高的缓存
 */
public class EnvironmentManager {
	/**
	 * Created lazily under the class lock in getInstance.
	 */
	private static EnvironmentManager instance;
	
	private EnvironmentManager() {
	}
	private EnvironmentPrefHelper prefHelper;
	
	/**
	 * Fetches EnvironmentPrefHelper on first use and keeps it for later calls.
	 */
	private EnvironmentPrefHelper getPrefHelper() {
		if (this.prefHelper == null) {
			this.prefHelper = EnvironmentPrefHelper.getInstance();
		}
		
		return this.prefHelper;
	}
	
	/**
	 * The persist.is.first.start flag holds 0 when unset, 1 during a first start and 2 once
	 * finished. From 0, a stored first run time means an existing install and gives 2; without it
	 * the state becomes 1. A later init in the main process moves 1 to 2, while other processes
	 * leave 1 as it is.
	 */
	private void checkFirstStart() {
		SharedPreferences sp = getPrefHelper().getSharedPreferences();
		int firstStartState = sp.getInt("persist.is.first.start", 0);
		if (firstStartState == 0) {
			long startTime = getPrefHelper().getFirstRunTimeFromPrefs();
			if (startTime != 0L) {
				setFirstStartState(2);
			} else {
				setFirstStartState(1);
			}
		} else if (firstStartState == 1) {
			if (BiliContext.isMainProcess()) {
				markFinishFirstStart();
			}
		}
	}
	
	private void setFirstStartState(int state) {
		SharedPreferences sp =
				getPrefHelper().getSharedPreferences();
		sp.edit().putInt("persist.is.first.start", state).apply();
	}
	
	public static EnvironmentManager getInstance() {
		synchronized (EnvironmentManager.class) {
			if (instance == null) {
				instance = new EnvironmentManager();
			}
		}
		return instance;
	}
	
	public static void init() {
		EnvironmentCache.init();
		// checkFirstStart reads only prefs, so it does not wait for the cache, which may still be
		// loading on another thread.
		getInstance().checkFirstStart();
	}
	
	public static void save() {
		EnvironmentCache.save();
	}
	
	public String getAndroidId() {
		String fromPrefs = getPrefHelper().getAndroidId();
		// With both prefs and cache empty, this returns whatever the cache held, null or empty,
		// and writes nothing to prefs.
		if (!TextUtils.isEmpty(fromPrefs)) {
			EnvironmentCache.setAndroidId(fromPrefs);
			return fromPrefs;
		}
		String value = EnvironmentCache.getAndroidId();
		if (!TextUtils.isEmpty(value)) {
			getPrefHelper().setAndroidId(value);
		}
		return value;
	}
	
	@Nullable
	public String getBuvid() {
		String fromPrefs = getPrefHelper().getBuvid();
		if (!TextUtils.isEmpty(fromPrefs)) {
			EnvironmentCache.setBuvid(fromPrefs);
			return fromPrefs;
		}
		String fromCache = EnvironmentCache.getBuvid();
		if (!TextUtils.isEmpty(fromCache)) {
			getPrefHelper().setBuvid(fromCache);
		}
		return fromCache;
	}
	
	@Nullable
	public String getBuvid2() {
		String fromPrefs = getPrefHelper().getBuvid2();
		if (!TextUtils.isEmpty(fromPrefs)) {
			EnvironmentCache.setBuvid2(fromPrefs);
			return fromPrefs;
		}
		
		String fromCache = EnvironmentCache.getBuvid2();
		if (!TextUtils.isEmpty(fromCache)) {
			getPrefHelper().setBuvid2(fromCache);
		}
		return fromCache;
	}
	
	@Nullable
	public String getBuvidBackup() {
		String fromPrefs = getPrefHelper().getBuvidBackup();
		if (!TextUtils.isEmpty(fromPrefs)) {
			EnvironmentCache.setBuvidBackup(fromPrefs);
			return fromPrefs;
		}
		
		String fromCache = EnvironmentCache.getBuvidBackup();
		if (!TextUtils.isEmpty(fromCache)) {
			getPrefHelper().setBuvidBackup(fromCache);
		}
		return fromCache;
		
	}
	
	public String getBuvidLocal() {
		String fromPrefs = getPrefHelper().getBuvidLocal();
		if (!TextUtils.isEmpty(fromPrefs)) {
			EnvironmentCache.setBuvidLocal(fromPrefs);
			return fromPrefs;
		}
		
		String fromCache = EnvironmentCache.getBuvidLocal();
		if (!TextUtils.isEmpty(fromCache)) {
			getPrefHelper().setBuvidLocal(fromCache);
		}
		return fromCache;
	}
	
	public String getBuvidServer() {
		String fromPrefs = getPrefHelper().getBuvidServer();
		if (!TextUtils.isEmpty(fromPrefs)) {
			EnvironmentCache.setBuvidServer(fromPrefs);
			return fromPrefs;
		}
		
		String fromCache = EnvironmentCache.getBuvidServer();
		if (!TextUtils.isEmpty(fromCache)) {
			getPrefHelper().setBuvidServer(fromCache);
		}
		return fromCache;
	}
	
	@Nullable
	public String getDid(Context context) {
		SharedPreferences sp = getPrefHelper().getSharedPreferences();
		// The did lives under its own key in the raw prefs, not behind a helper accessor.
		String fromPrefs = sp.getString("persist.c.bl.did", null);
		if (!TextUtils.isEmpty(fromPrefs)) {
			EnvironmentCache.setDid(fromPrefs);
			return fromPrefs;
		}
		
		String value = EnvironmentCache.getDid();
		if (!TextUtils.isEmpty(value)) {
			sp.edit().putString("persist.c.bl.did", value).apply();
		}
		return value;
	}
	
	public int getFirstInstallVersion() {
		int prefValue = getPrefHelper().getFirstInstallVersion();
		// 0 means the value is not recorded in that store.
		if (prefValue != 0) {
			EnvironmentCache.setFirstInstallVersion(prefValue);
			return prefValue;
		}
		
		int value = EnvironmentCache.getFirstInstallVersion();
		if (value != 0) {
			getPrefHelper().setFirstInstallVersion(value);
			return value;
		}
		// Neither store has it, so the running app version is recorded as the first install
		// version in both; later calls return that value.
		int versionCode = BiliIdManager.getInstance().getAppVersionCode();
		setFirstInstallVersion(versionCode);
		return versionCode;
	}
	
	public long getFirstRunTime() {
		long prefValue = getPrefHelper().getFirstRunTimeFromPrefs();
		if (prefValue != 0L) {
			EnvironmentCache.setFirstRunTime(prefValue);
			return prefValue;
		}
		
		long value = EnvironmentCache.getFirstRunTime();
		if (value != 0L) {
			getPrefHelper().saveFirstRunTimeToPrefs(value);
			return value;
		}
		// Stored in seconds, not milliseconds; for example 12,345 ms gives 12.
		long time = System.currentTimeMillis() / 1000L;
		setFirstRunTime(time);
		return time;
	}
	
	@NonNull
	public String getGuid() {
		String fromPrefs = getPrefHelper().getGuid();
		if (!TextUtils.isEmpty(fromPrefs)) {
			EnvironmentCache.setGuid(fromPrefs);
			return fromPrefs;
		}
		
		String fromCache = EnvironmentCache.getGuid();
		if (!TextUtils.isEmpty(fromCache)) {
			getPrefHelper().setGuid(fromCache);
			return fromCache;
		}
		// Generated only when both stores are empty, then saved to both, so the guid stays stable
		// across calls.
		String guid = UUID.randomUUID().toString();
		setGuid(guid);
		return guid;
	}
	
	public String getImei() {
		String fromPrefs = getPrefHelper().getImei();
		if (!TextUtils.isEmpty(fromPrefs)) {
			EnvironmentCache.setImei(fromPrefs);
			return fromPrefs;
		}
		
		String fromCache = EnvironmentCache.getImei();
		if (!TextUtils.isEmpty(fromCache)) {
			getPrefHelper().setImei(fromCache);
		}
		return fromCache;
	}
	
	public boolean isFirstStart() {
		SharedPreferences sp = getPrefHelper().getSharedPreferences();
		int firstStartState = sp.getInt("persist.is.first.start", 0);
		// Only state 1 counts; unset (0) and finished (2) both give false.
		return firstStartState == 1;
	}
	
	public boolean isNewInstall() {
		if (getPrefHelper().isInstalled()) {
			return false;
		}
		
		// Cache data came from the file, so the app ran before; the installed flag is set so prefs
		// answer next time. While the file load is still pending, loadedFromFile is false and this
		// reports true.
		if (EnvironmentCache.isLoaded()) {
			getPrefHelper().setInstalled();
			return false;
		}
		return true;
	}
	
	public void markFinishFirstStart() {
		setFirstStartState(2);
	}
	
	/**
	 * Empty string, not null, so getBuvid then returns empty from both stores.
	 */
	public void resetBuvid() {
		getPrefHelper().setBuvid("");
		EnvironmentCache.setBuvid("");
	}
	
	public void setAndroidId(String androidId) {
		getPrefHelper().setAndroidId(androidId);
		EnvironmentCache.setAndroidId(androidId);
	}
	
	/**
	 * 不允许设置Buvid了
	 */
	@Deprecated
	public void setBuvid(String buvid) {
		// Always throws; the buvid can only be cleared through resetBuvid.
		throw new RuntimeException("This field is read only now.");
	}
	
	public void setBuvid2(String buvid2) {
		getPrefHelper().setBuvid2(buvid2);
		EnvironmentCache.setBuvid2(buvid2);
	}
	
	public void setBuvidBackup(@NonNull String buvidBackup) {
		getPrefHelper().setBuvidBackup(buvidBackup);
		EnvironmentCache.setBuvidBackup(buvidBackup);
	}
	
	public void setBuvidLocal(@NonNull String buvidLocal) {
		getPrefHelper().setBuvidLocal(buvidLocal);
		EnvironmentCache.setBuvidLocal(buvidLocal);
	}
	
	public void setBuvidServer(@NonNull String buvidServer) {
		getPrefHelper().setBuvidServer(buvidServer);
		EnvironmentCache.setBuvidServer(buvidServer);
	}
	
	public void setDid(String did, Context context) {
		SharedPreferences sp = getPrefHelper().getSharedPreferences();
		// Same raw key that getDid reads.
		sp.edit().putString("persist.c.bl.did", did).apply();
		EnvironmentCache.setDid(did);
	}
	
	public void setFirstInstallVersion(int firstInstallVersion) {
		getPrefHelper().setFirstInstallVersion(firstInstallVersion);
		EnvironmentCache.setFirstInstallVersion(firstInstallVersion);
	}
	
	public void setFirstRunTime(long firstRunTime) {
		// Expects seconds, as produced by getFirstRunTime.
		getPrefHelper().saveFirstRunTimeToPrefs(firstRunTime);
		EnvironmentCache.setFirstRunTime(firstRunTime);
	}
	
	public void setGuid(String guid) {
		getPrefHelper().setGuid(guid);
		EnvironmentCache.setGuid(guid);
	}
	
	public void setImei(String imei) {
		getPrefHelper().setImei(imei);
		EnvironmentCache.setImei(imei);
	}
}
