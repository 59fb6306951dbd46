/*
 * Full player screen with a surface view, danmaku overlay, title, play icon, loading bar, seek bar
 * and time text; it turns D-pad presses into player commands. It gets its controller from
 * PlayerCallbackHub, fills the views from the current PlayerDataCenter values, and then registers
 * an observer for later changes. The update methods draw through runOnUiThread, so they can be
 * called from the data center's background thread. Lifecycle events go to the controller:
 * creation, destruction, and stop on both pause and back press.
 */
package com.bilibili.bmmcarnival.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import app.core.DanmakuHelper;
import app.core.DrawableIds;
import app.core.LayoutIds;
import app.core.PlayerUiEventListener;
import app.core.SeekBarTouchListener;
import app.core.ViewIds;
import app.core.WebHost;

import com.bilibili.bmmcarnival.api.ControllerAttachListener;
import com.bilibili.bmmcarnival.api.PlayerCallbackHub;
import com.bilibili.bmmcarnival.api.PlayerDataCenter;
import com.bilibili.bmmcarnival.api.PlayerEventListener;

import master.flame.danmaku.controller.IDanmakuView;

public class PlayerUIActivity extends Activity {
    public SurfaceView surfaceView;

    public TextView titleText;

    public ImageView playIcon;
    public ProgressBar loadingBar;

    public SeekBar   seekBar;
    public TextView  timeText;

    public DanmakuHelper presenter;
    public IDanmakuView danmakuView;

    public ControllerAttachListener controllerCallback;
    public PlayerEventListener controller;

    public long position = 0;
    public long duration = 0;
    // 1 playing, 2 paused, 4 buffering
    public int playerState = 3;

    public PlayerDataCenter.DataObserver dataObserver;

    public Surface surface;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        presenter = new DanmakuHelper();

        controllerCallback = new ControllerAttachListener() {
            @Override
            public void onControllerReady(PlayerEventListener controller) {
                PlayerUIActivity.this.controller = controller;
            }
        };
        // attach calls back at once, so controller is already set here and the onCreated call at
        // the end of this method reaches it.
        PlayerCallbackHub.getInstance().attach(controllerCallback);

        setContentView(LayoutIds.playerLayout);
        surfaceView = (SurfaceView) findViewById(ViewIds.surfaceView);
        surfaceView.getHolder().addCallback(new WebHost(this));

        playIcon    = (ImageView) findViewById(ViewIds.playIcon);

        seekBar = (SeekBar) findViewById(ViewIds.seekBar);
        seekBar.setOnTouchListener(new SeekBarTouchListener(PlayerUIActivity.this));

        timeText    = (TextView) findViewById(ViewIds.timeText);
        danmakuView = (master.flame.danmaku.controller.IDanmakuView)findViewById(ViewIds.danmakuView);
        loadingBar  = (ProgressBar) findViewById(ViewIds.loadingBar);

        loadingBar.setVisibility(View.GONE);

        titleText = (TextView) findViewById(ViewIds.titleText);

        // The views must be found before these values are applied, since the update methods write
        // to them. A missing position or duration reads as 0.
        Long savedPosition = (Long)PlayerDataCenter.getInstance().get("position");
        position = savedPosition == null ? 0 : savedPosition;
        Long savedDuration = (Long)PlayerDataCenter.getInstance().get("duration");
        duration = savedDuration == null ? 0 : savedDuration;

        updateProgressUi(position, duration);
        updateBufferUi((Integer)PlayerDataCenter.getInstance().get("bufferPercent"));

        // Unboxed directly, relying on the data center's default of 3. Passing 3 as the previous
        // state means the after-buffering branch never applies here, so the loading bar stays
        // hidden unless the current state is 4.
        playerState = (Integer)PlayerDataCenter.getInstance().get("playerState");
        updatePlayerStateUi(3, playerState);
        updateTitleUi((String)PlayerDataCenter.getInstance().get("title"));
        // Registered only after the initial fill, so every later change arrives through the
        // observer.
        dataObserver = new PlayerUiEventListener(this);
        PlayerDataCenter.getInstance().addObserver(dataObserver);

        presenter.init(danmakuView);

