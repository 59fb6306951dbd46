package com.bilibili.lib.nirvana.dmr;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface through which the projection player reports its playback state (a
 * PlaybackState ordinal) to the cast service in another process.
 */
public interface IProjectionPlayerStateObserver extends IInterface {

    void onPlayerStateChanged(int state) throws RemoteException;

    /** The player's position and the media's duration, in milliseconds. */
    void onPositionChanged(long position, long duration) throws RemoteException;

    abstract class ObserverStub extends Binder implements IProjectionPlayerStateObserver {
        private static final String DESCRIPTOR = "com.bilibili.lib.nirvana.dmr.IProjectionPlayerStateObserver";
        static final int TRANSACTION_onPlayerStateChanged = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_onPositionChanged = IBinder.FIRST_CALL_TRANSACTION + 1;

        public ObserverStub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The local observer behind the binder, or a proxy to a remote one. */
        public static IProjectionPlayerStateObserver asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IProjectionPlayerStateObserver) {
                return (IProjectionPlayerStateObserver) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onPlayerStateChanged:
                    data.enforceInterface(DESCRIPTOR);
                    this.onPlayerStateChanged(data.readInt());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onPositionChanged:
                    data.enforceInterface(DESCRIPTOR);
                    this.onPositionChanged(data.readLong(), data.readLong());
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IProjectionPlayerStateObserver {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onPlayerStateChanged(int state) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(state);
                    remote.transact(TRANSACTION_onPlayerStateChanged, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onPositionChanged(long position, long duration) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeLong(position);
                    data.writeLong(duration);
                    remote.transact(TRANSACTION_onPositionChanged, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
