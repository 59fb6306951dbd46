/*
 * Checks whether a named package is installed, and picks which of two voice service packages to
 * use.
 */
package com.obbetia.angel.virtualangel;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public class VoicePackageHelper {

    /**
     * Lists the installed packages with no extra flags and compares their names by exact string
     * match. A null list yields false, and so does any exception from the package manager.
     */
    public static boolean isPackageInstalled(Context context, String pkgName) {
        try {
            PackageManager pm = context.getPackageManager();
            List<PackageInfo> list = pm.getInstalledPackages(0);
            List<String> packageNames = new ArrayList<>();
            if(list != null) {
                for(int i = 0;i < list.size();i++) {
                    // 遍历所以安装的Package并添加到List中
                    packageNames.add(list.get(i).packageName);
                }
            }
            return packageNames.contains(pkgName);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Checks the two names in order and returns the first one installed, or an empty string when
     * neither is. Each check rescans the full package list.
     */
    public static String findVoicePackage(Context context) {
        if (isPackageInstalled(context,"com.obbetia.angel.voice")) {
            return "com.obbetia.angel.voice";
        } else if (isPackageInstalled(context,"com.obbetia.lafite.srtnj.speechserver")) {
            return "com.obbetia.lafite.srtnj.speechserver";
        }
        return "";
    }
}
