/*
 * Gives a plugin its host Context and a TagMarker as its resource.
 */
package com.bilibili.lib.plugin.model.context;

import android.content.Context;

import app.core.TagMarker;

public interface PluginContext {
    void attachContext(Context mHostContext);

    Context getHostContext();

    TagMarker getPluginResource();
}
