/*
 * Wraps a result callback so it can travel through a Parcel to another process. The creating side
 * holds an optional Handler and, on the first writeToParcel or getReceiver, creates a ReceiverStub
 * whose binder is written out; the reading side rebuilds a ResultReceiver around that binder with
 * no handler. Calls reaching the stub run onReceiveResult, posted to the handler if there is one.
 */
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
        public ResultReceiver createFromParcel(Parcel source)
        {
            return new ResultReceiver(source);
        }

        public ResultReceiver[] newArray(int size)
        {
            return new ResultReceiver[size];
        }
    };
    @Nullable
    final Handler handler;
    @Nullable
    private volatile IResultReceiver receiver;

    public ResultReceiver(@Nullable Handler handler)
    {
        this.handler = handler;
    }

    private ResultReceiver(Parcel source)
    {
        handler = null;
        // A copy read from a Parcel has no handler and its receiver already points at the writer's
        // stub, so writing it again forwards that same binder instead of creating a new stub.
        receiver = IResultReceiver.Stub.asInterface(source.readStrongBinder());
    }

    public int describeContents()
    {
        return 0;
    }

    IResultReceiver getReceiver()
    {
        if (receiver == null) {
            synchronized (this)
            {
                // The second check under the lock, with receiver volatile, keeps getReceiver and
                // writeToParcel from creating two stubs.
                if (receiver == null) {
                    receiver = new ReceiverStub();
                }
            }
        }
        return receiver;
    }

    // Subclasses override this to handle results; the default ignores them.
    protected void onReceiveResult(int resultCode, @Nullable Bundle resultData) {}

    public void writeToParcel(Parcel dest, int flags)
    {
        synchronized (this)
        {
            if (receiver == null) {
                receiver = new ReceiverStub();
            }
            dest.writeStrongBinder(receiver.asBinder());
            return;
        }
    }

    class ReceiverStub
            extends IResultReceiver.Stub
    {
        ReceiverStub() {}

        public void send(int resultCode, Bundle resultData)
        {
            if (handler != null) {
                // ResultRunnable carries the arguments so onReceiveResult runs on the handler's
                // thread rather than on the thread that delivered the call.
                handler.post(new ResultRunnable(resultCode, resultData));
            } else {
                onReceiveResult(resultCode, resultData);
            }
        }
    }

    class ResultRunnable
            implements Runnable
    {
        final int resultCode;
        @Nullable
        final Bundle resultData;

        ResultRunnable(int resultCode, @Nullable Bundle resultData)
        {
            this.resultCode = resultCode;
            this.resultData = resultData;
        }

        public void run()
        {
            onReceiveResult(resultCode, resultData);
        }
    }
}
