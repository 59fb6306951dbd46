// Stand-in for the voice assistant's binder interface IVoiceService (the voice assistant's service that the app binds to). In-process only: Stub.asInterface
// hands back the local object that a stand-in assistant (or a test) binds.
package com.obbetia.angel.voice.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IVoiceService extends IInterface {
    void startTtsWithParams(String text, String params, String tag, String packageName) throws RemoteException;
    String getRemoteStackInfo(String packageName) throws RemoteException;
    void registControlInterface(String controlInterface) throws RemoteException;
    void unRegistControlInterface(String controlInterface) throws RemoteException;
    void sendDataToVoice(String data, String packageName) throws RemoteException;
    void startAutoListening(String params, String packageName) throws RemoteException;
    void registVoiceCallback(IVoiceCallback callback) throws RemoteException;
    void unRegistVoiceCallback(IVoiceCallback callback) throws RemoteException;
    void registVoicePipeCallback(IVoicePipeCallback callback) throws RemoteException;
    void unRegistVoicePipeCallback(IVoicePipeCallback callback) throws RemoteException;
    void registVoiceInitCallback(IVoiceInitCallback callback) throws RemoteException;
    void unRegistVoiceInitCallback(IVoiceInitCallback callback) throws RemoteException;

    abstract class Stub extends Binder implements IVoiceService {
        private static final String DESCRIPTOR = "com.obbetia.angel.voice.service.IVoiceService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IVoiceService asInterface(IBinder binder) {
            return binder == null ? null : (IVoiceService) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
