// Stand-in for the voice assistant (a separate app on the device): the service the app binds to.
// It keeps what the app registers and sends, and delivers what the user says (a directive, piped
// data, an event) to the registered callbacks, as the assistant would.
package com.obbetia.angel.voice.service;

import android.os.RemoteException;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class VoiceAssistantStandIn extends IVoiceService.Stub {
    public static final String PACKAGE = "com.obbetia.angel.voice";

    private final List<IVoiceCallback> voiceCallbacks = new CopyOnWriteArrayList<>();
    private final List<IVoicePipeCallback> pipeCallbacks = new CopyOnWriteArrayList<>();
    private final List<IVoiceInitCallback> initCallbacks = new CopyOnWriteArrayList<>();
    private final List<String> received = new CopyOnWriteArrayList<>();
    private volatile String controlInterface = "";

    /** The data the app sent to the assistant, oldest first. */
    public List<String> received() {
        return received;
    }

    /** Delivers a recognised command to the app. */
    public void command(String directive) throws RemoteException {
        for (IVoiceCallback callback : voiceCallbacks) {
            callback.onHandleDirective(directive);
        }
    }

    public void pipe(String value) throws RemoteException {
        for (IVoicePipeCallback callback : pipeCallbacks) {
            callback.onPipeCallback(value, PACKAGE);
        }
    }

    public void event(int code, String value) throws RemoteException {
        for (IVoicePipeCallback callback : pipeCallbacks) {
            callback.onVoiceEvent(code, value, PACKAGE);
        }
    }

    @Override
    public void startTtsWithParams(String text, String params, String tag, String packageName) throws RemoteException {
        received.add(text);
        for (IVoiceCallback callback : voiceCallbacks) {
            callback.onTtsStart(tag);
            callback.onTtsDone(tag);
        }
    }

    /** The control interface last registered: the app part that voice commands go to. */
    @Override
    public String getRemoteStackInfo(String packageName) {
        return controlInterface;
    }

    @Override
    public void registControlInterface(String controlInterface) {
        this.controlInterface = controlInterface == null ? "" : controlInterface;
    }

    @Override
    public void unRegistControlInterface(String controlInterface) {
        if (this.controlInterface.equals(controlInterface)) {
            this.controlInterface = "";
        }
    }

    @Override
    public void sendDataToVoice(String data, String packageName) {
        received.add(data);
    }

    @Override
    public void startAutoListening(String params, String packageName) {
    }

    @Override
    public void registVoiceCallback(IVoiceCallback callback) {
        voiceCallbacks.add(callback);
    }

    @Override
    public void unRegistVoiceCallback(IVoiceCallback callback) {
        voiceCallbacks.remove(callback);
    }

    @Override
    public void registVoicePipeCallback(IVoicePipeCallback callback) {
        pipeCallbacks.add(callback);
    }

    @Override
    public void unRegistVoicePipeCallback(IVoicePipeCallback callback) {
        pipeCallbacks.remove(callback);
    }

    @Override
    public void registVoiceInitCallback(IVoiceInitCallback callback) {
        initCallbacks.add(callback);
    }

    @Override
    public void unRegistVoiceInitCallback(IVoiceInitCallback callback) {
        initCallbacks.remove(callback);
    }
}
