/*
 * Loads a plugin behavior by passing the plugin's source file path, output directory path and
 * getPluginClassName() to PluginLoader.load, and stores the result in the inherited behavior
 * field. Any exception while loading is logged with the plugin name and rethrown as
 * PluginException code 4005. The before and after load hooks do nothing.
 */
package app.core;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bilibili.lib.plugin.model.behavior.PluginBehavior;

import tv.danmaku.android.log.BLog;

public class SimplePluginLoader<B extends PluginBehavior> extends PluginBase<B> {

    public SimplePluginLoader(@NonNull PluginContext p) {
        super(p);
    }

    @Override
    public void load(Context context) throws PluginException {
        try {
            this.behavior = PluginLoader.load(context, this.pluginContext.sourceFile.getAbsolutePath(), this.pluginContext.outputDir.getAbsolutePath(), this.getPluginClassName(), false);
        } catch (Exception e) {
            BLog.e("plugin.simpleplugin", e.getMessage() + ", " + this.pluginContext.getName());
            throw new PluginException(e, 4005);
        }
    }

    @Nullable
    protected String getPluginClassName() {
        // Throwing null raises a NullPointerException, so unless a subclass overrides this method,
        // load fails with code 4005.
        throw null;
    }

    @Override
    protected void afterLoad(Context context) throws PluginException {
    }

    @Override
    protected void beforeLoad(Context context) throws PluginException {
    }

    protected PluginBehavior createBehavior(Context context) {
        // Throws AbstractMethodError unless a subclass overrides it.
        throw new AbstractMethodError();
    }
}
