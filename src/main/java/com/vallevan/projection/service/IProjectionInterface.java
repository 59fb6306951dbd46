package com.vallevan.projection.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface of the projection screen service: a player registers its controller and reports playback.
 * Stub is the service side, used in the service's own process.
 */
public interface IProjectionInterface extends IInterface {
    void register(IPlayController playController) throws RemoteException;

    void unregister() throws RemoteException;

    void onSeek(int timeMs) throws RemoteException;

    void onResume() throws RemoteException;

    void onPause() throws RemoteException;

    void onStop() throws RemoteException;

    void onPlayProgress(int prog) throws RemoteException;

    abstract class Stub extends Binder implements IProjectionInterface {
        static final String DESCRIPTOR = "com.vallevan.projection.service.IProjectionInterface";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
