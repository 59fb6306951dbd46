/*
 * Callback through which PlayerCallbackHub hands over the PlayerEventListener to call.
 */
package com.bilibili.bmmcarnival.api;

public interface ControllerAttachListener {
    public void onControllerReady(PlayerEventListener controller);
}
