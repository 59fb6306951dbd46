/*
 * Commands and lifecycle events that player screens send toward the playback controller.
 */
package com.bilibili.bmmcarnival.api;

import android.view.Surface;

public interface PlayerEventListener {
    public void onCreated();
    public void onDestroyed();
    public void setSurface(Surface surface);
    public void onSurfaceDestroyed();
    public void stop();
    public void pause();
    public void resume();
    public void next();
    public void previous();
}
