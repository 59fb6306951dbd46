/*
 * Callbacks for the stages of SDK start-up: start, two completions, error.
 */
package com.obbetia.angel.voice.api;

public interface SdkInitListener {
    void onInitStart();

    void initEngineSdkComplete();

    void initLocalSdkComplete();

    void onInitError();
}
