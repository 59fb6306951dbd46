/*
 * Resolves the app's storage directories when the shared instance is built and holds them in
 * public fields. The constructor asks the SysEnvPaths provider for each directory, then builds the
 * default config file path from the config root.
 */
package app.core;

public class StoragePaths {
    public static StoragePaths instance;
    public PathProvider pathProvider = null;
    public static String PATH_SEPARATOR = "/";
    public String configRoot = "";
    public String upgradeDir = "";
    public String imageDir = "";
    public String dataDir = "";
    public String powerOnDir = "";
    public String loadingDir = "";
    public String defaultConfigFile = "";

    public StoragePaths(){
        try {
            pathProvider = SysEnvPaths.getInstance();
            configRoot = pathProvider.getConfigDir();
            upgradeDir = pathProvider.getUpgradeDir();
            imageDir = pathProvider.getImageDir();
            dataDir = pathProvider.getDataDir();
            powerOnDir = pathProvider.getPowerOnDir();
            loadingDir = pathProvider.getBootAnimDir();
        }catch (Throwable e){
            e.printStackTrace();
            configRoot = "/cus_config";
            dataDir = "/rs_data/bestv";
            upgradeDir = "/rs_data/bestv/upgrade";
            imageDir = "/rs_data/bestv/image";
            powerOnDir = "/";
            loadingDir = "/";
        }
        String updatedConfigFile = configRoot +  PATH_SEPARATOR + "updatedConfig.properties";
        // With the fallback root "/cus_config", this becomes
        // "/cus_config/defaultConfig.properties".
        defaultConfigFile = configRoot + PATH_SEPARATOR + "defaultConfig.properties";
        String bestvauthFile = configRoot +  PATH_SEPARATOR + "bestvauth.properties";
        String userInfoFile = configRoot +  PATH_SEPARATOR + "user.properties";
        LogUtil.log("ConfigPath","ConfigPath:" + configRoot + ", DataPath:" + dataDir + ", ImagePath:" + imageDir + ", UpgradePath:" + upgradeDir + ", PowerOnPath:" + powerOnDir + ", LoadingPath:" + loadingDir);

    }

    /**
     * The first call builds the instance, and later calls return the same one.
     */
    public static StoragePaths getInstance(){
        if (instance == null){
            instance = new StoragePaths();
        }
        return instance;
    }

    public String getDefaultConfigFile(){
        return defaultConfigFile;
    }
}
