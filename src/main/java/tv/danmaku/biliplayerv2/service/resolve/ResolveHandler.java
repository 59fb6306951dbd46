package tv.danmaku.biliplayerv2.service.resolve;

import android.os.Handler;
import android.os.Looper;

/**
 * Receives the events of resolve tasks on its looper: what is the event (Task.MSG_*), obj the task.
 */
public class ResolveHandler extends Handler {
    public ResolveHandler(Looper looper) {
        super(looper);
    }
}
