package tv.danmaku.biliplayerimpl.resolve;

import tv.danmaku.biliplayerv2.service.resolve.Task;
import tv.danmaku.player.plugin.mod.IjkX86Helper;

/**
 * Waits for the player engine's x86 plugin, which an x86 device needs before anything can play: succeeds with the
 * plugin once it is loaded, fails while it is not.
 */
public class PluginResolveTask extends Task<Object, String> {
    private Object result;
    private String error;

    @Override
    public void run() {
        notifyStart();
        result = IjkX86Helper.sIjkX86;
        if (result != null) {
            notifySucceed();
        } else {
            error = "the x86 player plugin is not loaded";
            notifyError();
        }
    }

    @Override
    public Object getResult() {
        return result;
    }

    @Override
    public String getError() {
        return error;
    }
}
