/*
 * Client-side proxy for a bound voice service reached over AIDL. bindVoiceService starts binding,
 * and onServiceConnected stores the IVoiceService stub and registers three callback stubs plus an
 * optional control interface. Outgoing calls for listening, data and TTS are sent only while that
 * stub is non-null. Incoming binder callbacks are re-queued onto a single-thread executor, so
 * listeners receive them one at a time, in arrival order, off the binder thread. TTS from other
 * packages is held in pending fields and flushed by a 200 ms timer. After a disconnect, a
 * broadcast receiver waits for the service-started action and then runs unbind followed by bind.
 */
package com.obbetia.angel.voice.api;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obbetia.angel.virtualangel.VoicePackageHelper;
import com.obbetia.angel.voice.service.IVoiceCallback;
import com.obbetia.angel.voice.service.IVoiceInitCallback;
import com.obbetia.angel.voice.service.IVoicePipeCallback;
import com.obbetia.angel.voice.service.IVoiceService;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class VoiceServiceManager extends AbstractVoiceComponent implements ServiceConnection {
    private static final String TAG = VoiceServiceManager.class.getSimpleName();
    /**
     * Set in onServiceConnected and cleared on disconnect or unbind; every outgoing call checks it
     * for null and does nothing while unbound.
     */
    IVoiceService voiceService;
    /**
     * One worker thread, so callbacks forwarded from binder threads run sequentially.
     * unbindVoiceService shuts it down and bindVoiceService creates a new one.
     */
    ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * uiCallback gets speech, result, trigger and TTS callbacks, eventListener gets pipe data and
     * voice events, angleListener gets the angle parsed in onTrigger, and initListener gets init
     * progress and errors; each is null-checked when its task runs.
     */
    VoiceEventListener uiCallback;
    VoicePipeListener eventListener;
    VoiceStateListener angleListener;
    SdkInitListener initListener;
    /**
     * Registered with the service on connect only when non-empty; the one-argument constructor
     * leaves it empty.
     */
    private String controlInterface = "";
    private String packageName;
    private Context context;
    RestartReceiver receiver;
    IntentFilter intentFilter;
    /**
     * Ensures the receiver is registered only once per disconnect and unregistered only when
     * registered, since unregistering a receiver that is not registered throws
     * IllegalArgumentException.
     */
    boolean receiverRegistered = false;
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Guarded by this object's monitor: queueTts writes these three fields and the timer task
     * reads and clears them under the same lock; empty text means nothing is pending.
     */
    private String pendingText = "";
    private Map<String, String> pendingParams = null;
    private String pendingTtsId = "";

    /**
     * Stores the control interface for registration once connected. Binding is not started here,
     * so callers still call bindVoiceService; the TTS timer starts at once.
     */
    public VoiceServiceManager(Context context, String controlInterface) {
        this.context = context;
        this.controlInterface = controlInterface;
        this.packageName = context.getPackageName();
        receiverRegistered = false;
        intentFilter = new IntentFilter();
        intentFilter.addAction("com.obbetia.angel.voice.service.started");
        receiver = new RestartReceiver();
        startTtsTimer();
    }
    public VoiceServiceManager(Context context) {
        this.context = context;
        this.packageName = context.getPackageName();
        receiverRegistered=false;
        intentFilter = new IntentFilter();
        intentFilter.addAction("com.obbetia.angel.voice.service.started");
        receiver = new RestartReceiver();
        startTtsTimer();
    }

    /**
     * Static accessor that RestartReceiver uses for its log lines.
     */
    static String getLogTag()
    {
        return TAG;
    }

    /**
     * The first run is immediate and later runs come every 200 ms on the Timer's own thread. A
     * cancelled Timer cannot be reused, so unbindVoiceService nulls the field and bindVoiceService
     * calls this again to get a fresh one.
     */
    private void startTtsTimer() {
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // Takes the same monitor as the synchronized queueTts, so a tick never reads text
                // whose params and id are only half written.
                synchronized (VoiceServiceManager.this) {
                    sendPendingTts(pendingText, pendingParams, pendingTtsId);
                }
            }
        };
        timer.schedule(timerTask, 0, 200);
    }

    /**
     * Sends only while bound and with non-empty text, converting the params map to JSON through
     * Gson (null stays null). The pending fields are cleared afterwards in every case, so a
     * request queued while unbound is discarded at the next tick instead of being retried.
     */
    private void sendPendingTts(String text, Map<String, String> parms, String tag) {
        try {
            if (voiceService != null && !TextUtils.isEmpty(text)) {
                String params = parms == null ? null : new Gson().toJson(parms);
                voiceService.startTtsWithParams(text, params, tag, packageName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        pendingText = "";
        pendingParams = null;
        pendingTtsId = "";
    }

    /**
     * Returns early once a stub is held. Otherwise it first restores the timer and executor that
     * unbindVoiceService tore down, then binds by action to the package VoicePackageHelper finds,
     * with BIND_AUTO_CREATE. The stub arrives later in onServiceConnected, so requests made right
     * after this returns are ignored until then.
     */
    public void bindVoiceService() {
        if (voiceService != null) {
            Log.d(TAG, "has already binded");
            return;
        }
        Log.d(TAG, "bind");
        if (timer == null) {
            startTtsTimer();
        }
        if (executor.isShutdown()) {
            executor = Executors.newSingleThreadExecutor();
        }
        try {
            Intent intent = new Intent();
            intent.setAction("com.obbetia.angel.voice.service.start");
            intent.setPackage(VoicePackageHelper.findVoicePackage(context));
            context.bindService(intent, this, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the service's report for this package, or an empty string when unbound or when the
     * remote call throws.
     */
    public String getRemoteStackInfo() {
        try {
            if (voiceService != null) {
                return voiceService.getRemoteStackInfo(packageName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * The id is stored even while unbound, so onServiceConnected registers it after the next
     * connection; an empty id is stored but never sent.
     */
    public void setControlInterface(String interfaceId) {
        try {
            controlInterface = interfaceId;
            if (voiceService != null && !TextUtils.isEmpty(controlInterface)) {
                voiceService.registControlInterface(controlInterface);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tags the data with this package name; it is silently dropped while unbound or if the remote
     * call throws.
     */
    public void sendData(String data) {
        try {
            if (voiceService != null) {
                voiceService.sendDataToVoice(data, packageName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setUiCallback(VoiceEventListener callback) {
        this.uiCallback = callback;
    }

    public void setEventListener(VoicePipeListener listener) {
        this.eventListener = listener;
    }

    /**
     * The map becomes a JSON string (null stays null) and is forwarded with this package name;
     * nothing is sent while unbound.
     */
    public void startAutoListening(Map<String, Object> parms) {
        try {
            String params = parms == null ? null : new Gson().toJson(parms);
            if (voiceService != null) {
                voiceService.startAutoListening(params, packageName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For other packages the latest writer wins: two calls within one 200 ms tick leave only the
     * second text, params and tag, and the timer sends that one. In the service's own package the
     * text goes out at once, and the params map is not passed.
     */
    public synchronized void queueTts(String text, Map<String, String> parms, String tag) {
        // 语音服务自身的包直接播报，其他包暂存，由定时器发送
        if ("com.obbetia.angel.voice".equalsIgnoreCase(packageName)) {
            sendPendingTts(text, null, tag);
        } else {
            pendingText = text;
            pendingParams = parms;
            pendingTtsId = tag;
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        Log.d(TAG, "onServiceConnected");
        try {
            // asInterface wraps the raw binder in the generated proxy. Callbacks are registered in
            // the order voice, pipe, init, then the control interface. A RemoteException partway
            // through leaves the stub assigned and reports onInitError.
            voiceService = IVoiceService.Stub.asInterface(binder);
            voiceService.registVoiceCallback(voiceCallback);
            voiceService.registVoicePipeCallback(pipeCallback);
            voiceService.registVoiceInitCallback(initCallback);
            if (!TextUtils.isEmpty(controlInterface)) {
                voiceService.registControlInterface(controlInterface);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            if (this.initListener != null) {
                this.initListener.onInitError();
            }
        }
        // The connection is back, so the restart receiver registered on an earlier disconnect is
        // no longer needed.
        try {
            if (receiverRegistered) {
                context.unregisterReceiver(receiver);
                receiverRegistered = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        Log.d(TAG, "onServiceDisconnected");
        try {
            // Clearing the stub makes every outgoing call a no-op, and the TTS timer discards
            // pending text, until a new connection arrives.
            voiceService = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (this.initListener != null) {
            // Signals listeners that initialization is starting over, since the service must
            // reconnect and initialize again.
            this.initListener.onInitStart();
        }
        // 监听服务重启的广播，收到后重新绑定
        try {
            if (!receiverRegistered) {
                context.registerReceiver(receiver, intentFilter);
                receiverRegistered = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void unregisterControlInterface(String interfaceId) {
        try {
            // 只注销与当前注册一致的接口
            if (voiceService != null && !TextUtils.isEmpty(controlInterface) && controlInterface.equalsIgnoreCase(interfaceId)) {
                voiceService.unRegistControlInterface(controlInterface);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Callbacks are unregistered while the binder is still held, before unbinding. voiceService is
     * cleared afterwards, so a later bindVoiceService binds again.
     */
    public void unbindVoiceService() {
        try {
            if (voiceService != null) {
                voiceService.unRegistVoiceCallback(voiceCallback);
                voiceService.unRegistVoicePipeCallback(pipeCallback);
                voiceService.unRegistVoiceInitCallback(initCallback);
                if (!TextUtils.isEmpty(controlInterface)) {
                    voiceService.unRegistControlInterface(controlInterface);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // unbindService throws IllegalArgumentException when this connection is not bound; the
            // catch absorbs that.
            context.unbindService(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        voiceService = null;
        try {
            if (receiverRegistered) {
                context.unregisterReceiver(receiver);
                receiverRegistered = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cancelling discards any pending TTS that has not been sent yet. The null field tells
        // bindVoiceService to create a new timer.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Tasks already queued still run. Later execute calls from binder callbacks throw
        // RejectedExecutionException until bindVoiceService replaces the executor.
        executor.shutdown();
    }

    /**
     * Each pipe method hops onto the executor and calls eventListener, which is read when the task
     * runs rather than when the call arrives; the sender's package name is only logged.
     */
    private IVoicePipeCallback pipeCallback = new IVoicePipeCallback.Stub() {
        @Override
        public void onPipeCallback(final String value, String packageName) throws RemoteException {
            Log.d(TAG, "onPipeCallback value: " + value + " pkg: " + packageName);
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    if (eventListener != null) {
                        eventListener.onPipeCallback(value);
                    }
                }
            });
        }

        @Override
        public void onVoiceEvent(final int code, final String value, String packageName) throws RemoteException {
            Log.d(TAG, "onVoiceEvent code: " + code + " value: " + value + " pkg: " + packageName);
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    if (eventListener != null) {
                        eventListener.onVoiceEvent(code, value);
                    }
                }
            });
        }
    };


    /**
     * Init progress from the service goes to initListener on the executor thread, in the same
     * queue as all other callbacks.
     */
    private IVoiceInitCallback initCallback = new IVoiceInitCallback.Stub() {
        @Override
        public void initEngineSdkComplete() throws RemoteException {
            Log.d(TAG, "initEngineSdkComplete");
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    if (initListener != null) {
                        initListener.initEngineSdkComplete();
                    }
                }
            });
        }

        @Override
        public void initLocalSdkComplete() throws RemoteException {
            Log.d(TAG, "initLocalSdkComplete");
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    if (initListener != null) {
                        initListener.initLocalSdkComplete();
                    }
                }
            });
        }
    };


    /**
     * Every method forwards its argument unchanged to the same-named uiCallback method through the
     * executor; onTrigger also feeds angleListener.
     */
    private IVoiceCallback voiceCallback = new IVoiceCallback.Stub() {
        @Override
        public void onBeginningOfSpeech() throws RemoteException {
            Log.d(TAG, "onBeginningOfSpeech");
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    if (uiCallback != null) {
                        uiCallback.onBeginningOfSpeech();
                    }
                }
            });
        }

        @Override
        public void onEndOfSpeech() throws RemoteException {
            Log.d(TAG, "onEndOfSpeech");
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    if (uiCallback != null) {
                        uiCallback.onEndOfSpeech();
                    }
                }
            });
        }

        @Override
        public void onError(final int errorCode) throws RemoteException {
            Log.d(TAG, "onError " + errorCode);
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    if (uiCallback != null) {
                        uiCallback.onError(errorCode);
                    }
                }
            });
        }

        @Override
        public void onFinalReconnition(final String isReconnecting) throws RemoteException {
            Log.d(TAG, "onFinalReconnition " + isReconnecting);
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    if(uiCallback != null){
                        uiCallback.onFinalReconnition(isReconnecting);
                    }
                }
            });

        }

        @Override
        public void onHandleDirective(final String data) throws RemoteException {
            Log.d(TAG, "onHandleDirective " + data);
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    if (uiCallback != null) {
                        uiCallback.onHandleDirective(data);
                    }
                }
            });
        }

        @Override
        public void onPartialResults(final String text) throws RemoteException {
            Log.d(TAG, "onPartialResults: " + text);
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    if (uiCallback != null) {
                        uiCallback.onPartialResults(text);
                    }
                }
            });
        }

        @Override
        public void onResult(final String results) throws RemoteException {
            Log.d(TAG, "onResult " + results);
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    if (uiCallback != null) {
                        uiCallback.onResult(results);
                    }
                }
            });
        }

        // Level updates can arrive often, and each one is logged and queued as its own executor
        // task.
        @Override
        public void onRmsChanged(final float rmsdB) throws RemoteException {
            Log.d(TAG, "onRmsChanged: " + rmsdB);
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    if (uiCallback != null) {
                        uiCallback.onRmsChanged(rmsdB);
                    }
                }
            });
        }

        @Override
        public void onTrigger(final String triggerInfo, final String triggerEvent) throws RemoteException {
            Log.d(TAG, "triggerInfo: " + triggerInfo + " triggerEvent: " + triggerEvent);
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    if (uiCallback != null) {
                        uiCallback.onTrigger(triggerInfo, triggerEvent);
                    }
                    // Expects triggerEvent to be a JSON object with an integer angle field; for
                    // example, {"angle":90} gives onStateChanged(90). A null string, a non-object
                    // or a missing field throws and is caught, which skips only the angle update,
                    // because uiCallback has already run.
                    if (angleListener != null) {
                        try {
                            JsonParser parser = new JsonParser();
                            JsonObject object = parser.parse(triggerEvent).getAsJsonObject();
                            int angle = object.get("angle").getAsInt();
                            angleListener.onStateChanged(angle);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }

        @Override
        public void onTtsDone(final String ttsId) throws RemoteException {
            Log.d(TAG, "onTtsDone " + ttsId);
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    if (uiCallback != null) {
                        uiCallback.onTtsDone(ttsId);
                    }
                }
            });
        }

        @Override
        public void onTtsStart(final String ttsId) throws RemoteException {
            Log.d(TAG, "onTtsStart " + ttsId);
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    if (uiCallback != null) {
                        uiCallback.onTtsStart(ttsId);
                    }
                }
            });
        }

        @Override
        public void onVoiceCanceled(final String voiceCanceledInfo) throws RemoteException {
            Log.d(TAG, "onVoiceCanceled: " + voiceCanceledInfo);
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    if (uiCallback != null) {
                        uiCallback.onVoiceCanceled(voiceCanceledInfo);
                    }
                }
            });
        }
    };

    /**
     * Registered only while disconnected, for the service-started action. Unbinding runs first: it
     * cancels the timer, shuts the executor, clears the stub and drops this receiver's
     * registration. Binding then rebuilds the timer and executor and binds again; bindVoiceService
     * returns early while a stub is held, so the stub must be cleared before it runs.
     */
    class RestartReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.d(getLogTag(), "package:" + packageName + " get broadcast action:" + action);
            try {
                Log.d(getLogTag(), "VoiceReceiver==>> unbind");
                unbindVoiceService();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                Log.d(getLogTag(), "VoiceReceiver==>>bind");
                bindVoiceService();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }
}
