/*
 * Works out a base storage folder and derives the config, data, upgrade, image, boot-animation and
 * power-on folders from it. The constructor also fills the config folder by copying bundled
 * assets. A stored "LastVersion" preference marks an upgrade, and that flag is passed to those
 * copies. getInstance creates one shared instance lazily, so the first call does this storage and
 * preference work.
 */
package app.core;

import android.text.TextUtils;

import java.io.File;

public class SysEnvPaths implements PathProvider {
    /**
     * Set by getInstance on first use; getInstance takes no lock.
     */
    public static SysEnvPaths INSTANCE;
    //初始化文件依赖的外部存储位置
    public String baseDir = "";

    //配置文件夹路径
    public String configDir = "";

    //升级文件夹路径
    public String upgradeDir = "";

    //照片文件夹路径
    public String imageDir = "";

    //数据文件夹路径
    public String dataDir = "";

    //开机动画文件夹路径
    public String bootAnimDir = "";

    //poweron文件夹路径
    public String powerOnDir = "";

    public static SysEnvPaths getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new SysEnvPaths();
        }
        return INSTANCE;
    }

    @Override
    public String getUpgradeDir() {
        return this.upgradeDir;
    }

    @Override
    public String getImageDir() {
        return this.imageDir;
    }

    @Override
    public String getPowerOnDir() {
        return this.powerOnDir;
    }

    @Override
    public String getConfigDir() {
        return this.configDir;
    }

    @Override
    public String getBootAnimDir() {
        return this.bootAnimDir;
    }

    @Override
    public String getDataDir() {
        return this.dataDir;
    }

    /**
     * If resolveBaseDir throws, baseDir stays "" and the finally block still builds paths, which
     * then start at the root, such as "/cus_config".
     */
    public SysEnvPaths() {
        try {
            this.baseDir = resolveBaseDir();
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            boolean isUpgradeVersion = false;
            // The key is removed as soon as it is seen, so only the first construction after it is
            // stored counts as an upgrade.
            boolean hasLastVersion = Preferences.getInstance().contains(AppContext.getInstance().getContext(), "LastVersion");
            if (hasLastVersion) {
                Preferences.getInstance().remove(AppContext.getInstance().getContext(), "LastVersion");
                isUpgradeVersion = true;
            }
            //配置文件夹路径
            if (this.configDir == null || this.configDir.isEmpty()) {
                this.configDir = (this.baseDir + "/cus_config");
                try {
                    File file = new File(this.configDir);
                    if (!file.exists()) {
                        // Only the config folder is created here; the other folders below are just
                        // path strings.
                        file.mkdirs();
                    }
                    // needCopy needs both the upgrade flag and the force_update_auth.tmp asset. It
                    // is the flag for bestvauth.properties and decides whether user.properties is
                    // copied at all.
                    boolean needCopy = isUpgradeVersion && AssetUtils.isAssetExists(AppContext.getInstance().getContext(),
                            "force_update_auth.tmp");
                    AssetUtils.copyAssetToFile(AppContext.getInstance().getContext(), this.configDir, "bestvauth.properties", needCopy);
                    if (needCopy) {//配置文件需要更新时
                        AssetUtils.copyAssetToFile(AppContext.getInstance().getContext(), this.configDir, "user.properties",
                                needCopy);
                    }
                    // These copies get the plain upgrade flag.
                    AssetUtils.copyAssetToFile(AppContext.getInstance().getContext(), this.configDir, "sys.properties",
                            isUpgradeVersion);
                    AssetUtils.copyAssetToFile(AppContext.getInstance().getContext(), this.configDir, "oem.properties",
                            isUpgradeVersion);
                    AssetUtils.copyAssetToFile(AppContext.getInstance().getContext(), this.configDir, "bestvConfig.properties",
                            isUpgradeVersion);
                    AssetUtils.copyAssetToFile(AppContext.getInstance().getContext(),
                            this.configDir, "AppForwardConfig.json", isUpgradeVersion);
                    AssetUtils.copyAssetToFile(AppContext.getInstance().getContext(),
                            this.configDir, "DefErrorCodeMapping.json", isUpgradeVersion);
                    AssetUtils.copyAssetToFile(AppContext.getInstance().getContext(),
                            this.configDir, "DefaultTerminalData.json", isUpgradeVersion);
                    AssetUtils.copyAssetToFile(AppContext.getInstance().getContext(),
                            this.configDir, "DefaultCity.txt", isUpgradeVersion);
                } catch (Throwable e) {
                    // A failure stops the rest of the copies in this block, but construction
                    // carries on.
                    e.printStackTrace();
                }
            }
            // Runs on every construction and sits outside the try, so an exception from it leaves
            // the constructor.
            AssetUtils.copyAssetToFile(AppContext.getInstance().getContext(), this.configDir, "defaultConfig.properties",
                    isUpgradeVersion);

            //数据文件夹路径
            if (this.dataDir == null || this.dataDir.isEmpty()) {
                // Each folder keeps a value that is already set; otherwise it gets a fixed subpath
                // of baseDir.
                this.dataDir = (this.baseDir + "/rs_data/bestv");
            }

            //升级文件夹路径
            if (this.upgradeDir == null || this.upgradeDir.isEmpty()) {
                this.upgradeDir = (this.baseDir + "/upgrade");
            }

            //照片文件夹路径
            if (this.imageDir == null || this.imageDir.isEmpty()) {
                this.imageDir = (this.baseDir + "/image");
            }

            //boot animation文件夹路径
            if (this.bootAnimDir == null || this.bootAnimDir.isEmpty()) {
                this.bootAnimDir = (this.baseDir + "/rs_data/bootanimation");
            }

            //poweron文件夹路径
            if (this.powerOnDir == null || this.powerOnDir.isEmpty()) {
                this.powerOnDir = (this.baseDir + "/rs_data/poweron");
            }
        }
        // Reached only when the finally block finishes without throwing.
        LogUtil.log("SysEnvAdapter","config path : " + this.configDir +
                "data path : " + this.dataDir);
    }

    /**
     * Prefers "<external root>/bestv", but only when its cus_config subfolder already exists as a
     * folder. For example, root "/mnt/ext" gives "/mnt/ext/bestv" if "/mnt/ext/bestv/cus_config"
     * is a folder; otherwise the app's internal files folder is used.
     */
    public static String resolveBaseDir() {
        String baseDir = "";
        try {
            String externalPath = "";
            //优先使用配置指定的存储位置
            if (!TextUtils.isEmpty(externalPath)) {
                return externalPath;
            }
            String root = StorageUtils.getExternalStoragePath();
            if (!TextUtils.isEmpty(root)) {
                baseDir = root + "/bestv";
                File file = new File(baseDir + "/cus_config");
                //判断文件夹是否存在
                if (file.exists() && file.isDirectory()) {
                }else{
                    // Clearing baseDir here sends the code to the internal-storage fallback below.
                    baseDir = "";
                }
            }
            //不存在，就用app的存储路径
            if(TextUtils.isEmpty(baseDir)){
                baseDir = AppContext.getInstance().getContext().getFilesDir().getAbsolutePath();
            }
            return baseDir;
        } catch (Throwable e) {
            e.printStackTrace();
            // On failure this returns whatever baseDir held at that point: "", or the unchecked
            // "<root>/bestv" if the folder check threw.
            return baseDir;
        }
    }

}
