/*
 * Implements the ViewListener lifecycle and progress callbacks as empty methods, so subclasses
 * override only the events they need.
 */
package app.core;

import com.bilibili.lib.plugin.model.behavior.PluginBehavior;

public class PluginListenerAdapter<B extends PluginBehavior, P extends PluginBase<B>,
        R extends PluginSession<P>>  implements ViewListener<B, P, R> {

    @Override
    public void onCreate(R session) {
    }

    @Override
    public void onStart(R session) {
    }

    @Override
    public void onStop(R session) {
    }

    @Override
    public void onDestroy(R session) {
    }

    @Override
    public void onProgress(R session, float progress) {
    }

}
