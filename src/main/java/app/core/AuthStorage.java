package app.core;

/**
 * What the licence client keeps between runs (user, client id), in the client's preference file.
 */
public class AuthStorage {
    public static void put(String key, String value) {
        AssetUtils.setStringPreference(AppContext.getInstance().getContext(), key, value);
    }

    public static String get(String key) {
        return AssetUtils.getStringPreference(AppContext.getInstance().getContext(), key, null);
    }

    public static void saveUser(String userId, String userToken) {
        put("user_id", userId);
        put("user_token", userToken);
    }

    public static void saveClientId(String clientId) {
        put("client_id", clientId);
    }
}
