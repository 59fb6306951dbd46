package com.bilibili.comm.bbc.service;

import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

@RestrictTo({androidx.annotation.RestrictTo.Scope.LIBRARY_GROUP})
public class ResultReceiver
        implements Parcelable
{
    public static final Parcelable.Creator<ResultReceiver> CREATOR = new Parcelable.Creator<ResultReceiver>()
    {
        public ResultReceiver createFromParcel(Parcel paramAnonymousParcel)
        {
            return new ResultReceiver(paramAnonymousParcel);
        }

        public ResultReceiver[] newArray(int paramAnonymousInt)
        {
            return new ResultReceiver[paramAnonymousInt];
        }
    };
    @Nullable
    final Handler handler;
    @Nullable
    private volatile IResultReceiver receiver;

    public ResultReceiver(@Nullable Handler paramHandler)
    {
        handler = paramHandler;
    }

    private ResultReceiver(Parcel paramParcel)
    {
        handler = null;
        receiver = IResultReceiver.Stub.asInterface(paramParcel.readStrongBinder());
    }

    public int describeContents()
    {
        return 0;
    }

    IResultReceiver getReceiver()
    {
        IResultReceiver localIResultReceiver;
        if (receiver == null) {
            synchronized (this)
            {
                if (receiver == null) {
                    receiver = new ReceiverStub();
                }
            }
        }
        localIResultReceiver = receiver;
        return localIResultReceiver;
    }

    protected void onReceiveResult(int paramInt, @Nullable Bundle paramBundle) {}

    public void writeToParcel(Parcel paramParcel, int paramInt)
    {
        synchronized (this)
        {
            if (receiver == null) {
                receiver = new ReceiverStub();
            }
            paramParcel.writeStrongBinder(receiver.asBinder());
            return;
        }
    }

    class ReceiverStub
            extends IResultReceiver.Stub
    {
        ReceiverStub() {}

        public void send(int paramInt, Bundle paramBundle)
        {
            if (handler != null) {
                handler.post(new ResultRunnable(paramInt, paramBundle));
            } else {
                onReceiveResult(paramInt, paramBundle);
            }
        }
    }

    class ResultRunnable
            implements Runnable
    {
        final int resultCode;
        @Nullable
        final Bundle resultData;

        ResultRunnable(int paramInt, @Nullable Bundle paramBundle)
        {
            resultCode = paramInt;
            resultData = paramBundle;
        }

        public void run()
        {
            onReceiveResult(resultCode, resultData);
        }
    }
}
