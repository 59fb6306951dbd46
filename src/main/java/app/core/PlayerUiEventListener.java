/*
 * Turns player data-center key changes into actions on one PlayerUIActivity: seeks, the buffering
 * indicator, danmaku visibility, title, progress, buffer level and player state. onDataChanged
 * switches on the key and casts the new value to the type that key carries. onDataAdded repeats
 * the playerEvent and sendDanmaku handling for newly added keys. Buffering changes are posted to
 * the UI thread, while the other actions run on whichever thread delivered the change.
 */
package app.core;

import com.bilibili.bmmcarnival.api.PlayerDataCenter;
import com.bilibili.bmmcarnival.ui.PlayerUIActivity;

public class PlayerUiEventListener implements PlayerDataCenter.DataObserver {
    /**
     * The activity whose presenter, loading bar and stored position, duration and state every
     * handler reads or updates.
     */
    public final PlayerUIActivity activity;

    public PlayerUiEventListener(PlayerUIActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataChanged(String key, Object oldValue, Object newValue) {
        switch (key) {
            case "playerEvent":
                if (newValue != null) {
                    // A playerEvent value is an array whose first element is an Integer event
                    // code. For code 101, the second element is the Long seek target.
                    Object[] args = (Object[]) newValue;
                    switch ((Integer) args[0]) {
                        case 101:
                            PlayerUIActivity.getPresenter(this.activity).seekTo((Long) args[1]);
                            return;
                        case 102:
                            // Codes 102 and 103 touch views, so they are posted with
                            // runOnUiThread. Code 102 makes the loading bar VISIBLE (0) and starts
                            // buffering; 103 makes it GONE (8) and ends buffering.
                            this.activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    PlayerUIActivity.getLoadingBar(PlayerUiEventListener.this.activity).setVisibility(0);
                                    PlayerUIActivity.getPresenter(PlayerUiEventListener.this.activity).onBufferingStart();
                                }
                            });
                            return;
                        case 103:
                            this.activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    PlayerUIActivity.getLoadingBar(PlayerUiEventListener.this.activity).setVisibility(8);
                                    PlayerUIActivity.getPresenter(PlayerUiEventListener.this.activity).onBufferingEnd();
                                }
                            });
                            return;
                        // Unknown event codes are ignored.
                        default:
                            return;
                    }
                } else {
                    return;
                }
            case "danmakuVisible":
                // The value must be a non-null Boolean, because unboxing null throws
                // NullPointerException.
                if (((Boolean) newValue).booleanValue()) {
                    PlayerUIActivity.getPresenter(this.activity).showDanmaku();
                    return;
                } else {
                    PlayerUIActivity.getPresenter(this.activity).hideDanmaku();
                    return;
                }
            case "title":
                PlayerUIActivity.updateTitle(this.activity, (String) newValue);
                return;
            case "position":
                // Position and duration are stored first, and then progress is redrawn from both
                // stored values, so whichever of the two arrives refreshes the bar with the latest
                // pair. For example, position 30000 arriving after duration 120000 redraws at
                // 30000 of 120000.
                PlayerUIActivity.setPosition(this.activity, ((Long) newValue).longValue());
                PlayerUIActivity playerUIActivity = this.activity;
                PlayerUIActivity.updateProgress(playerUIActivity, PlayerUIActivity.getPosition(playerUIActivity), PlayerUIActivity.getDuration(this.activity));
                return;
            case "duration":
                PlayerUIActivity.setDuration(this.activity, ((Long) newValue).longValue());
                PlayerUIActivity playerUIActivity2 = this.activity;
                PlayerUIActivity.updateProgress(playerUIActivity2, PlayerUIActivity.getPosition(playerUIActivity2), PlayerUIActivity.getDuration(this.activity));
                return;
            case "playerState":
                PlayerUIActivity.setPlayerState(this.activity, ((Integer) newValue).intValue());
                // Here oldValue must be a non-null Integer. The state view update and then
                // dispatchControl both receive the old state and the newly stored one.
                int oldPlayerState = ((Integer) oldValue).intValue();
                PlayerUIActivity playerUIActivity3 = this.activity;
                PlayerUIActivity.updatePlayerState(playerUIActivity3, oldPlayerState, PlayerUIActivity.getPlayerState(playerUIActivity3));
                PlayerUIActivity playerUIActivity4 = this.activity;
                PlayerUIActivity.dispatchControl(playerUIActivity4, oldPlayerState, PlayerUIActivity.getPlayerState(playerUIActivity4));
                return;
            case "sendDanmaku":
                PlayerUIActivity.getPresenter(this.activity).sendDanmaku((String) newValue);
                return;
            case "bufferPercent":
                // The value is unboxed as an Integer, so it must not be null.
                PlayerUIActivity.updateBuffer(this.activity, ((Integer) newValue).intValue());
                return;
            // Keys other than those listed are ignored.
            default:
                return;
        }
    }

    @Override
    public void onDataAdded(String key, Object newValue) {
        // Only sendDanmaku and playerEvent are handled for added keys, with the same behaviour as
        // in onDataChanged. A null playerEvent value does nothing.
        if (!key.equals("playerEvent")) {
            if (key.equals("sendDanmaku")) {
                PlayerUIActivity.getPresenter(this.activity).sendDanmaku((String) newValue);
            }
        } else if (newValue != null) {
            Object[] args = (Object[]) newValue;
            switch ((Integer) args[0]) {
                case 101:
                    PlayerUIActivity.getPresenter(this.activity).seekTo((Long) args[1]);
                    return;
                case 102:
                    this.activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            PlayerUIActivity.getLoadingBar(PlayerUiEventListener.this.activity).setVisibility(0);
                            PlayerUIActivity.getPresenter(PlayerUiEventListener.this.activity).onBufferingStart();
                        }
                    });
                    return;
                case 103:
                    this.activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            PlayerUIActivity.getLoadingBar(PlayerUiEventListener.this.activity).setVisibility(8);
                            PlayerUIActivity.getPresenter(PlayerUiEventListener.this.activity).onBufferingEnd();
                        }
                    });
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    public void onDataRemoved(String key, Object oldValue) {
    }
}
