// Stand-in for the danmaku engine's view contract (master.flame.danmaku.controller.IDanmakuView).
package master.flame.danmaku.controller;

import android.view.View;

import master.flame.danmaku.danmaku.model.IDanmakus;

public interface IDanmakuView {
    interface OnDanmakuClickListener {
        /** x and y are where the tap was, in the view; true when the tap was used. */
        boolean onDanmakuClick(IDanmakus danmakus, float x, float y);
    }

    View getView();

    void setOnDanmakuClickListener(OnDanmakuClickListener listener);

    boolean isShown();

    void show();

    void hide();
}
