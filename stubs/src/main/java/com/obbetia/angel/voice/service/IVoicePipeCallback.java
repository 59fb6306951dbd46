// Stand-in for the voice assistant's binder interface IVoicePipeCallback (the data and events the assistant pipes to the app). In-process only: Stub.asInterface
// hands back the local object that a stand-in assistant (or a test) binds.
package com.obbetia.angel.voice.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IVoicePipeCallback extends IInterface {
    void onPipeCallback(String value, String packageName) throws RemoteException;
    void onVoiceEvent(int code, String value, String packageName) throws RemoteException;

    abstract class Stub extends Binder implements IVoicePipeCallback {
        private static final String DESCRIPTOR = "com.obbetia.angel.voice.service.IVoicePipeCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IVoicePipeCallback asInterface(IBinder binder) {
            return binder == null ? null : (IVoicePipeCallback) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
