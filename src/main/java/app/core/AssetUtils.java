/*
 * Static Android helpers that check whether an asset can be opened, copy an asset into a
 * directory, read and write values in one private SharedPreferences file, and send broadcasts or
 * start services aimed at specific packages. Each method except copyAssetToFile catches Throwable,
 * and copyAssetToFile catches IOException. A caught failure is logged or printed, and the caller
 * gets a fallback result (false, 0 or the default value) instead of an exception. The string
 * writer and both readers share one preferences file name, so a value stored by
 * setStringPreference is read back by getStringPreference.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AssetUtils {

    public static String TAG = "UI_UTILS";

    /**
     * 判断assets文件是存在
     */
    public static boolean isAssetExists(Context context, String filename) {
        boolean ret = false;

        try {
            String sUrl = "file:///android_asset/" + filename;
            // Opening the asset is the existence test. A missing file makes open throw, and the
            // catch turns that into false. The stream is closed at once because only a successful
            // open matters.
            InputStream r = context.getAssets().open(filename);
            if (r != null) {
                ret = true;
                try {
                    r.close();
                } catch (IOException ignored) {
                }
            }
        } catch (Throwable e) {
            ret = false;
        }
        LogUtil.log(TAG, "isAssetsFileExist(" + filename+")"+" return " + ret);
        return ret;
    }

    /**
     * 拷贝assets文件
     */
    public static int copyAssetToFile(Context context, String path, String filename, boolean forceCopy) {
        InputStream myInput;
        // Byte count returned to the caller. It stays 0 when the target is skipped, when the asset
        // cannot be opened and when the copy fails, so 0 does not tell these cases apart.
        int totoCount = 0;
        String fromFile = "file:///android_asset/" + filename;
        String toFile = path + "/" + filename;

        LogUtil.log(TAG, "enter CopyAssetsToFiles : Context = " + context + ", fileName = " + filename);
        LogUtil.log(TAG, "    copy file " + fromFile + " to " + toFile);
        try {
            myInput = context.getAssets().open(filename);
            File outFile = new File(path, filename);
            // The asset is opened before this check, so a missing asset returns 0 through the
            // catch even when the target exists. An existing non-empty target is kept unless
            // forceCopy is set, and a zero-length target is overwritten.
            if (outFile.exists() && outFile.length() != 0 && !forceCopy) {
                LogUtil.log(TAG, "leave CopyAssetsToFiles, file " + toFile + " exists.");
                myInput.close();
                return 0;
            }
            FileOutputStream myOutput = null;
            boolean copied = false;
            try {
                myOutput = new FileOutputStream(outFile);
                // Copies in chunks of up to 1024 bytes. For example, a 2500-byte asset may be read
                // as 1024, 1024 and 452 bytes, which leaves totoCount at 2500.
                byte[] buffer = new byte[1024];
                int length;
                while ((length = myInput.read(buffer)) > 0) {
                    myOutput.write(buffer, 0, length);
                    totoCount += length;
                }
                myOutput.close();
                copied = true;
            } finally {
                try {
                    myInput.close();
                } catch (IOException ignored) {
                }
                if (myOutput != null && !copied) {
                    try {
                        myOutput.close();
                    } catch (IOException ignored) {
                    }
                    outFile.delete();
                    totoCount = 0;
                }
            }
        } catch (IOException e) {
            LogUtil.log(TAG, "Fail to CopyAssetsToFiles, becase of : " + e.toString());
        }

        LogUtil.log(TAG, "leave CopyAssetsToFiles : ret = " + totoCount);
        return totoCount;
    }

    /**
     * 写入SharedPreferences
     * @param key 键
     * @param value 值
     */
    public static void setStringPreference(Context context, String key, String value) {
        LogUtil.log(TAG, "enter setPreferenceKeyValue("+context+", " + key +", "+value+").");
        try {
            // Mode 0 is Context.MODE_PRIVATE. commit writes synchronously on the calling thread.
            SharedPreferences userInfo = context.getSharedPreferences("BesTVPrefsFile", 0);
            SharedPreferences.Editor editor = userInfo.edit();
            editor.putString(key, value);
            editor.commit();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        LogUtil.log(TAG, "leave setPreferenceKeyValue.");
    }

    /**
     * 获取SharedPreferences
     * @param key 键
     * @param defValue 默认值
     * @return 返回SharedPreferences依据键存储的值
     */
    public static String getStringPreference(Context context, String key, String defValue) {
        // Starts as defValue, so the caller gets it back both when the key is absent and when
        // reading throws.
        String value = defValue;
        LogUtil.log(TAG, "enter getPreferenceKeyValue("+context+", " + key +").");
        try {
            SharedPreferences userInfo = context.getSharedPreferences("BesTVPrefsFile", 0);
            value = userInfo.getString(key, defValue);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        LogUtil.log(TAG, "leave getPreferenceKeyValue : ret = " + value);
        return value;
    }

    /**
     * 获取SharedPreferences
     * @param key 键
     * @param defValue 默认值
     * @return 返回SharedPreferences依据键存储的值
     */
    public static long getLongPreference(Context context, String key, long defValue) {
        long value = defValue;
        LogUtil.log(TAG, "enter getPreferenceKeyLongValue("+context+", " + key +").");
        try {
            SharedPreferences userInfo = context.getSharedPreferences("BesTVPrefsFile", 0);
            // If the key holds a value that is not a long, getLong throws and the catch leaves
            // defValue in place.
            value = userInfo.getLong(key, defValue);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        LogUtil.log(TAG, "leave getPreferenceKeyLongValue : ret = " + value);
        return value;
    }

    /**
     * Sends the same intent to up to three packages in turn: the app's own package from
     * AuthConfig, a second package only for the logined action, and then a third package. The
     * intent is changed in place, so the caller's intent ends up with its package set to the last
     * target. A throw from any send skips the remaining sends.
     */
    public static void sendInternalBroadcast(Context context, Intent intent) {
        try {
            intent.setPackage(AuthConfig.packageName);
            context.sendBroadcast(intent);
            if (intent.getAction() != null && intent.getAction().equals("bestv.ott.action.logined")) {
                intent.setPackage("com.lanvezo.ott.bestvServiceCore");
                context.sendBroadcast(intent);
            }
            intent.setPackage("com.lanvezo.ott.appstore");
            context.sendBroadcast(intent);
        } catch (Throwable e) {
            LogUtil.log(TAG, "sendInternalBroadcast fail : " + e.toString());
        }
    }

    /**
     * Limits the intent to the app's own package before starting the service. The intent keeps
     * that package afterwards, and a failure is only logged.
     */
    public static void startInternalService(Context context, Intent intent) {
        try {
            intent.setPackage(AuthConfig.packageName);
            context.startService(intent);
        } catch (Throwable e) {
            LogUtil.log(TAG, "startInternalService fail : " + e.toString());
        }
    }
}
