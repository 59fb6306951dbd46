/*
 * Process-wide key-value store of player state whose observers are told about additions and
 * changes on a dedicated background thread. register adds a key or, if it is already present,
 * updates it. update changes only registered keys, and only when the new value is not equal to the
 * old one. Each accepted write stores the value at once and posts a message, so observers learn of
 * it later, in posting order, on the handler thread rather than on the writer's thread. The
 * constructor starts that thread and then seeds the default keys.
 */
package com.bilibili.bmmcarnival.api;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PlayerDataCenter {
    public Handler handler;
    public HandlerThread thread;
    public Map<String, Object> data = new ConcurrentHashMap<String, Object>();

    public static volatile PlayerDataCenter instance;
    public static PlayerDataCenter getInstance() {
        if (instance == null) {
            synchronized (PlayerDataCenter.class) {
                if (instance == null)
                    instance = new PlayerDataCenter();
            }
        }
        return instance;
    }

    public List<DataObserver> observers = new LinkedList<DataObserver>();

    public PlayerDataCenter() {
        thread = new HandlerThread("PlayerDataCenter");
        thread.start();
        // Message codes: 0 carries key, old and new value; 1 carries key and value; 2 carries key
        // and old value, each as an Object array in that order.
        handler = new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        Object[] changed = (Object[]) msg.obj;
                        dispatchChanged(PlayerDataCenter.this, (String) changed[0], changed[1], changed[2]);
                        break;
                    case 1:
                        Object[] added = (Object[]) msg.obj;
                        dispatchAdded(PlayerDataCenter.this, (String) added[0], added[1]);
                        break;
                    case 2:
                        Object[] removed = (Object[]) msg.obj;
                        dispatchRemoved(PlayerDataCenter.this, (String) removed[0], removed[1]);
                        break;
                }
            }
        };

        // Must come after the handler is created, since every register posts a message through it.
        registerDefaults();
    }

    public static void dispatchChanged(PlayerDataCenter dataCenter, String key, Object oldValue, Object newValue) {
        dataCenter.notifyChanged(key, oldValue, newValue);
    }

    public static void dispatchAdded(PlayerDataCenter dataCenter, String key, Object newValue) {
        dataCenter.notifyAdded(key, newValue);
    }

    public static void dispatchRemoved(PlayerDataCenter dataCenter, String key, Object oldValue) {
        dataCenter.notifyRemoved(key, oldValue);
    }

    /**
     * Readers cast to the types seeded here, so later writes must keep them: position and duration
     * are Long, bufferPercent is Integer, playerPlayRate is Float, and playerState starts at 3.
     */
    private void registerDefaults() {
        register("playerState", 3);
        register("title", "");
        register("danmakuUrl", "");
        register("danmakuVisible", Boolean.TRUE);

        register("position", 0L);
        register("duration", 0L);
        register("bufferPercent", 0);
        register("playerPlayRate", 1.0f);
    }

    /**
     * Runs on the handler thread while holding this object's lock, so adding or removing an
     * observer waits until the current round of callbacks ends.
     */
    private synchronized void notifyChanged(String key, Object oldValue, Object newValue) {
        for (DataObserver observer : observers) {
            observer.onDataChanged(key, oldValue, newValue);
        }
    }

    private synchronized void notifyAdded(String key, Object newValue) {
        for (DataObserver observer : observers) {
            observer.onDataAdded(key, newValue);
        }
    }

    private synchronized void notifyRemoved(String key, Object oldValue) {
        for (DataObserver observer : observers) {
            observer.onDataRemoved(key, oldValue);
        }
    }

    /**
     * Returns false for a null value, an unregistered key, or a value equal to the stored one.
     * Equality uses equals, so an Integer 0 written to position differs from the stored Long 0 and
     * replaces it, which changes the type that readers cast. Changes to position and duration are
     * not logged.
     */
    public synchronized boolean update(String key, Object value) {
        if (value == null)
            return false;

        if (!data.containsKey(key))
            return false;
        else {
            Object oldValue = data.get(key);
            if (oldValue.equals(value))
                return false;
            else {
                if (!"position".equals(key) && !"duration".equals(key))
                    Log.d("PlayerDataCenter", "key [" + key + "] change from " + oldValue + " to " + value);
                data.put(key, value);
                handler.obtainMessage(0, new Object[] {key, oldValue, value}).sendToTarget();
                return true;
            }
        }
    }

    public synchronized Object get(String key) {
        return data.get(key);
    }

    /**
     * Returns true whenever value is non-null, even if the key existed and the value was
     * unchanged. Example: register("title", "A") over the default "" goes through update and posts
     * a change, not an addition.
     */
    public synchronized boolean register(String key, Object value) {
        if (value == null)
            return false;
        else if (!data.containsKey(key)) {
            Log.d("PlayerDataCenter", "register new data, key[" + key + "], value: " + value);
            data.put(key, value);
            handler.obtainMessage(1, new Object[] {key, value}).sendToTarget();
            return true;
        } else {
            update(key, value);
            return true;
        }
    }

    public synchronized void addObserver(DataObserver observer) {
        observers.add(observer);
    }

    public synchronized void removeObserver(DataObserver observer) {
        observers.remove(observer);
    }


    public interface DataObserver {
        public void onDataChanged(String key, Object oldValue, Object newValue);
        public void onDataAdded(String key, Object newValue);
        public void onDataRemoved(String key, Object oldValue);
    }
}
