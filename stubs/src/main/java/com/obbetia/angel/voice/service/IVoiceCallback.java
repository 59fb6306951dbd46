// Stand-in for the voice assistant's binder interface IVoiceCallback (the recognition and speech events the assistant reports to the app). In-process only: Stub.asInterface
// hands back the local object that a stand-in assistant (or a test) binds.
package com.obbetia.angel.voice.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IVoiceCallback extends IInterface {
    void onBeginningOfSpeech() throws RemoteException;
    void onEndOfSpeech() throws RemoteException;
    void onError(int errorCode) throws RemoteException;
    void onFinalReconnition(String isReconnecting) throws RemoteException;
    void onHandleDirective(String data) throws RemoteException;
    void onPartialResults(String text) throws RemoteException;
    void onResult(String results) throws RemoteException;
    void onRmsChanged(float rmsdB) throws RemoteException;
    void onTrigger(String triggerInfo, String triggerEvent) throws RemoteException;
    void onTtsDone(String ttsId) throws RemoteException;
    void onTtsStart(String ttsId) throws RemoteException;
    void onVoiceCanceled(String voiceCanceledInfo) throws RemoteException;

    abstract class Stub extends Binder implements IVoiceCallback {
        private static final String DESCRIPTOR = "com.obbetia.angel.voice.service.IVoiceCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IVoiceCallback asInterface(IBinder binder) {
            return binder == null ? null : (IVoiceCallback) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
