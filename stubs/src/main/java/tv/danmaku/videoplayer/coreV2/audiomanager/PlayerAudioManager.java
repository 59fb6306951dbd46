// Stand-in for the player library's audio focus helper (tv.danmaku.videoplayer.coreV2.audiomanager): asks the
// system's AudioManager for focus on the player's behalf.
package tv.danmaku.videoplayer.coreV2.audiomanager;

import android.content.Context;
import android.media.AudioManager;

import com.bilibili.base.BiliContext;

public class PlayerAudioManager {
    private static PlayerAudioManager sInstance;
    private final AudioManager mAudioManager;

    private PlayerAudioManager(Context context) {
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public static synchronized PlayerAudioManager getInstance() {
        if (sInstance == null) sInstance = new PlayerAudioManager(BiliContext.application());
        return sInstance;
    }

    /** One of AudioManager.AUDIOFOCUS_REQUEST_*. */
    @SuppressWarnings("deprecation")
    public int requestAudioFocus(AudioManager.OnAudioFocusChangeListener listener, int streamType, int durationHint) {
        return mAudioManager.requestAudioFocus(listener, streamType, durationHint);
    }

    @SuppressWarnings("deprecation")
    public int abandonAudioFocus(AudioManager.OnAudioFocusChangeListener listener) {
        return mAudioManager.abandonAudioFocus(listener);
    }
}
