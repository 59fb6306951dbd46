package tv.danmaku.biliplayerv2.service;

import android.os.Looper;

import com.bilibili.lib.media.resource.MediaResource;
import com.bilibili.lib.media.resource.PlayerCodecConfig;

import tv.danmaku.biliplayerv2.service.core.MediaItemParams;
import tv.danmaku.videoplayer.core.api.IMediaPlayContext;
import tv.danmaku.videoplayer.core.api.MediaItem;

/**
 * The playing core: the media resource it plays, playback control and the player's state and position.
 * States: 0 idle, 1 preparing, 2 prepared, 3 ready (buffered, about to play), 4 playing, 5 paused, 6 completed,
 * 7 error, 8 stopped.
 */
public interface IPlayerCoreService extends IPlayerService {
    int getState();

    /** Position and duration in milliseconds. */
    int getCurrentPosition();

    int getDuration();

    /** How much of the media is buffered, 0 to 1. */
    float getBufferedPercentage();

    /** Where the current item started, in milliseconds. */
    int getStartPosition();

    MediaResource getMediaResource();

    PlayerCodecConfig getPlayerCodecConfig();

    int getCurrentQuality();

    /** The quality auto quality settled on, 0 when it is off. */
    int getSelectedAutoQn();

    /** Whether the opening part (header) of the current item was skipped. */
    boolean isSkippedHeader();

    Video.PlayableParams getCurrentPlayableParams();

    IMediaPlayContext getPlayer();

    MediaItem<?> getCurrentMediaItem();

    Looper getWorkLooper();

    void play();

    /** Plays from the given position, in milliseconds. */
    void play(int position);

    void pause();

    /** Pauses the engine only, leaving the state observers as they are. */
    void pauseOnlyIJK();

    void resume();

    void stop();

    void seekTo(int position);

    float getPlaySpeed();

    /** The speed the user set (realSpeed false) or the one the engine plays at (true). */
    float getPlaySpeed(boolean realSpeed);

    void setPlaySpeed(float speed);

    boolean supportPlaySpeed();

    /** Plays the resource (from the start position of the common item params). */
    void setMediaResource(MediaResource mediaResource, boolean autoStart, MediaItemParams itemParams);

    /** Puts a new resource of the same video in place (another quality or a fresh address), keeping the position. */
    void updateMediaResource(MediaResource mediaResource, boolean autoStart);

    MediaItemParams.Builder generateMediaItemParamsBuilder();

    void setMediaItemCommonParams(MediaItemParams params);

    void clearItem();

    void releaseNativePlayer();

    void resetVideoRenderLayer();

    void getRenderViewBitmap(OnCaptureCallback callback);

    void disableBufferingView(boolean disable);

    void hideBufferingView();

    void hideProgressBar();

    void setPlayerPerformanceListener(IPlayerPerformanceListener listener);

    /** The observer hears only the given states. */
    void registerState(PlayerStateObserver observer, int... states);

    void unregisterState(PlayerStateObserver observer);

    void addPlayerStateIntercept(IPlayerStateIntercept intercept);

    void removePlayerStateIntercept(IPlayerStateIntercept intercept);

    void registerBufferingState(BufferingObserver observer);

    void unregisterBufferingState(BufferingObserver observer);

    void registerSeekObserver(PlayerSeekObserver observer);

    void unregisterSeekObserver(PlayerSeekObserver observer);

    void addProgressListener(IProgressObserver observer);

    void removeProgressListener(IProgressObserver observer);

    void addRenderStartObserver(IRenderStartObserver observer);

    void removeRenderStartObserver(IRenderStartObserver observer);

    void addOnInfoObserver(IOnInfoObserver observer);

    void removeOnInfoObserver(IOnInfoObserver observer);

    void addPlayerClockChangedObserver(IPlayerClockChangedObserver observer);

    void removePlayerClockChangedObserver(IPlayerClockChangedObserver observer);

    void addPlayerSpeedChangedObserver(IPlayerSpeedChangedObserver observer);

    void removePlayerSpeedChangedObserver(IPlayerSpeedChangedObserver observer);

    void addBufferingUpdateObserver(IBufferingUpdateObserver observer);

    void removeBufferingUpdateObserver(IBufferingUpdateObserver observer);

    void addMediaResourceUpdateObserver(IMediaResourceUpdateObserver observer);

    void addPlayerReleaseObserver(IPlayerReleaseObserver observer);
}
