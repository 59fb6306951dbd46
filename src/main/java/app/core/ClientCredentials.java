/*
 * Supplies a fixed client id and client secret through two static getters.
 */
package app.core;

public class ClientCredentials {

    public static String getClientId(){
        return "YOUR_CLIENT_ID";
    }

    public static String getClientSecret(){
        return "YOUR_CLIENT_SECRET";
    }
}
