/*
 * Callbacks for recognition, trigger, cancel, directive and speech-output events.
 * BaseVoiceActivity registers itself as one while it is started and leaves all of them empty.
 */
package com.obbetia.angel.voice.api;

public interface VoiceEventListener {

    void onRmsChanged(float rms);

    void onBeginningOfSpeech();

    void onEndOfSpeech();

    void onError(int code);

    void onResult(String source);

    void onPartialResults(String source);

    void onFinalReconnition(String source);

    void onTrigger(String key, String value);

    void onVoiceCanceled(String engine);

    void onHandleDirective(String customs);

    void onTtsStart(String ttsID);

    void onTtsDone(String ttsID);

}
