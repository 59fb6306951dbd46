/*
 * Lets one process control a projection player that lives in another process through Android
 * Binder. A caller gets the interface from Stub.asInterface: within the same process it receives
 * the Stub implementation itself, and otherwise a Proxy. The Proxy flattens each call into a
 * Parcel, sends it with IBinder.transact and reads the reply. On the receiving side,
 * Stub.onTransact checks the interface token, reads the arguments back in the same order, calls
 * the concrete implementation and writes any result after writeNoException. The descriptor and the
 * transaction codes are the shared constants that pair each Proxy method with one onTransact case.
 */
package com.bilibili.lib.nirvana.dmr;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface for driving a projection player from another process. Stub is the receiving
 * side and Proxy the sending side. Both must agree on the descriptor, the transaction codes and
 * the order of values in each parcel.
 */
public interface IProjectionPlayerController extends IInterface {
    /**
     * Calls without arguments, such as play, pause, stop, next and previous, send only the
     * interface token and wait for an empty reply.
     */
    void play() throws RemoteException;

    void pause() throws RemoteException;

    void stop() throws RemoteException;

    /**
     * The observer crosses processes as its binder; the receiving side turns it back into an
     * IProjectionPlayerStateObserver through ObserverStub.asInterface.
     */
    void observePlayerState(IProjectionPlayerStateObserver observer) throws RemoteException;

    void setPlayRate(float playRate) throws RemoteException;

    void seek(long milliseconds) throws RemoteException;

    void next() throws RemoteException;

    void previous() throws RemoteException;

    /**
     * Get current playing position.
     */
    long getPosition() throws RemoteException;

    /**
     * Get duration of current content.
     */
    long getDuration() throws RemoteException;

    /**
     * On the wire the flag is an int, 1 for true and 0 for false, and Stub treats any non-zero
     * value as true.
     */
    void switchDanmaku(boolean enabled) throws RemoteException;

    void switchQuality(int quality) throws RemoteException;

    String getPlayInfo(String key) throws RemoteException;

    /**
     * The Proxy writes the arguments in this parameter order: a string, three ints, then two
     * strings. onTransact must read them in exactly that order.
     */
    void appendDanmaku(String content, int position, int color, int fontSize, String sender, String senderId) throws RemoteException;

    /**
     * Receiving side: a concrete subclass implements the interface methods and onTransact
     * dispatches incoming calls to them. It also holds the Proxy and the constants that both sides
     * share.
     */
    abstract class Stub extends Binder implements IProjectionPlayerController {
        /**
         * Sending side, used when asInterface gets a binder that is not a local object registered
         * under this descriptor. Its only state is the remote binder.
         */
        private static class Proxy implements IProjectionPlayerController {
            private IBinder remote;

            Proxy(IBinder binder) {
                remote = binder;
            }

