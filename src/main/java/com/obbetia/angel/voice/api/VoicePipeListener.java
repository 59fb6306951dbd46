package com.obbetia.angel.voice.api;

/**
 * Called on the manager's single executor thread, not on the binder thread.
 */
public interface VoicePipeListener {
    /**
     * 语音事件回调
     * @param code 事件code
     * @param value 事件携带的信息
     */
    void onVoiceEvent(int code, String value);

    /**
     * @param value 返回给app的数据
     */
    void onPipeCallback(String value);

}
