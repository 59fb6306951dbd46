/*
 * Entry point for report broadcasts to TV launcher systems, reached through a lazily created
 * singleton. The Coocaa and launch paths each build a fresh broadcast object, attach
 * EntireVideoParams and send it right away. The TCL paths first check the app channel and return
 * silently on any other channel. History events are wrapped in a BroadcastItem tagged EARTH. The
 * favorite path instead sets up a shared pending list and a repeating Timer task that is handed
 * that list.
 */
package com.galrator.tv.yst.player.feature.report.broadcasts;

import app.core.BroadcastDispatchTask;
import app.core.BroadcastItem;
import app.core.CoocaaBroadcast;
import app.core.EmptyHolder;
import app.core.EntireVideoParamsFactory;
import app.core.LaunchBroadcast;

import com.bilibili.lib.foundation.Foundation;
import com.bilibili.lib.foundation.FoundationAlias;
import com.galrator.tv.yst.player.datasource.TvPlayableParams;
import com.galrator.tv.yst.player.feature.report.broadcasts.beans.EntireVideoParams;
import com.galrator.tv.yst.support.ChannelHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import tv.danmaku.android.log.BLog;
import tv.danmaku.biliplayerv2.service.Video;

/**
 * 对所有支持回传的系统进行统一的管理
 */
public class LauncherManager {

    /**
     * volatile makes the fully built instance visible to other threads in the double-checked lock
     * inside getInstance().
     */
    private static volatile LauncherManager instance;

    /**
     * Created once, on the first TCL favorite call, and shared by reference with timerTask.
     */
    private List<BroadcastItem> pendingEvents;
    private BroadcastDispatchTask timerTask;
    /**
     * Stays null until the first TCL favorite call, so at most one timer is scheduled per manager.
     */
    private Timer timer;

    private LauncherManager() {}

    /**
     * Each call makes a new BroadcastItem, so history sends share no state.
     */
    private BroadcastItem buildEvent(EntireVideoParams params, BroadcastEvent.Planet source) {
        BroadcastItem event = new BroadcastItem();
        event.setSource(source);
        event.setParams(params);
        return event;
    }

    public static LauncherManager getInstance() {
        if (instance == null) {
            synchronized(LauncherManager.class) {
                if (instance == null) {
                    instance = new LauncherManager();
                }
            }
        }
        return instance;
    }

    public static boolean isTcl() {
        //兼容tcl
        return ChannelHelper.getChannel(FoundationAlias.getFapp()).equalsIgnoreCase("tcl");
    }

    public void sendCoocaaEvent(EntireVideoParams params) {
        CoocaaBroadcast broadcast = new CoocaaBroadcast();
        broadcast.setParams(params);
        broadcast.send();
    }

    public void sendLaunchEvent() {
        LaunchBroadcast broadcast = new LaunchBroadcast();
        EntireVideoParams params = new EntireVideoParams();
        // The launch event carries only the app channel, in the from field.
        params.from = ChannelHelper.getChannel(Foundation.instance().getApp());
        broadcast.setParams(params);
        broadcast.send();
    }

    /**
     * 定时派发缓存的事件，每 30 秒一次
     */
    public void sendTCLFavoriteEvent(final EmptyHolder bean,final BroadcastEvent.Planet source) {
        if (!isTcl()) {
            return;
        }
        // The list and the task are created together, so the task is always bound to the same list
        // that later TCL calls see.
        if (pendingEvents == null) {
            pendingEvents = new ArrayList<>();
            timerTask = new BroadcastDispatchTask(pendingEvents);
        }

        if (timer == null) {
            timer = new Timer();
            // The first run comes at once (delay 0), then one every 30,000 ms on the timer's own
            // thread.
            timer.schedule(timerTask, 0, 30 * 1000L);
        }
    }

    public void sendTCLHistoryEvent(TvPlayableParams playableParams, Video video, int continuePlay, int direction) {
        if (!isTcl()) {
            return;
        }
        // A null playableParams, a UGC item or an ad sends nothing, so only other content is
        // reported as history.
        if(playableParams != null && !playableParams.isUgc() && !playableParams.isAd()) {
            BLog.e("LauncherManager","sendTCLHistoryEvent ");
            buildEvent(EntireVideoParamsFactory.create(playableParams, video, continuePlay, direction), BroadcastEvent.Planet.EARTH).send();
        }
    }

    public void sendTCLHistoryEvent(EntireVideoParams event) {
        if (!isTcl()) {
            return;
        }
        buildEvent(event, BroadcastEvent.Planet.EARTH).send();
    }
}
