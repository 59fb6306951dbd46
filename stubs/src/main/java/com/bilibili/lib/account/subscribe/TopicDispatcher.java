// Stand-in for the account library's dispatcher of topics to observers, always on the main thread.
package com.bilibili.lib.account.subscribe;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;

public class TopicDispatcher implements TopicPublisher {
    private final Map<Topic, List<PassportObserver>> observers = new EnumMap<>(Topic.class);
    private final EnumSet<Topic> published = EnumSet.noneOf(Topic.class);
    private final Handler main = new Handler(Looper.getMainLooper());

    public synchronized void subscribe(Topic topic, PassportObserver observer) {
        List<PassportObserver> list = observers.get(topic);
        if (list == null) {
            list = new ArrayList<>();
            observers.put(topic, list);
        }
        if (!list.contains(observer)) list.add(observer);
    }

    public synchronized void unsubscribe(Topic topic, PassportObserver observer) {
        List<PassportObserver> list = observers.get(topic);
        if (list != null) list.remove(observer);
    }

    public void dispatch(Topic topic) {
        final List<PassportObserver> snapshot;
        synchronized (this) {
            List<PassportObserver> list = observers.get(topic);
            if (list == null || list.isEmpty()) return;
            snapshot = new ArrayList<>(list);
        }
        Runnable run = () -> {
            for (PassportObserver observer : snapshot) observer.onChange(topic);
        };
        if (Looper.myLooper() == Looper.getMainLooper()) run.run();
        else main.post(run);
    }

    @Override
    public synchronized void subscribe(TopicSubscriber subscriber) {
        published.add(subscriber.topic);
    }

    @Override
    public void publish(Topic topic) {
        synchronized (this) {
            if (!published.contains(topic)) return;
        }
        dispatch(topic);
    }
}