            @Override
            public void play() throws RemoteException {
                // Every Proxy method follows this sequence. It obtains two parcels and writes the
                // descriptor token first so that enforceInterface on the other side accepts the
                // data, then writes the arguments. It transacts with flags 0, a call that waits
                // for the reply, and calls readException, which throws if the remote side recorded
                // an exception. The finally block recycles both parcels whether the call succeeded
                // or threw.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_play, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void pause() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_pause, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }


            @Override
            public void stop() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_stop, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void observePlayerState(IProjectionPlayerStateObserver observer) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // A null observer is still sent, as a null binder, so the receiving side
                    // always finds one binder slot to read.
                    data.writeStrongBinder(observer != null ? observer.asBinder() : null);
                    remote.transact(TRANSACTION_observePlayerState, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setPlayRate(float rate) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeFloat(rate);
                    remote.transact(TRANSACTION_setPlayRate, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void seek(long milliseconds) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeLong(milliseconds);
                    remote.transact(TRANSACTION_seek, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void next() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_next, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void previous() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_previous, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public long getPosition() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getPosition, data, reply, 0);
                    reply.readException();
                    // readException must come before readLong, because the Stub writes the
                    // no-exception marker ahead of the long. The value is read inside try, before
                    // finally recycles the reply.
                    return reply.readLong();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public long getDuration() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getDuration, data, reply, 0);
                    reply.readException();
                    return reply.readLong();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void switchDanmaku(boolean enabled) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Example: switchDanmaku(true) writes 1 and switchDanmaku(false) writes 0.
                    data.writeInt(enabled ? 1 : 0);
                    remote.transact(TRANSACTION_switchDanmaku, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void switchQuality(int quality) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(quality);
                    remote.transact(TRANSACTION_switchQuality, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getPlayInfo(String params) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // writeString accepts null, and readString on the other side then returns
                    // null, so a null key arrives as null.
                    data.writeString(params);
                    remote.transact(TRANSACTION_getPlayInfo, data, reply, 0);
                    reply.readException();
                    // Likewise, this is null when the implementation returned null.
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }


            @Override
            public void appendDanmaku(String content, int position, int color, int fontSize, String sender, String senderId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(content);
                    data.writeInt(position);
                    data.writeInt(color);
                    data.writeInt(fontSize);
                    data.writeString(sender);
                    data.writeString(senderId);
                    remote.transact(TRANSACTION_appendDanmaku, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                // Returns the remote binder itself, so writing this proxy into another parcel
                // refers to the same remote object.
                return remote;
            }
        }

        /**
         * Written by Proxy and checked by enforceInterface in onTransact, so it must be identical
         * on both ends.
         */
        private static final String DESCRIPTOR = "com.bilibili.lib.nirvana.dmr.IProjectionPlayerController";

        /**
         * Codes start at Binder.FIRST_CALL_TRANSACTION (1) and rise by one in the order of this
         * list, not the interface's declaration order. For example, observePlayerState is
         * FIRST_CALL_TRANSACTION + 9 = 10 although it is declared fourth. Both processes must use
         * the same values, since a mismatch runs a different method or falls through to
         * super.onTransact.
         */
        private static final int TRANSACTION_play = Binder.FIRST_CALL_TRANSACTION;
        private static final int TRANSACTION_pause = Binder.FIRST_CALL_TRANSACTION + 1;
        private static final int TRANSACTION_stop = Binder.FIRST_CALL_TRANSACTION + 2;
        private static final int TRANSACTION_setPlayRate = Binder.FIRST_CALL_TRANSACTION + 3;
        private static final int TRANSACTION_seek = Binder.FIRST_CALL_TRANSACTION + 4;
        private static final int TRANSACTION_next = Binder.FIRST_CALL_TRANSACTION + 5;
        private static final int TRANSACTION_previous = Binder.FIRST_CALL_TRANSACTION + 6;
        private static final int TRANSACTION_getPosition = Binder.FIRST_CALL_TRANSACTION + 7;
        private static final int TRANSACTION_getDuration = Binder.FIRST_CALL_TRANSACTION + 8;
        private static final int TRANSACTION_observePlayerState = Binder.FIRST_CALL_TRANSACTION + 9;
        private static final int TRANSACTION_switchDanmaku = Binder.FIRST_CALL_TRANSACTION + 10;
        private static final int TRANSACTION_switchQuality = Binder.FIRST_CALL_TRANSACTION + 11;
        private static final int TRANSACTION_getPlayInfo = Binder.FIRST_CALL_TRANSACTION + 12;
        private static final int TRANSACTION_appendDanmaku = Binder.FIRST_CALL_TRANSACTION + 13;

        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface on it returns
            // this, which lets asInterface skip the Proxy within one process.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder. When the binder is a local object registered under this
         * descriptor, that object is returned directly and calls skip parceling. Otherwise the
         * binder is wrapped in a Proxy.
         */
        public static IProjectionPlayerController asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // A binder from another process has no local interface, so this lookup gives null and
            // the code falls through to the Proxy.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof IProjectionPlayerController) {
                return (IProjectionPlayerController) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            // The Stub is the binder itself, so handing out this lets other processes reach
            // onTransact.
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Each case first calls enforceInterface, which rejects data whose token differs from
            // DESCRIPTOR. It then reads the arguments in the exact order the Proxy wrote them,
            // calls the implementation and writes writeNoException before any return value,
            // matching the Proxy's readException-then-read sequence.
            switch (code) {
                case INTERFACE_TRANSACTION:
                    // INTERFACE_TRANSACTION is the framework's descriptor query and carries no
                    // token, so it is answered without enforceInterface.
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_play:
                    data.enforceInterface(DESCRIPTOR);
                    this.play();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_pause:
                    data.enforceInterface(DESCRIPTOR);
                    this.pause();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_stop:
                    data.enforceInterface(DESCRIPTOR);
                    this.stop();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_setPlayRate:
                    data.enforceInterface(DESCRIPTOR);
                    float rate = data.readFloat();
                    this.setPlayRate(rate);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_seek:
                    data.enforceInterface(DESCRIPTOR);
                    long position = data.readLong();
                    this.seek(position);
                    reply.writeNoException();
                    return true;
                // Cases are matched by code, so listing previous before next here has no effect.
                case TRANSACTION_previous:
                    data.enforceInterface(DESCRIPTOR);
                    this.previous();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_next:
                    data.enforceInterface(DESCRIPTOR);
                    this.next();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getPosition:
                    data.enforceInterface(DESCRIPTOR);
                    // The implementation runs before writeNoException; if it throws, neither
                    // writeNoException nor writeLong is reached.
                    long seekPosition = this.getPosition();
                    reply.writeNoException();
                    reply.writeLong(seekPosition);
                    return true;
                case TRANSACTION_getDuration:
                    data.enforceInterface(DESCRIPTOR);
                    long duration = this.getDuration();
                    reply.writeNoException();
                    reply.writeLong(duration);
                    return true;
                case TRANSACTION_observePlayerState:
                    data.enforceInterface(DESCRIPTOR);
                    // The incoming binder is turned back into an observer through
                    // ObserverStub.asInterface before the implementation sees it.
                    this.observePlayerState(IProjectionPlayerStateObserver.ObserverStub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_switchDanmaku:
                    data.enforceInterface(DESCRIPTOR);
                    // Reverses the Proxy encoding: 1 becomes true and 0 becomes false, and any
                    // other non-zero int also becomes true.
                    boolean enable = data.readInt() != 0;
                    this.switchDanmaku(enable);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_switchQuality:
                    data.enforceInterface(DESCRIPTOR);
                    int quality = data.readInt();
                    this.switchQuality(quality);
                    reply.writeNoException();
                    return true;

                case TRANSACTION_getPlayInfo:
                    data.enforceInterface(DESCRIPTOR);
                    String params = data.readString();
                    String playInfo = this.getPlayInfo(params);
                    reply.writeNoException();
                    reply.writeString(playInfo);
                    return true;

                case TRANSACTION_appendDanmaku:
                    data.enforceInterface(DESCRIPTOR);
                    String content = data.readString();
                    // This is the position argument of appendDanmaku. The reads must stay in the
                    // order content, position, color, fontSize, sender, senderId.
                    int pos = data.readInt();
                    int color = data.readInt();
                    int fontSize = data.readInt();
                    String sender = data.readString();
                    String senderId = data.readString();
                    this.appendDanmaku(content, pos, color, fontSize, sender, senderId);
                    reply.writeNoException();
                    return true;
            }
            // Codes not handled above, including other framework codes, go to Binder's default
            // handling.
            return super.onTransact(code, data, reply, flags);
        }
    }
}
