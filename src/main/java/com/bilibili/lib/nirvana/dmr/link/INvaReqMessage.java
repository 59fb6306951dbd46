package com.bilibili.lib.nirvana.dmr.link;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * A request message on a link session: its attributes, body, sequence number and topic.
 */
public interface INvaReqMessage extends IInterface {
    String getAttribute(String key) throws RemoteException;

    byte[] getBody() throws RemoteException;

    int getSeq() throws RemoteException;

    String getTopic() throws RemoteException;

    abstract class Stub extends Binder implements INvaReqMessage {
        private static final String DESCRIPTOR = "com.bilibili.lib.nirvana.dmr.link.INvaReqMessage";
        private static final int TRANSACTION_getAttribute = Binder.FIRST_CALL_TRANSACTION;
        private static final int TRANSACTION_getBody = Binder.FIRST_CALL_TRANSACTION + 1;
        private static final int TRANSACTION_getSeq = Binder.FIRST_CALL_TRANSACTION + 2;
        private static final int TRANSACTION_getTopic = Binder.FIRST_CALL_TRANSACTION + 3;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static INvaReqMessage asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof INvaReqMessage) {
                return (INvaReqMessage) iin;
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
                case TRANSACTION_getAttribute: {
                    data.enforceInterface(DESCRIPTOR);
                    String result = this.getAttribute(data.readString());
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_getBody: {
                    data.enforceInterface(DESCRIPTOR);
                    byte[] result = this.getBody();
                    reply.writeNoException();
                    reply.writeByteArray(result);
                    return true;
                }
                case TRANSACTION_getSeq: {
                    data.enforceInterface(DESCRIPTOR);
                    int result = this.getSeq();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_getTopic: {
                    data.enforceInterface(DESCRIPTOR);
                    String result = this.getTopic();
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * The calling side: each call writes the token and its values, transacts and waits, and rethrows
         * what the other side threw.
         */
        private static class Proxy implements INvaReqMessage {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public String getAttribute(String key) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(key);
                    remote.transact(Stub.TRANSACTION_getAttribute, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public byte[] getBody() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(Stub.TRANSACTION_getBody, data, reply, 0);
                    reply.readException();
                    return reply.createByteArray();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int getSeq() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(Stub.TRANSACTION_getSeq, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getTopic() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(Stub.TRANSACTION_getTopic, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
