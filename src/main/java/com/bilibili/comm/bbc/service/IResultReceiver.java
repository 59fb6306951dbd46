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
    public abstract void send(int paramInt, Bundle paramBundle)
            throws RemoteException;

    static abstract class Stub
            extends Binder
            implements IResultReceiver
    {
        public Stub()
        {
            attachInterface(this, "com.bilibili.comm.bbc.service.IResultReceiver");
        }

        public static IResultReceiver asInterface(IBinder paramIBinder)
        {
            if (paramIBinder == null) {
                return null;
            }
            IInterface localIInterface = paramIBinder.queryLocalInterface("com.bilibili.comm.bbc.service.IResultReceiver");
            if ((localIInterface != null) && ((localIInterface instanceof IResultReceiver))) {
                return (IResultReceiver)localIInterface;
            }
            return new Proxy(paramIBinder);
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
            if (code != 1) {
                if (code != IBinder.INTERFACE_TRANSACTION) {
                    return super.onTransact(code, data, reply, flags);
                }
                reply.writeString("com.bilibili.comm.bbc.service.IResultReceiver");
                return true;
            }
            data.enforceInterface("com.bilibili.comm.bbc.service.IResultReceiver");
            code = data.readInt();
            Bundle arg1 = null;
            if (data.readInt() != 0) {
                arg1 = Bundle.CREATOR.createFromParcel(data);
            }
            send(code, arg1);
            return true;
        }

        private static class Proxy
                implements IResultReceiver
        {
            public static IResultReceiver sDefaultImpl;
            private IBinder mRemote;

            Proxy(IBinder paramIBinder)
            {
                mRemote = paramIBinder;
            }

            public IBinder asBinder() {
                return mRemote;
            }

            public void send(int code, Bundle paramBundle)
                    throws RemoteException
            {
                Parcel localParcel = Parcel.obtain();
                try {
                    localParcel.writeInterfaceToken("com.bilibili.comm.bbc.service.IResultReceiver");
                    localParcel.writeInt(code);
                    if (paramBundle != null) {
                        localParcel.writeInt(1);
                        paramBundle.writeToParcel(localParcel, 0);
                    } else {
                        localParcel.writeInt(0);
                    }
                    if ((!mRemote.transact(1, localParcel, null, 1)) && (Stub.getDefaultImpl() != null)) {
                        Stub.getDefaultImpl().send(code, paramBundle);
                        return;
                    }
                    return;
                } finally {
                    localParcel.recycle();
                }
            }
        }
    }
}
