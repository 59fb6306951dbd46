/*
 * Base activity that connects a screen to a voice service. onCreate builds the command bridge and
 * binds the service. onStart and onResume register this screen's component id as the control
 * interface and the activity itself as event and UI callback, and onPause and onStop undo that,
 * while onDestroy unbinds. Voice events are handed on the UI thread to VoiceCommandDispatcher with
 * the bridge, which forwards each command to an overridable method. Pipe data is parsed from JSON,
 * and a triggerEvent key reaches onTriggerEvent as an integer.
 */
package com.obbetia.angel.virtualangel.impl;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;

import app.core.VoiceCommandDispatcher;
import app.core.VoiceCommandHandler;

import com.google.gson.Gson;
import com.obbetia.angel.voice.api.VoiceEventListener;
import com.obbetia.angel.voice.api.VoicePipeListener;
import com.obbetia.angel.voice.api.VoiceServiceManager;
import com.obbetia.angel.voice.bean.PipeData;

import java.util.Map;

public class BaseVoiceActivity
    extends Activity implements VoiceEventListener, VoicePipeListener {

    /**
     * This is the simple name of this base class, not of the subclass, so getTtsTag gives the same
     * value in every subclass that does not override it.
     */
    private static final String TAG = BaseVoiceActivity.class.getSimpleName();
    /**
     * Built in onCreate and passed to VoiceCommandDispatcher with every voice event.
     */
    private ActivityCommandBridge commandBridge;

    /**
     * An inner, non-static class, so each VoiceCommandHandler callback can call this activity's
     * overridable method. Both gotoItem overloads end in onItemSelect2 through the deprecated
     * helpers, and ttsTag returns getTtsTag.
     */
    class ActivityCommandBridge extends VoiceCommandHandler {

        @Override
        public String deleteNum(int index) {
            return deleteNum2(index);
        }

        @Override
        public String gotoEpisode(long episode) {
            return gotoEpisode2(episode);
        }

        @Override
        public String gotoItem(long index) {
            return gotoItem3(index);
        }

        @Override
        public String gotoPage(long page) {
            return gotoPage2(page);
        }

        @Override
        public String next() {
            return next2();
        }

        @Override
        public String nextPage() {
            return nextPage2();
        }

        @Override
        public String onCustomEvent(String json) {
            return onCustomEvent2(json);
        }

        @Override
        public String onItemSelect(long index, String order) {
            return onItemSelect2(index, order);
        }

        @Override
        public Map<String, String> onParams() {
            return onParams2();
        }

        @Override
        public String pause() {
            return pause2();
        }

        @Override
        public String previous() {
            return previous2();
        }

        @Override
        public String previousPage() {
            return previousPage2();
        }

        @Override
        public String seek(long position) {
            return seek2(position);
        }

        @Override
        public String seekTo(long position) {
            return seekTo2(position);
        }

        @Override
        public String sort(int order) {
            return sort2(order);
        }

        @Override
        public String speedPlay() {
            return speedPlay2();
        }

        @Override
        public String start() {
            return start3();
        }

        @Override
        public String ttsTag() {
            return getTtsTag();
        }

        @Override
        public String gotoItem(long index, String str) {
            return gotoItem2(index, str);
        }
    }

    /**
     * Stays null if construction in bindVoiceService threw, which is why every lifecycle method
     * checks it first.
     */
    protected VoiceServiceManager voiceServiceManager;


    /**
     * Creates the manager keyed by this screen's component id and binds it. A failure is only
     * printed, which leaves the activity without voice control.
     */
    private void bindVoiceService() {
        try {
            Log.d(TAG, "bindVoiceService: ");
            voiceServiceManager = new VoiceServiceManager(this, getServiceComponentId());
            voiceServiceManager.bindVoiceService();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the runtime class, so each subclass gets its own id. For example, package
     * com.example.demo with class com.example.demo.MainActivity gives
     * com.example.demo/com.example.demo.MainActivity. The same string is used both to register and
     * to unregister.
     */
    private String getServiceComponentId() {
        return getPackageName() + "/" + getClass().getName();
    }

    /**
     * Default command replies are a fixed Chinese message saying the screen does not support the
     * function. A subclass overrides the commands its screen handles and returns its own reply
     * text.
     */
    public String onItemSelect2(long order, String orderType) {
        return "该界面暂不支持此功能";
    }
    public String gotoEpisode2(long episode) {
        return "该界面暂不支持此功能";
    }
    public String gotoPage2(long pageToGo) {
        return "该界面暂不支持此功能";
    }
    /**
     * Unlike the other defaults, this reply is an in-progress acknowledgement rather than a
     * refusal.
     */
    public String onCustomEvent2(String json) {
        return "正在为您执行";
    }
    public String sort2(int sort) {
        return "该界面暂不支持此功能";
    }
    public String previous2() {
        return "该界面暂不支持此功能";
    }
    public String next2() {
        return "该界面暂不支持此功能";
    }
    public String seek2(long position) {
        return "该界面暂不支持此功能";
    }
    public String seekTo2(long position) {
        return "该界面暂不支持此功能";
    }
    public String deleteNum2(int num) {
        return "该界面暂不支持此功能";
    }
    public String pause2() {
        return "该界面暂不支持此功能";
    }
    public String previousPage2() {
        return "该界面暂不支持此功能";
    }
    public String nextPage2() {
        return "该界面暂不支持此功能";
    }
    public String speedPlay2() {
        return "该界面暂不支持此功能";
    }
    public String getTtsTag() {
        return TAG;
    }
    public String start3() {
        return "该界面暂不支持此功能";
    }

    /**
     * Returns null unless a subclass supplies parameter pairs.
     */
    public Map<String, String> onParams2() {
        return null;
    }

    /**
     * Passes an empty order type to onItemSelect2, so overriding onItemSelect2 alone covers both
     * gotoItem overloads.
     */
    @Deprecated
    public String gotoItem3(long id) {
        return onItemSelect2(id, "");
    }

    @Deprecated
    public String gotoItem2(long id, String str) {
        return onItemSelect2(id, str);
    }

    /**
     * The bridge is created here, and onStart runs after onCreate, so the bridge exists before
     * this activity becomes the event listener.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        commandBridge = new ActivityCommandBridge();
        bindVoiceService();
    }

    /**
     * Unbinds after the superclass teardown. A failure while unbinding is printed and ignored.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (voiceServiceManager != null) {
                voiceServiceManager.unbindVoiceService();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * onPause and onStop both detach, and onStart and onResume both attach. The control interface
     * and callbacks therefore point at this screen from onStart until the next onPause, and again
     * after each onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (voiceServiceManager != null) {
            voiceServiceManager.unregisterControlInterface(getServiceComponentId());
            voiceServiceManager.setEventListener(null);
            voiceServiceManager.setUiCallback(null);
        }
    }

    /**
     * Runs on the UI thread. The key must match triggerEvent ignoring case, and its data must
     * parse as an int: "3" calls onTriggerEvent(3). Data such as "abc", null data or malformed
     * JSON throws, the exception is caught, and nothing is called.
     */
    @Override
    public void onPipeCallback(String data) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Gson gson = new Gson();
                    PipeData pipeData = gson.fromJson(data, PipeData.class);
                    if (pipeData != null) {
                        String key = pipeData.getKey();
                        if ("triggerEvent".equalsIgnoreCase(key)) {
                            int valueInt = Integer.parseInt(pipeData.getData());
                            onTriggerEvent(valueInt);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Empty hook for subclasses. It receives the integer parsed from a triggerEvent pipe message.
     */
    public void onTriggerEvent(int status) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (voiceServiceManager != null) {
            voiceServiceManager.setControlInterface(getServiceComponentId());
            voiceServiceManager.setEventListener(this);
            voiceServiceManager.setUiCallback(this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (voiceServiceManager != null) {
            voiceServiceManager.setControlInterface(getServiceComponentId());
            voiceServiceManager.setEventListener(this);
            voiceServiceManager.setUiCallback(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (voiceServiceManager != null) {
            voiceServiceManager.unregisterControlInterface(getServiceComponentId());
            voiceServiceManager.setEventListener(null);
            voiceServiceManager.setUiCallback(null);
        }
    }

    /**
     * Logs each event, then dispatches it on the UI thread so command methods can touch views. The
     * code and value are passed on unchanged, together with the manager and the bridge.
     */
    @Override
    public void onVoiceEvent(int code, String value) {
        Log.d(TAG, "code: " + code + " value: " + value);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                VoiceCommandDispatcher.dispatch(code, value, voiceServiceManager, commandBridge);
            }
        });
    }

    /**
     * This and the remaining listener callbacks are empty; a subclass overrides the ones it uses.
     */
    @Override
    public void onTrigger(String key, String value) {
    }

    @Override
    public void onRmsChanged(float rms) {
    }

    @Override
    public void onBeginningOfSpeech() {
    }

    @Override
    public void onEndOfSpeech() {
    }

    @Override
    public void onError(int code) {
    }

    @Override
    public void onResult(String source) {
    }

    @Override
    public void onPartialResults(String source) {
    }

    @Override
    public void onFinalReconnition(String source) {
    }

    @Override
    public void onVoiceCanceled(String source) {
    }

    @Override
    public void onHandleDirective(String source) {
    }

    @Override
    public void onTtsStart(String ttsID) {
    }

    @Override
    public void onTtsDone(String ttsID) {
    }

}
