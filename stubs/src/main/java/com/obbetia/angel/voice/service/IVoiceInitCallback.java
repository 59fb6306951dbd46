// Stand-in for the voice assistant's binder interface IVoiceInitCallback (the assistant's start-up notices). In-process only: Stub.asInterface
// hands back the local object that a stand-in assistant (or a test) binds.
package com.obbetia.angel.voice.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IVoiceInitCallback extends IInterface {
    void initEngineSdkComplete() throws RemoteException;
    void initLocalSdkComplete() throws RemoteException;

    abstract class Stub extends Binder implements IVoiceInitCallback {
        private static final String DESCRIPTOR = "com.obbetia.angel.voice.service.IVoiceInitCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IVoiceInitCallback asInterface(IBinder binder) {
            return binder == null ? null : (IVoiceInitCallback) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
