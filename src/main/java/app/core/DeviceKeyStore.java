package app.core;

/**
 * The device's permanent key, as the licence client stored it (encoded; see PermanentKeyCodec), or null.
 */
public class DeviceKeyStore {
    private static final DeviceKeyStore INSTANCE = new DeviceKeyStore();

    public static DeviceKeyStore getInstance() {
        return INSTANCE;
    }

    public String getKey() {
        return AuthStorage.get("permanent_key");
    }
}
