/*
 * Receives speech-output start and done for a tag taken before any slash.
 */
package com.obbetia.angel.voice.api;

public abstract class TtsListener {
    public abstract void onTtsStart(String ttsID);
    public abstract void onTtsDone(String ttsID);
}
