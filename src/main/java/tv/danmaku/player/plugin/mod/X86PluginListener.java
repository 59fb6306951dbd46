/*
 * Handles the result of an IjkX86 plugin request: failure is only logged as a warning, while
 * success stores the delivered player in IjkX86Helper.sIjkX86; overrides of onSuccess must call
 * super.
 */
package tv.danmaku.player.plugin.mod;

import androidx.annotation.CallSuper;

import app.core.PluginException2;
import app.core.IjkX86Player;
import app.core.IjkX86Session;
import app.core.PluginListenerAdapter;

import tv.danmaku.android.log.BLog;

public class X86PluginListener extends PluginListenerAdapter<IjkX86Player, IjkX86Session, IjkX86Plugin> {

    @Override
    public void onFail(IjkX86Plugin factory, PluginException2 error) {
        BLog.w("plugin.x86listener", "Request ijk x86 fail, error = " + error);
    }

    @CallSuper
    @Override
    public void onSuccess(IjkX86Plugin factory, IjkX86Player plugin) {
        IjkX86Helper.sIjkX86 = plugin;
    }
}
