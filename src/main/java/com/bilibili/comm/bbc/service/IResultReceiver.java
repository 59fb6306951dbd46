/*
 * Defines a binder interface with one call, send(resultCode, resultData). Stub is the receiving
 * side: it registers itself as the local interface and unpacks incoming transaction 1 into send.
 * Proxy is the calling side, packing the same arguments into a Parcel and transacting on the
 * remote binder. asInterface chooses between them, so an in-process caller reaches the Stub
 * directly.
 */
package com.bilibili.comm.bbc.service;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IResultReceiver
        extends IInterface
{
    public abstract void send(int resultCode, Bundle resultData)
            throws RemoteException;

    static abstract class Stub
            extends Binder
            implements IResultReceiver
    {
        public Stub()
        {
            // Registering under the descriptor lets asInterface in the same process return this
            // object instead of wrapping it in a Proxy.
            attachInterface(this, "com.bilibili.comm.bbc.service.IResultReceiver");
        }

        public static IResultReceiver asInterface(IBinder binder)
        {
            if (binder == null) {
                return null;
            }
            IInterface localInterface = binder.queryLocalInterface("com.bilibili.comm.bbc.service.IResultReceiver");
            if ((localInterface != null) && ((localInterface instanceof IResultReceiver))) {
                return (IResultReceiver)localInterface;
            }
            return new Proxy(binder);
        }

        public static IResultReceiver getDefaultImpl()
        {
            return Proxy.sDefaultImpl;
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException
        {
            // Only code 1 (send) and INTERFACE_TRANSACTION are handled here; the latter answers
            // with the descriptor, and any other code goes to Binder.
            if (code != 1) {
                if (code != IBinder.INTERFACE_TRANSACTION) {
                    return super.onTransact(code, data, reply, flags);
                }
                reply.writeString("com.bilibili.comm.bbc.service.IResultReceiver");
                return true;
            }
            data.enforceInterface("com.bilibili.comm.bbc.service.IResultReceiver");
            // The parameter code is reused to hold the result code read from the parcel.
            code = data.readInt();
            Bundle resultData = null;
            // After the token the layout is an int result code, then an int flag where 0 means a
            // null Bundle and nonzero means a Bundle follows; Proxy.send writes exactly this
            // layout.
            if (data.readInt() != 0) {
                resultData = Bundle.CREATOR.createFromParcel(data);
            }
            send(code, resultData);
            return true;
        }

        private static class Proxy
                implements IResultReceiver
        {
            public static IResultReceiver sDefaultImpl;
            private IBinder mRemote;

            Proxy(IBinder remote)
            {
                mRemote = remote;
            }

            public IBinder asBinder() {
                return mRemote;
            }

            public void send(int code, Bundle resultData)
                    throws RemoteException
            {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.bilibili.comm.bbc.service.IResultReceiver");
                    data.writeInt(code);
                    if (resultData != null) {
                        data.writeInt(1);
                        resultData.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Flag 1 is FLAG_ONEWAY, so the call returns without waiting and needs no
                    // reply Parcel; if transact reports false and a default implementation is set,
                    // the call goes to it instead.
                    if ((!mRemote.transact(1, data, null, 1)) && (Stub.getDefaultImpl() != null)) {
                        Stub.getDefaultImpl().send(code, resultData);
                        return;
                    }
                    return;
                } finally {
                    // Recycled in finally so the pooled Parcel goes back even when writing or
                    // transacting throws.
                    data.recycle();
                }
            }
        }
    }
}
