/*
 * Turns event messages from the casting layer into calls on a controller-side (DmcCallback) or
 * renderer-side (DmrCallback) callback, delivered on a looper thread. The constructor binds an
 * EventHandler to the creating thread's looper, or to the main looper if that thread has none. It
 * also keeps the callback under the interface picked by type. Each message carries msg.what, which
 * selects the DMC or DMR branch, and msg.arg1, which selects the event. msg.obj holds an Object
 * array of strings that the handler copies to a String array. It then reads fixed positions from
 * that array and passes them on as strings or as maps with fixed keys.
 */
package com.velrevo.platinum;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class UPnPListener {
    public final static String TAG = "UPnPListener";
    public EventHandler mEventHandler;
    public DmcCallback mDmcCallBack;
    public DmrCallback mDmrCallBack;
    public Activity mactivity;

    public UPnPListener(int type, Callback2 callback) {
        Looper looper;
        // Preferring the caller's looper makes the callbacks run on the constructing thread; a
        // thread without a looper gets its callbacks on the main thread instead.
        if ((looper = Looper.myLooper()) != null) {
            mEventHandler = new EventHandler(this, looper);
        } else if ((looper = Looper.getMainLooper()) != null) {
            mEventHandler = new EventHandler(this, looper);
        } else {
            // With no handler, getEventHandler returns null and no events can be delivered.
            mEventHandler = null;
            Log.d(TAG, "UPnPListener thread looper not prepared");
        }
        // The callback must implement the interface matching type, or the cast throws
        // ClassCastException; any other type leaves both callbacks null, so handleMessage drops
        // every event.
        if (type == EventHandler.UPNPDMC) {
            mDmcCallBack = (DmcCallback) callback;
        } else if (type == EventHandler.UPNPDMR) {
            mDmrCallBack = (DmrCallback) callback;
        }
    }

    public EventHandler getEventHandler() {
        return mEventHandler;
    }

    /**
     * Inner Handler whose UPNPDMC and UPNPDMR values serve both as the constructor's type argument
     * and as msg.what.
     */
    public class EventHandler extends Handler {
        public static final int UPNPDMC = 0;
        public static final int UPNPDMR = 1;
        public UPnPListener listener = null;

        public EventHandler(UPnPListener listener, Looper looper) {
            super(looper);
            this.listener = listener;
        }

        @Override
        public void handleMessage(Message msg) {
            if (listener == null) {
                Log.d(TAG, "UPnPListener not exist, do not handle events");
                return;
            }
            Log.d(TAG, " msg.what " + msg.what + " msg.arg1 " + msg.arg1);
            // msg.obj must be an Object array; any other type throws ClassCastException on the
            // handler thread.
            final Object[] obj = (Object[]) msg.obj;
            if (obj == null) {
                Log.e(TAG, "obj null");
                return;
            }
            // The copy is typed as a String array, so every element must be a String or null, or
            // Arrays.copyOf throws ArrayStoreException.
            String[] strarray = Arrays.copyOf(obj, obj.length, String[].class);
            if (strarray != null) {
                for (int i = 0; i < strarray.length; i++) {
                    Log.d(TAG, " string  " + i + " " + strarray[i]);
                }
            } else {
                Log.e(TAG, "strarray null");
            }
            // An unknown msg.what or msg.arg1 matches no case and the message is ignored after
            // logging.
            switch (msg.what) {
                case UPNPDMC:
                    if (mDmcCallBack == null) {
                        Log.d(TAG, "UPnPListener UPNPDMC mDmcCallBack null");
                        break;
                    }
                    // Each event reads fixed indices, so a shorter array than the case expects
                    // throws ArrayIndexOutOfBoundsException on the looper thread.
                    switch (msg.arg1) {
                        case 1272:
                            // This case passes the whole array through unchanged.
                            mDmcCallBack.onStringArray(strarray);
                            break;
                        case 1262:
                            String transportState = strarray[0];
                            Log.d(TAG, " res  " + transportState);
                            mDmcCallBack.onTransportState(transportState);
                            break;
                        case 1264:
                            String res = strarray[0];
                            Log.d(TAG, " res  " + res);
                            mDmcCallBack.onMediaStatus(res);
                            break;
                        case 1265:
                            String playstate = strarray[0];
                            Log.d(TAG, " res  " + playstate);
                            mDmcCallBack.onPlayState(playstate);
                            break;
                        case 1274:
                            String playstatus = strarray[0];
                            Log.d(TAG, " res  " + playstatus);
                            mDmcCallBack.onPlaybackStatus(playstatus);
                            break;
                        case 1256:
                            String uuid = strarray[0];
                            String friendlyname = strarray[1];
                            String host = strarray[2];
                            String extra = strarray[3];

                            Log.d(TAG, "CMDONADDDMR  uuid  " + uuid + " friendlyName " + friendlyname + " host " + host);
                            Map<String, String> map = new HashMap<String, String>();

                            map.put("uuid", uuid);
                            map.put("friendlyName", friendlyname);
                            map.put("host", host);
                            map.put("extra", extra);

                            mDmcCallBack.onDeviceAdded(map);
                            // onDeviceListUpdated follows the add, so a listener can rebuild its
                            // device list after the map has been delivered.
                            mDmcCallBack.onDeviceListUpdated();
                            break;
                        case 1257:
                            // Only three elements are read here, so the removal map has no "extra"
                            // key.
                            String uuidremoved = strarray[0];
                            String friendlynameremoved = strarray[1];
                            String hostremoved = strarray[2];

                            Log.d(TAG, "CMDONREMOVEDMR uuid  " + uuidremoved + " friendlyName " + friendlynameremoved + " host " + hostremoved);
                            Map<String, String> map2 = new HashMap<String, String>();

                            map2.put("uuid", uuidremoved);
                            map2.put("friendlyName", friendlynameremoved);
                            map2.put("host", hostremoved);
                            mDmcCallBack.onDeviceRemoved(map2);
                            mDmcCallBack.onDeviceListUpdated();
                            break;
                        case 1258:
                            String error = strarray[0];
                            Log.d(TAG, " res  " + error);
                            mDmcCallBack.onError(error);
                            break;
                        case 1260:
                            // The channel at index 0 is only logged; just the volume reaches the
                            // callback.
                            String channel = strarray[0];
                            String volume = strarray[1];
                            Log.d(TAG, " channel  " + channel + " volume " + volume);
                            mDmcCallBack.onChannelVolume(volume);
                            break;
                        case 1259:
                            String level = strarray[0];
                            Log.d(TAG, " res  " + level);
                            mDmcCallBack.onVolumeLevel(level);
                            break;
                        case 1261:
                            // Same four-element layout and keys as the add event, but delivered
                            // through onDeviceInfo.
                            String uuid_inf = strarray[0];
                            String friendName_inf = strarray[1];
                            String host_inf = strarray[2];
                            String extra_inf = strarray[3];
                            Log.d(TAG, " uuid  " + uuid_inf + " friendlyName " + friendName_inf + " host " + host_inf + " extra " + extra_inf);
                            Map<String, String> map3 = new HashMap<String, String>();
                            map3.put("uuid", uuid_inf);
                            map3.put("friendlyName", friendName_inf);
                            map3.put("host", host_inf);
                            map3.put("extra", extra_inf);
                            mDmcCallBack.onDeviceInfo(map3);
                            mDmcCallBack.onDeviceListUpdated();
                            break;
                        case 1273:
                            // Index 1 is reported through onDurationChanged before the MediaInfo
                            // is built.
                            mDmcCallBack.onDurationChanged(strarray[1]);
                            // Needs nine elements in this fixed order; for instance index 2
                            // becomes "cur_uri" and index 8 becomes "write_status".
                            String num_tracks = strarray[0];
                            String media_duration = strarray[1];
                            String cur_uri = strarray[2];
                            String cur_metadata = strarray[3];
                            String next_uri = strarray[4];
                            String next_metadata = strarray[5];
                            String play_medium = strarray[6];
                            String rec_medium = strarray[7];
                            String write_status = strarray[8];
                            Map<String, String> map4 = new HashMap<String, String>();
                            map4.put("num_tracks", num_tracks);
                            map4.put("media_duration", media_duration);
                            map4.put("cur_uri", cur_uri);
                            map4.put("cur_metadata", cur_metadata);
                            map4.put("next_uri", next_uri);
                            map4.put("next_metadata", next_metadata);
                            map4.put("play_medium", play_medium);
                            map4.put("rec_medium", rec_medium);
                            map4.put("write_status", write_status);

                            MediaInfo mediaInfo = new MediaInfo(map4);
                            mDmcCallBack.onMediaInfo(mediaInfo);
                            break;
                        case 1275:
                            // Only index 4 is used, so the array must hold at least five elements.
                            mDmcCallBack.onPositionChanged(strarray[4]);
                            break;
                    }
                    break;
                case UPNPDMR:
                    if (mDmrCallBack == null) {
                        Log.d(TAG, "UPnPListener UPNPDMR mDmrCallBack null");
                        break;
                    }
                    // The renderer events read at most two elements; onPlay and onPause ignore the
                    // array but still need msg.obj to be a non-null array.
                    switch (msg.arg1) {
                        case 1003:
                            mDmrCallBack.onPlay();
                            break;
                        case 1007:
                            mDmrCallBack.onPause();
                            break;
                        case 1004:
                            mDmrCallBack.onSetUri(strarray[0]);
                            break;
                        case 1010:
                            // The URI is at index 0 and its metadata at index 1.
                            mDmrCallBack.onSetUriWithMetadata(strarray[0], strarray[1]);
                            break;
                        case 1006:
                            mDmrCallBack.onVolumeChanged(strarray[0]);
                            break;
                        case 1008:
                            mDmrCallBack.onSeek(strarray[0]);
                            break;
                        case 1014:
                            // Index 0 names the sub-command and index 1 carries its argument;
                            // TextUtils.equals also handles a null index 0, and an unmatched name
                            // is only logged.
                            final String ptzcmd = "bilispecialeffects";
                            final String speedcmd = "biliplayspeed";
                            final String danmucmd = "bilidanmaku";
                            if (TextUtils.equals(ptzcmd, strarray[0])) {
                                Log.d(TAG, " cmd  " + "BILISPECIALEFFECTS");
                                mDmrCallBack.onSpecialEffects(strarray[1]);
                            } else if (TextUtils.equals(speedcmd, strarray[0])) {
                                Log.d(TAG, " cmd  " + "BILIPLAYSPEED");
                                mDmrCallBack.onPlaySpeed(strarray[1]);
                            } else if (TextUtils.equals(danmucmd, strarray[0])) {
                                Log.d(TAG, " cmd  " + "BILIDANMAKU");
                                mDmrCallBack.onDanmaku(strarray[1]);
                            } else {
                                Log.d(TAG, " cmd  " + "BILIERROR");
                            }
                            break;
                    }
                    break;
            }
        }
    }

    /**
     * Empty marker interface, so the constructor can accept either callback kind and cast it by
     * type.
     */
    public interface Callback2 {
    }

    /**
     * Callbacks for the DMC branch, called on the handler's looper thread with strings exactly as
     * they arrived.
     */
    public interface DmcCallback extends Callback2 {
        void onTransportState(String res);

        void onMediaStatus(String res);

        void onPlayState(String res);

        void onPlaybackStatus(String res);

        void onDeviceListUpdated();

        void onDeviceAdded(Map<String, String> map);

        void onDeviceRemoved(Map<String, String> map);

        void onError(String error);

        void onChannelVolume(String volume);

        void onVolumeLevel(String level);

        void onDeviceInfo(Map<String, String> map);

        void onMediaInfo(MediaInfo item);

        void onStringArray(String[] strarray);

        void onDurationChanged(String CurrentDuration);

        void onPositionChanged(String CurrentPosition);
    }

    /**
     * Callbacks for the DMR branch, called on the same looper thread; arguments are the raw
     * strings from the event array.
     */
    public interface DmrCallback extends Callback2 {
        void onPlay();

        void onPause();

        void onSetUri(String uri);

        void onSetUriWithMetadata(String uri, String metadata);

        void onVolumeChanged(String volume);

        void onSeek(String time);

        void onSpecialEffects(String cmd);

        void onPlaySpeed(String cmd);

        void onDanmaku(String cmd);
    }
}
