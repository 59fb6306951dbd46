package tv.danmaku.biliplayerv2.service;

import tv.danmaku.biliplayerv2.events.PlayerEventBus;
import tv.danmaku.biliplayerv2.service.history.IMediaHistoryStorage;
import tv.danmaku.biliplayerv2.service.history.MediaHistoryEntry;
import tv.danmaku.biliplayerv2.service.resolve.IResolveTaskProvider;
import tv.danmaku.videoplayer.core.api.IPerfParams;

/**
 * Directs the play list: which video and item play, next and previous, quality and completion. Each kind of video
 * (Video.type) plays through the handler registered for it, else through the normal handler.
 */
public interface IVideosPlayDirectorService extends IPlayerService {

    /** Hears a card of the play list chosen by the user (a topic, another video or an episode). */
    interface PlayListSelectListener {
        default void onTopicCardSelect(String topic) {
        }

        default void onDetailCardSelect(String videoType, String cardId, long videoId, String spmid, Integer listType,
                                        IPerfParams perfParams, Boolean forbid) {
        }

        default void onEpCardSelect(int index, boolean played) {
        }
    }

    IVideoPlayEventCenter getVideoPlayEventCenter();

    Video getCurrentVideo();

    Video.PlayableParams getCurrentPlayableParams();

    Video.PlayableParams getCurrentPlayableParamsV2();

    int getCurrentExpectedQuality();

    int getMaxExpectedQuality();

    VideoPlayHandler getNormalVideoPlayHandler();

    IVideoQualityProvider getVideoQualityProvider();

    void setVideoQualityProvider(IVideoQualityProvider provider);

    PlayerEventBus getPlayerEventBus();

    void setPlayerEventBus(PlayerEventBus eventBus);

    PlayerDataSource getPlayerDataSource();

    void setPlayerDataSource(PlayerDataSource dataSource);

    void setVideoPlayerTypeProvider(IVideoPlayerTypeProvider provider);

    /** Makes the tasks that resolve the items' media (the normal handler's). */
    void setResolveTaskProvider(IResolveTaskProvider provider);

    int getCurrentExpectedPlayerType(boolean preload);

    <T extends MediaHistoryEntry> void setMediaHistoryStorage(IMediaHistoryStorage<T> storage);

    void registerVideoPlayHandler(int type, VideoPlayHandler handler);

    void setOnPlayListSelectListener(PlayListSelectListener listener);

    /** Plays item itemIndex of video videoIndex. */
    void play(int videoIndex, int itemIndex);

    void playVideoItem(CurrentVideoPointer pointer);

    void playNext(boolean loop);

    void playPrevious(boolean loop);

    void playNext(Integer direction);

    void playPrevious(Integer direction);

    /** Whether there is an item or video after the current one to move on to. */
    boolean willAutoPlayNext();

    boolean hasNext();

    boolean hasPrevious();

    boolean hasNextVideoItem();

    void replayCurrentVideoItem();

    /** Resolves the current item again and plays it on; keepPosition keeps the place it had. */
    void reloadCurrentVideoItem(boolean keepPosition);

    /** Resolves the current item again at the given quality. */
    void reloadCurrentVideoItem(int quality);

    void stopCurrentVideo(boolean clean);

    void switchQuality(int quality);

    boolean supportSwitchQualitySmoothly();

    /** Ends the current item as if it had played to its end. */
    void doCompletion();

    void dispatchTopicCardSelect(String topic);

    void dispatchDetailCardSelect(String videoType, String cardId, long videoId, String spmid, Integer listType,
                                  IPerfParams perfParams);

    /** forbid is handed on to the listener (whether the chosen card may open in the new style). */
    void dispatchDetailCardSelect(String videoType, String cardId, long videoId, String spmid, Integer listType,
                                  IPerfParams perfParams, Boolean forbid);

    void dispatchEpCardSelect(int index, boolean played);
}
