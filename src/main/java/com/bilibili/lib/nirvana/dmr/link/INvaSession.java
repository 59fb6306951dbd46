package com.bilibili.lib.nirvana.dmr.link;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.Map;

/**
 * One link session with a cast peer, across processes: who it is, its state, its listeners
 * (added under a key) and the messages sent and replied on it.
 */
public interface INvaSession extends IInterface {
    String getUUID() throws RemoteException;

    String getSessionId() throws RemoteException;

    String getName() throws RemoteException;

    String getEndPoint() throws RemoteException;

    boolean isClient() throws RemoteException;

    int getSessionStatus() throws RemoteException;

    String addINvaLinkListener(INvaSessionListener listener) throws RemoteException;

    void removeINvaLinkListener(String key) throws RemoteException;

    void close() throws RemoteException;

    void send(Map attributes, byte[] body) throws RemoteException;

    void reply(int replyTo, Map attributes, byte[] body) throws RemoteException;

    abstract class Stub extends Binder implements INvaSession {
        private static final String DESCRIPTOR = "com.bilibili.lib.nirvana.dmr.link.INvaSession";
        private static final int TRANSACTION_getUUID = Binder.FIRST_CALL_TRANSACTION;
        private static final int TRANSACTION_getSessionId = Binder.FIRST_CALL_TRANSACTION + 1;
        private static final int TRANSACTION_getName = Binder.FIRST_CALL_TRANSACTION + 2;
        private static final int TRANSACTION_getEndPoint = Binder.FIRST_CALL_TRANSACTION + 3;
        private static final int TRANSACTION_isClient = Binder.FIRST_CALL_TRANSACTION + 4;
        private static final int TRANSACTION_getSessionStatus = Binder.FIRST_CALL_TRANSACTION + 5;
        private static final int TRANSACTION_addINvaLinkListener = Binder.FIRST_CALL_TRANSACTION + 6;
        private static final int TRANSACTION_removeINvaLinkListener = Binder.FIRST_CALL_TRANSACTION + 7;
        private static final int TRANSACTION_close = Binder.FIRST_CALL_TRANSACTION + 8;
        private static final int TRANSACTION_send = Binder.FIRST_CALL_TRANSACTION + 9;
        private static final int TRANSACTION_reply = Binder.FIRST_CALL_TRANSACTION + 10;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static INvaSession asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof INvaSession) {
                return (INvaSession) iin;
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
                case TRANSACTION_getUUID: {
                    data.enforceInterface(DESCRIPTOR);
                    String result = this.getUUID();
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_getSessionId: {
                    data.enforceInterface(DESCRIPTOR);
                    String result = this.getSessionId();
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_getName: {
                    data.enforceInterface(DESCRIPTOR);
                    String result = this.getName();
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_getEndPoint: {
                    data.enforceInterface(DESCRIPTOR);
                    String result = this.getEndPoint();
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_isClient: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean result = this.isClient();
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getSessionStatus: {
                    data.enforceInterface(DESCRIPTOR);
                    int result = this.getSessionStatus();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_addINvaLinkListener: {
                    data.enforceInterface(DESCRIPTOR);
                    String result = this.addINvaLinkListener(INvaSessionListener.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_removeINvaLinkListener: {
                    data.enforceInterface(DESCRIPTOR);
                    this.removeINvaLinkListener(data.readString());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_close: {
                    data.enforceInterface(DESCRIPTOR);
                    this.close();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_send: {
                    data.enforceInterface(DESCRIPTOR);
                    this.send(data.readHashMap(getClass().getClassLoader()), data.createByteArray());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_reply: {
                    data.enforceInterface(DESCRIPTOR);
                    this.reply(data.readInt(), data.readHashMap(getClass().getClassLoader()), data.createByteArray());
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
        private static class Proxy implements INvaSession {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public String getUUID() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(Stub.TRANSACTION_getUUID, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getSessionId() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(Stub.TRANSACTION_getSessionId, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getName() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(Stub.TRANSACTION_getName, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getEndPoint() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(Stub.TRANSACTION_getEndPoint, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isClient() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(Stub.TRANSACTION_isClient, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int getSessionStatus() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(Stub.TRANSACTION_getSessionStatus, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String addINvaLinkListener(INvaSessionListener listener) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    remote.transact(Stub.TRANSACTION_addINvaLinkListener, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void removeINvaLinkListener(String key) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(key);
                    remote.transact(Stub.TRANSACTION_removeINvaLinkListener, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void close() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(Stub.TRANSACTION_close, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void send(Map attributes, byte[] body) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeMap(attributes);
                    data.writeByteArray(body);
                    remote.transact(Stub.TRANSACTION_send, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void reply(int replyTo, Map attributes, byte[] body) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(replyTo);
                    data.writeMap(attributes);
                    data.writeByteArray(body);
                    remote.transact(Stub.TRANSACTION_reply, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
