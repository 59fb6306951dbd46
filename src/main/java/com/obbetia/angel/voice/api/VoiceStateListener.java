/*
 * One callback that receives an integer voice state on change.
 */
package com.obbetia.angel.voice.api;

public interface VoiceStateListener {
    void onStateChanged(int state);
}
