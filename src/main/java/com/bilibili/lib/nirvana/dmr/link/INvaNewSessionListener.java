package com.bilibili.lib.nirvana.dmr.link;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Told of each link session a cast peer opens.
 */
public interface INvaNewSessionListener extends IInterface {
    void onNewSession(INvaSession session) throws RemoteException;

    abstract class Stub extends Binder implements INvaNewSessionListener {
        private static final String DESCRIPTOR = "com.bilibili.lib.nirvana.dmr.link.INvaNewSessionListener";
        private static final int TRANSACTION_onNewSession = Binder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static INvaNewSessionListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof INvaNewSessionListener) {
                return (INvaNewSessionListener) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        @SuppressWarnings("unchecked")
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onNewSession: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onNewSession(INvaSession.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * The calling side: each call writes the token and its values, transacts and waits, and rethrows
         * what the other side threw.
         */
        private static class Proxy implements INvaNewSessionListener {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onNewSession(INvaSession session) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder(session != null ? session.asBinder() : null);
                    remote.transact(Stub.TRANSACTION_onNewSession, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
