package app.core;

/**
 * Where the licence client keeps its files on this device.
 */
public interface PathProvider {
    String getUpgradeDir();

    String getImageDir();

    String getPowerOnDir();

    String getConfigDir();

    String getBootAnimDir();

    String getDataDir();
}
