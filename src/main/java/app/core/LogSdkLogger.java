/*
 * Writes error messages to the Android log under TAG, but only when BuildConfig.debug is set.
 */
package app.core;

import android.util.Log;

public class LogSdkLogger {
    public static String TAG = "BLogSDk";


    public static void logError(String text) {
        if(BuildConfig.debug) {
            Log.e(TAG, text);
        }
    }


}
