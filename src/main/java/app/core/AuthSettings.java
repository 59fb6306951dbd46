package app.core;

/**
 * Where the licence client finds its server (the terminal config's AAA server address; TerminalConfig.initialize
 * gives the default) and who it is to that server (client id, device id).
 */
public class AuthSettings {
    private static String clientId;

    public static String getOrderAddress() {
        return DataCache.getInstance().cache.aaaSrvAddress + "/licence/order";
    }

    public static String getClientAddress() {
        return DataCache.getInstance().cache.aaaSrvAddress + "/licence/client";
    }

    /** The address of one licence operation (play, subscribe, products, authenticate, unsubscribe). */
    public static String getAddress(String operation) {
        return DataCache.getInstance().cache.aaaSrvAddress + "/licence/" + operation;
    }

    public static synchronized String getClientId() {
        if (clientId == null) {
            String stored = AuthStorage.get("client_id");
            clientId = StringUtil.isNotEmpty(stored) ? stored : ClientCredentials.getClientId();
        }
        return clientId;
    }

    public static synchronized void setClientId(String id) {
        clientId = id;
    }

    public static String getDeviceId() {
        return DeviceUtils.getDeviceId();
    }
}
