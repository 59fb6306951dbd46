package com.bilibili.lib.nirvana.dmr.link;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Told of what happens on a link session: requests received (true: handled), replies to
 * requests sent, failures to send or serve a request, and status changes.
 */
public interface INvaSessionListener extends IInterface {
    boolean onRecvReqMessage(INvaReqMessage msg) throws RemoteException;

    void onRecvRespMessage(INvaReqMessage req, INvaRespMessage resp) throws RemoteException;

    void onSendReqFailed(INvaReqMessage msg, int errCode) throws RemoteException;

    void onServeReqFailed(INvaReqMessage msg, int errCode) throws RemoteException;

    void onStatusChanged(int status) throws RemoteException;

    abstract class Stub extends Binder implements INvaSessionListener {
        private static final String DESCRIPTOR = "com.bilibili.lib.nirvana.dmr.link.INvaSessionListener";
        private static final int TRANSACTION_onRecvReqMessage = Binder.FIRST_CALL_TRANSACTION;
        private static final int TRANSACTION_onRecvRespMessage = Binder.FIRST_CALL_TRANSACTION + 1;
        private static final int TRANSACTION_onSendReqFailed = Binder.FIRST_CALL_TRANSACTION + 2;
        private static final int TRANSACTION_onServeReqFailed = Binder.FIRST_CALL_TRANSACTION + 3;
        private static final int TRANSACTION_onStatusChanged = Binder.FIRST_CALL_TRANSACTION + 4;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static INvaSessionListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof INvaSessionListener) {
                return (INvaSessionListener) iin;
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
                case TRANSACTION_onRecvReqMessage: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean result = this.onRecvReqMessage(INvaReqMessage.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_onRecvRespMessage: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onRecvRespMessage(INvaReqMessage.Stub.asInterface(data.readStrongBinder()), INvaRespMessage.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onSendReqFailed: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onSendReqFailed(INvaReqMessage.Stub.asInterface(data.readStrongBinder()), data.readInt());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onServeReqFailed: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onServeReqFailed(INvaReqMessage.Stub.asInterface(data.readStrongBinder()), data.readInt());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onStatusChanged: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onStatusChanged(data.readInt());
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
        private static class Proxy implements INvaSessionListener {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public boolean onRecvReqMessage(INvaReqMessage msg) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder(msg != null ? msg.asBinder() : null);
                    remote.transact(Stub.TRANSACTION_onRecvReqMessage, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onRecvRespMessage(INvaReqMessage req, INvaRespMessage resp) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder(req != null ? req.asBinder() : null);
                    data.writeStrongBinder(resp != null ? resp.asBinder() : null);
                    remote.transact(Stub.TRANSACTION_onRecvRespMessage, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onSendReqFailed(INvaReqMessage msg, int errCode) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder(msg != null ? msg.asBinder() : null);
                    data.writeInt(errCode);
                    remote.transact(Stub.TRANSACTION_onSendReqFailed, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onServeReqFailed(INvaReqMessage msg, int errCode) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder(msg != null ? msg.asBinder() : null);
                    data.writeInt(errCode);
                    remote.transact(Stub.TRANSACTION_onServeReqFailed, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onStatusChanged(int status) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(status);
                    remote.transact(Stub.TRANSACTION_onStatusChanged, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
