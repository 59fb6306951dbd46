/*
 * Holds a process-wide TerminalConfig and decides, when it is created, whether to restore it from
 * disk after a restart. The constructor runs initCache, which starts decoding a stored device key
 * on a background thread. Unless a one-time preference flag is present, initCache then asks
 * isRestarted2 whether this is a restart and, depending on the start type, reloads the config from
 * JSON files or triggers a login. The restored and fromDisk flags record the outcome for callers.
 */
package app.core;

import android.os.SystemClock;

import java.text.SimpleDateFormat;

public class DataCache {
    /**
     * Created lazily by getInstance; the constructor swallows any error from initCache, so the
     * instance exists even if restoring failed.
     */
    public static DataCache instance;
    public TerminalConfig cache;
    public boolean restored;
    public boolean fromDisk;

    /**
     * Set by the background thread started in loadPermanentKeyAsync, so it stays null until
     * decoding finishes and when no key is stored.
     */
    public String permanentKey;

    public DataCache() {
        this.cache = new TerminalConfig();
        this.fromDisk = false;
        this.restored = false;
        this.permanentKey = null;

        try {
            this.initCache();
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    public static String getPermanentKey(DataCache paramDataCache) {
        return paramDataCache.permanentKey;
    }

    public static String setPermanentKey(DataCache paramDataCache, String paramString) {
        paramDataCache.permanentKey = paramString;
        return paramString;
    }

    /**
     * Acts only when isRestarted2 reports a restart: start type 1 reloads the cached files, start
     * type 2 triggers a login, and any other type returns false.
     */
    private boolean tryRestore() {
        boolean result = false;
        try {
            if (this.isRestarted2()) {
                switch (AppContext.getInstance().getStartType()) {
                    case 1:
                        result = this.loadCacheIfRestarted();
                        break;
                    case 2:
                        result = this.triggerLogin();
                        break;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return result;
    }

    public static DataCache getInstance() {
        if (instance == null) {
            instance = new DataCache();
        }

        return instance;
    }

    private String getOperTerminalPath() {
        return AppContext.getInstance().getDataDir() + "/operTerminal.json";
    }


    private String getTerminalPath() {
        return AppContext.getInstance().getDataDir() + "/terminal.json";
    }

    private void initCache() {
        LogUtil.print("DataCache", "call initCache");
        String key = DeviceKeyStore.getInstance().getKey();
        if (StringUtil.isNotEmpty(key)) {
            this.fromDisk = true;
            // Decoding runs on another thread, so fromDisk is already true before permanentKey is
            // set.
            this.loadPermanentKeyAsync(key);
        }

        Preferences preferences = Preferences.getInstance();
        // Works as a one-shot skip: when present, the key is removed and restoring is skipped for
        // this creation only.
        if (preferences.contains(AppContext.getInstance().getContext(), "DataCacheLastVersion")) {
            preferences.remove(AppContext.getInstance().getContext(), "DataCacheLastVersion");
        } else {
            this.tryRestore();
        }

        // Runs after any restore, so it acts on the TerminalConfig read from disk when
        // loadFromFiles replaced the default.
        this.cache.initialize();
        LogUtil.print("DataCache", "end initCache");
    }

    /**
     * On a device not flagged as other, a system property equal to "1", ignoring case, means a
     * restart. Otherwise, for a non-zero start type, the boot time (wall clock minus elapsed
     * realtime) is compared with the one stored in preferences.
     */
    private boolean isRestarted2() {
        boolean result = false;
        try {
            if (!DeviceInfo.getInstance().isOtherStb()) {
                String string = SystemProps.getInstance().getString("dev.bestv.ott_logined", "0");
                LogUtil.print("DataCache", "call isRestarted, logined : " + string);
                result = "1".equalsIgnoreCase(string);
            } else {
                LogUtil.print("DataCache", "Not in BesTV-self STB");
                if (AppContext.getInstance().getStartType() != 0) {
                    long startTime = System.currentTimeMillis() - SystemClock.elapsedRealtime();
                    long lastStartTime = AssetUtils.getLongPreference(AppContext.getInstance().getContext(), "sys.start_time", 0L);
                    LogUtil.print("DataCache", "startTime is " + startTime + "lastStartTime is " + lastStartTime);
                    // Stays 0 if parsing fails, and then only a positive startTime is required.
                    long minStartTime = 0L;

                    try {
                        minStartTime = (new SimpleDateFormat("yyyy-MM-dd")).parse("2017-01-02").getTime();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }

                    // Same boot if the computed boot time is within 30 seconds of the stored one
                    if (lastStartTime > 0L && startTime > minStartTime && Math.abs(startTime - lastStartTime) < 30000L) {
                        // For example, boot times 20,000 ms apart count as the same boot, and boot
                        // times 40,000 ms apart do not.
                        result = true;
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        LogUtil.print("DataCache", "isRestarted() return " + result);
        return result;
    }

    /**
     * Only the terminal file decides the result: a non-null parse replaces cache and returns true,
     * and any read or parse error returns false with cache unchanged.
     */
    private boolean loadFromFiles() {
        boolean result = false;

        try {
            OperTerminalConfig operTerminalConfig = GsonUtils.fromJson2(FileStore.readFile(this.getOperTerminalPath()), OperTerminalConfig.class);
            TerminalConfig terminalConfig = GsonUtils.fromJson2(FileStore.readFile(this.getTerminalPath()), TerminalConfig.class);
            if (terminalConfig != null) {
                cache = terminalConfig;
                result = true;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return result;
    }

    public boolean isRestored() {
        return this.restored;
    }

    public boolean isFromDisk() {
        return fromDisk;
    }


    /**
     * After a successful load, marks the data as restored from disk, then restores the session and
     * refreshes services, in that order.
     */
    public boolean loadCacheIfRestarted() {
        boolean result = false;
        LogUtil.print("DataCache", "loadCacheIfRestarted");

        try {
            result = this.loadFromFiles();
            if (result) {
                this.fromDisk = true;
                this.restored = true;
                AppContext.getInstance().restoreSession();
                AppContext.getInstance().refreshServices();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return result;
    }


    /**
     * Each call starts a new thread; errors are printed and leave permanentKey as it was.
     */
    public void loadPermanentKeyAsync(final String key) {
        (new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (StringUtil.isNotEmpty(key)) {
                        DataCache.setPermanentKey(DataCache.this, PermanentKeyCodec.decode(key));
                    }

                    LogUtil.print("DataCache", "permentKey is " + DataCache.getPermanentKey(DataCache.this));
                } catch (Throwable e) {
                    e.printStackTrace();
                }

            }
        })).start();

    }

    /**
     * Returns true as soon as AppContext.triggerLogin returns without throwing.
     */
    public boolean triggerLogin() {
        boolean result = false;
        try {
            LogUtil.print("DataCache", "trigger login service because of restart");
            AppContext.getInstance().triggerLogin();
            result = true;
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return result;
    }

    public void onStateChanged(boolean state) {//Do Nothing
    }
}
