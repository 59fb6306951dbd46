// Stand-in for the player panel's container view (tv.danmaku.biliplayerv2.panel): the view that holds the player's layers.
package tv.danmaku.biliplayerv2.panel;

import android.view.View;

public interface IPanelContainer {
    int getWidth();

    int getHeight();

    /** Writes the position of the given view, relative to this panel, into location (x, y). */
    void location(View view, int[] location);
}
