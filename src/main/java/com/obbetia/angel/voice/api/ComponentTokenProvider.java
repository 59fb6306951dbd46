/*
 * Builds a token of the form package/class from getComponentName(). For example, package a.b with
 * class a.b.Main gives "a.b/a.b.Main"; a null name logs and yields an empty string.
 */
package com.obbetia.angel.voice.api;

import android.content.ComponentName;
import android.util.Log;

/**
 * 默认getComponentName()返回null，不提供token；子类覆盖getComponentName()以提供token
 */
public class ComponentTokenProvider implements Injection {

    private static final String TAG = "j";

    @Override
    public String getToken() {
        ComponentName componentName = getComponentName();
        if (componentName != null) {
            return componentName.getPackageName() + "/" + componentName.getClassName();
        }
        Log.d(TAG, "componentName is null");
        return "";
    }

    @Override
    public ComponentName getComponentName() {
        return null;
    }
}
