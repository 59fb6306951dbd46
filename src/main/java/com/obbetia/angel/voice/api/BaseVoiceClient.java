/*
 * Abstract client base that connects an Android component to the voice service. The constructor
 * creates a VoiceServiceManager, starts binding, and registers itself as both the manager's event
 * listener and its UI callback. Voice events from the manager's worker thread are reposted onto
 * this object's Handler and passed to VoiceCommandDispatcher. TTS and listening requests go the
 * other way through the manager. Most callbacks are empty defaults for subclasses to override.
 */
package com.obbetia.angel.voice.api;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import app.core.VoiceCommandDispatcher;
import app.core.VoiceCommandHandler;

import java.util.Map;

public abstract class BaseVoiceClient extends VoiceCommandHandler implements VoicePipeListener, VoiceEventListener {

    protected Context mContext;
    protected VoiceServiceManager voiceServiceManager;
    /**
     * Starts as the package name; setTag can replace it, and ttsTag falls back to the package name
     * when it is empty.
     */
    protected String appTag;
    /**
     * Holds the id built by the most recent startTtsWithParams call.
     */
    protected String ttsID;
    protected Handler mHandler;

    /**
     * Must run on a thread that has a Looper, because the no-argument Handler binds to the calling
     * thread's looper and throws otherwise. Binding is asynchronous, so the manager drops requests
     * made here until the service connects.
     */
    protected BaseVoiceClient(Context context) {
        mContext = context;
        appTag = mContext.getPackageName();
        if (this.mHandler == null) {
            this.mHandler = new Handler();
        }
        if (voiceServiceManager == null) {
            voiceServiceManager = new VoiceServiceManager(mContext);
            voiceServiceManager.bindVoiceService();
            // The event listener receives pipe data and voice events, and the UI callback receives
            // speech, trigger and TTS callbacks, so every callback in this class is fed by the
            // same manager.
            voiceServiceManager.setEventListener(this);
            voiceServiceManager.setUiCallback(this);
        }
    }

    protected abstract void quit();

    @Override
    public Map<String, String> onParams() {
        // Null means the client supplies no extra parameters.
        return null;
    }

    @Override
    public void onResult(String results) {
    }

    @Override
    public void onTtsDone(final String ttsId) {
    }

    @Override
    public void onTtsStart(String ttsId) {
    }

    @Override
    public void onTrigger(String triggerInfo, String triggerEvent) {
    }

    @Override
    public void onVoiceCanceled(String unknownAction) {
    }

    @Override
    public String gotoItem(long position, String action) {
        return onItemSelect(position, action);
    }

    @Override
    public String gotoItem(long position) {
        // Delegates with an empty action string.
        return onItemSelect(position, "");
    }

    @Override
    public void onBeginningOfSpeech() {

    }

    @Override
    public void onEndOfSpeech() {

    }

    @Override
    public void onError(int errorCode) {

    }

    @Override
    public void onFinalReconnition(String isReconnecting) {

    }

    @Override
    public void onHandleDirective(String data) {

    }

    @Override
    public void onPartialResults(String text) {
    }

    @Override
    public void onPipeCallback(String value) {
    }

    @Override
    public void onRmsChanged(float db) {
    }

    /**
     * 事件回调，在主线程中分发，code为2的事件不分发
     *
     * @param code
     * @param value
     */
    @Override
    public void onVoiceEvent(final int code, final String value) {
        // The manager invokes this on its single executor thread, so posting moves dispatch onto
        // the Handler's looper thread before VoiceCommandDispatcher touches the manager or this
        // client.
        this.mHandler.post(new Runnable() {
            public void run() {
                if (code != 2) {
                    VoiceCommandDispatcher.dispatch(code, value, BaseVoiceClient.this.voiceServiceManager, BaseVoiceClient.this);
                }
            }
        });
    }

    /**
     * 设置ttsTag()返回的app标识
     *
     * @param tag app标识，为空时ttsTag()返回包名
     */
    public void setTag(String tag) {
        appTag = tag;
    }

    /**
     * 开始监听
     *
     * @param parms 监听参数
     */
    public void startListening(Map<String, Object> parms) {
        if(voiceServiceManager != null){
            voiceServiceManager.startAutoListening(parms);
        }

    }

    /**
     * 调用播报
     *
     * @param text
     */
    public void startTts(String text, String tag) {
        startTtsWithParams(text, null, tag);
    }

    /**
     * 调用播报
     *
     * @param text
     * @param parms 播报参数
     */
    public void startTtsWithParams(String text, Map<String, String> parms, String tag) {
        // The id joins the tag and the current millisecond time. For example, tag "nav" at 123456
        // gives "nav/123456", and a null tag gives "null/123456" by string concatenation.
        ttsID = tag + "/" + System.currentTimeMillis();
        if (voiceServiceManager != null) {
            // For packages other than the service's own, queueTts only stores the request until
            // the next 200 ms timer tick, so a second call within that window replaces the first.
            voiceServiceManager.queueTts(text, parms, ttsID);
        }

    }

    /**
     * @return appTag，为空时返回包名
     */
    @Override
    public String ttsTag() {
        // For example, setTag(null) or setTag("") makes this return mContext.getPackageName().
        return !TextUtils.isEmpty(appTag) ? appTag : mContext.getPackageName();
    }
}
