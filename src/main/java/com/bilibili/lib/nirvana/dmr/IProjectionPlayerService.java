package com.bilibili.lib.nirvana.dmr;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.bilibili.lib.nirvana.dmr.link.INvaNewSessionListener;

/**
 * The projection service as its clients bind it (in its own process or this one): a client hands it
 * the player controller, releases it, asks for the link address the peer reaches and listens for
 * new link sessions.
 */
public interface IProjectionPlayerService extends IInterface {
    void bindController(IProjectionPlayerController controller) throws RemoteException;

    void releaseAll() throws RemoteException;

    String getNvaLinkAddress(String peerHost) throws RemoteException;

    void setNewSessionListener(INvaNewSessionListener listener) throws RemoteException;

    abstract class Stub extends Binder implements IProjectionPlayerService {
        private static final String DESCRIPTOR = "com.bilibili.lib.nirvana.dmr.IProjectionPlayerService";
        private static final int TRANSACTION_bindController = Binder.FIRST_CALL_TRANSACTION;
        private static final int TRANSACTION_releaseAll = Binder.FIRST_CALL_TRANSACTION + 1;
        private static final int TRANSACTION_getNvaLinkAddress = Binder.FIRST_CALL_TRANSACTION + 2;
        private static final int TRANSACTION_setNewSessionListener = Binder.FIRST_CALL_TRANSACTION + 3;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IProjectionPlayerService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IProjectionPlayerService) {
                return (IProjectionPlayerService) iin;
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
                case TRANSACTION_bindController: {
                    data.enforceInterface(DESCRIPTOR);
                    this.bindController(IProjectionPlayerController.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_releaseAll: {
                    data.enforceInterface(DESCRIPTOR);
                    this.releaseAll();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getNvaLinkAddress: {
                    data.enforceInterface(DESCRIPTOR);
                    String result = this.getNvaLinkAddress(data.readString());
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_setNewSessionListener: {
                    data.enforceInterface(DESCRIPTOR);
                    this.setNewSessionListener(INvaNewSessionListener.Stub.asInterface(data.readStrongBinder()));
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
        private static class Proxy implements IProjectionPlayerService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void bindController(IProjectionPlayerController controller) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder(controller != null ? controller.asBinder() : null);
                    remote.transact(Stub.TRANSACTION_bindController, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void releaseAll() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(Stub.TRANSACTION_releaseAll, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getNvaLinkAddress(String peerHost) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(peerHost);
                    remote.transact(Stub.TRANSACTION_getNvaLinkAddress, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setNewSessionListener(INvaNewSessionListener listener) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    remote.transact(Stub.TRANSACTION_setNewSessionListener, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