        if (controller != null)
            controller.onCreated();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Back is consumed without calling super, so it stops playback instead of finishing the
        // activity here.
        if (controller != null)
            controller.stop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Left and right are consumed on key down so the default handling never sees them; their
        // action happens on key up.
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_RIGHT:
            case KeyEvent.KEYCODE_DPAD_LEFT:
                return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (controller != null)
                    controller.next();
                return true;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (controller != null)
                    controller.previous();
                return true;
            // Center toggles between playing (1) and paused (2) and does nothing in other states.
            // Unlike left and right, it then also passes the event to super.
            case KeyEvent.KEYCODE_DPAD_CENTER:
                if (playerState == 1) {
                    if (controller != null)
                        controller.pause();
                } else if (playerState == 2) {
                    if (controller != null)
                        controller.resume();
                }
                break;
        }

        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (controller != null)
            controller.stop();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();

        // Removing the observer stops further data center callbacks from reaching this destroyed
        // screen.
        presenter.release();
        presenter = null;
        danmakuView = null;

        PlayerDataCenter.getInstance().removeObserver(dataObserver);
        if (controller != null)
            controller.onDestroyed();
    }

    /**
     * Turns a count of seconds into H:MM:SS with unpadded hours. For non-negative input the
     * branches amount to hours = length / 3600, minutes = (length % 3600) / 60, and seconds =
     * length % 60. Examples: 3725 gives 1:02:05, 3630 gives 1:00:30, and 125 gives 0:02:05.
     */
    public static String formatTime(int length) {
        StringBuilder mFormatBuilder = new StringBuilder();
        int hours = length / 3600;
        int minutes = 0;
        int seconds = 0;
        int remainderMinutes = length % 3600;
        if(length >= 3600){
            if(remainderMinutes == 0){
                minutes = 0;
                seconds = 0;
            }else if(remainderMinutes >= 60){
                minutes = remainderMinutes / 60;
                seconds = remainderMinutes % 60;
                if(seconds == 0){
                    seconds = 0;
                }
            }else {
                seconds = remainderMinutes;
            }

        }else {
            minutes = length / 60;
            seconds = length % 60;
            if (seconds == 0) {
                hours = 0;
                seconds = 0;
            }
        }

        mFormatBuilder.append(hours + ":");
        if (minutes < 10){
            mFormatBuilder.append("0"+minutes + ":");
        }else {
            mFormatBuilder.append(minutes + ":");
        }
        if (seconds < 10){
            mFormatBuilder.append("0"+seconds);
        }else {
            mFormatBuilder.append(seconds);
        }
        return mFormatBuilder.toString();
    }

    /**
     * Keeps the danmaku presenter in step with playback. Playing after buffering (4) seeks it to
     * the stored position, any other move to playing resumes it, and paused pauses it; other
     * states are ignored.
     */
    public final void handleControl(int prevState, int state) {
        if (state == 1) {
            if (prevState == 4)
                presenter.seekTo((Long) PlayerDataCenter.getInstance().get("position"));
            else
                presenter.resume();
        } else if (state == 2) {
            presenter.pause();
        }
    }



    public final void updateProgressUi(final long position, final long duration) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Progress is a percentage with a guard for zero duration: position 30000 of
                // duration 120000 gives 25. Both values are divided by 1000 for formatTime, which
                // here gives 0:00:30/0:02:00.
                int progress = duration != 0 ? (int) (position * 100 / duration) : 0;
                seekBar.setProgress(progress);
                timeText.setText(formatTime((int)(position / 1000)) + "/" + formatTime((int)(duration / 1000)));
            }
        });
    }

    public final void updateBufferUi(int bufferPercent) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * Shows the pause icon while playing and the play icon otherwise. The loading bar appears on
     * buffering (4) and is hidden only when playing follows buffering.
     */
    public final void updatePlayerStateUi(final int prevState, final int state) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (state == 1) {
                    if (prevState == 4)
                        loadingBar.setVisibility(View.GONE);
                    playIcon.setImageResource(DrawableIds.pauseIcon);
                } else if (state == 4) {
                    loadingBar.setVisibility(View.VISIBLE);
                    playIcon.setImageResource(DrawableIds.playIcon);
                } else
                    playIcon.setImageResource(DrawableIds.playIcon);
            }
        });
    }

    public final void updateTitleUi(final String title) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null or empty title hides the view but keeps its space, since INVISIBLE is
                // used rather than GONE.
                if (TextUtils.isEmpty(title)) {
                    titleText.setText("");
                    titleText.setVisibility(View.INVISIBLE);
                } else {
                    titleText.setText(title);
                    titleText.setVisibility(View.VISIBLE);
                }
            }
        });
    }


}
