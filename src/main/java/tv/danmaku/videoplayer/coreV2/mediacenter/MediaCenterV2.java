/*
 * Keeps a list of registered media players, limits how many stay cached, and tells each player's
 * listener when it is prepared, made active, asked to resign, or shut down to make room. Public
 * calls do not change state directly: each queues a Runnable and then drains the queue on the
 * caller's thread. A running flag stops a call made during a drain, such as from a listener
 * callback, from starting a nested drain, so its action runs after the current one. All state
 * lives in one shared instance's list of records.
 */
package tv.danmaku.videoplayer.coreV2.mediacenter;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.LinkedList;
import java.util.List;

import tv.danmaku.android.log.BLog;
import tv.danmaku.videoplayer.core.api.adapter.IMediaPlayAdapter;

public class MediaCenterV2 {

  private static final String TAG = "MediaCenter";
  /**
   * At most one non-persistent record is normally kept; a persistent registration purges once the
   * total reaches two.
   */
  private static final int MAX_PLAYER_INSTANCE_COUNT_FOR_NORMAL = 1;
  private static final int MAX_PLAYER_INSTANCE_COUNT = 1 + 1;

  private static class MediaPlayerRecord {
    MediaPlayerRecord(@NonNull IMediaPlayAdapter player, @NonNull IMediaPlayerLifeCycleListener listener, boolean isPersistent) {
      mPlayer = player;
      mListener = listener;
      mIsPersistent = isPersistent;
    }

    @NonNull private IMediaPlayAdapter mPlayer;
    @NonNull private IMediaPlayerLifeCycleListener mListener;
    private boolean mIsPersistent;

    /**
     * Records are equal when their players are equal, whatever the listener or flag, so
     * registering the same player again is rejected.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
      if (obj instanceof MediaPlayerRecord) {
        return mPlayer.equals(((MediaPlayerRecord) obj).mPlayer);
      }
      return false;
    }
    @Override
    public int hashCode() {
      return mPlayer.hashCode();
    }
  }

  private List<Runnable> mPendingActions = new LinkedList<>();
  private boolean mActionIsRunning = false;
  private Runnable mExecutePendingActionRunnable = ()->{
    runPendingActions();
  };

  //state variables
  private List<MediaPlayerRecord> mMediaPlayerRecords = new LinkedList<>();


  private static volatile MediaCenterV2 sMediaCenter;
  private MediaCenterV2() {
  }
  /**
   * Double-checked locking on the volatile field, so only one instance is ever created even when
   * first calls race.
   */
  public static MediaCenterV2 getInstance() {
    if (sMediaCenter == null) {
      synchronized (MediaCenterV2.class) {
        if (sMediaCenter == null) {
          sMediaCenter = new MediaCenterV2();
        }
      }
    }
    return sMediaCenter;
  }

  /**
   * Each record's listener is notified, with players matched by reference; if the given player is
   * not registered, every listener is told to resign.
   */
  private void applyActivePlayer(IMediaPlayAdapter player) {
    for (MediaPlayerRecord record : mMediaPlayerRecords) {
      if (record.mPlayer == player) {
        record.mListener.onMediaPlayerDidBecomeActive(record.mPlayer);
      } else {
        record.mListener.onMediaPlayerWillResignActive(record.mPlayer);
      }
    }
    BLog.i(TAG, "Active player -> " + player + ", cached player count -> " + mMediaPlayerRecords.size());
  }

  private void addPlayerRecord(IMediaPlayAdapter player, IMediaPlayerLifeCycleListener listener, boolean isPersistent) {
    MediaPlayerRecord record = new MediaPlayerRecord(player, listener, isPersistent);

    if (mMediaPlayerRecords.contains(record)) {
      BLog.w(TAG, "player has been registered");
      return;
    }

    // Example: with one persistent and one normal player cached, a new normal player sees a normal
    // count of 1 >= 1 and triggers a purge. A new persistent player sees a total of 2 >= 2 and
    // triggers one too.
    boolean isNeededPurge = isPersistent
        ? (currentPlayerCount() >= MAX_PLAYER_INSTANCE_COUNT) : (currentNormalPlayerCount() >= MAX_PLAYER_INSTANCE_COUNT_FOR_NORMAL);


    if (isNeededPurge) {
      // The victim is the earliest-added non-persistent record. If none exists, the new record is
      // still added, so the list can grow past the limit.
      MediaPlayerRecord dieRecord = findFirstDroppablePlayer();
      if (dieRecord != null) {
        // The listener hears resign before shutdown, and the record is removed only after both
        // callbacks return.
        dieRecord.mListener.onMediaPlayerWillResignActive(dieRecord.mPlayer);
        dieRecord.mListener.onMediaPlayerWillShutDownByOthers(dieRecord.mPlayer);
        mMediaPlayerRecords.remove(dieRecord);
      } else {
        BLog.i(TAG, "do not found a droppable player, but player count maximizing, may have persistent instance");
      }
    }

    mMediaPlayerRecords.add(record);
    // The record is added first, so the prepare callback already sees it counted in the list.
    listener.onMediaPlayerDidPrepareToPlay(player);
    BLog.i(TAG, "Obtain new player -> " + player + ", cached player count -> " + mMediaPlayerRecords.size());
  }

  @Nullable private MediaPlayerRecord findFirstDroppablePlayer() {
    for (MediaPlayerRecord record : mMediaPlayerRecords) {
      if (!record.mIsPersistent) {
        return record;
      }
    }
    return null;
  }

  private void markPlayerPersistent(IMediaPlayAdapter player) {
    for (MediaPlayerRecord record : mMediaPlayerRecords) {
      if (record.mPlayer == player) {
        record.mIsPersistent = true;
        break;
        }
    }
  }
  private void clearPlayerPersistent(IMediaPlayAdapter player) {
    for (MediaPlayerRecord record : mMediaPlayerRecords) {
      if (record.mPlayer == player) {
        record.mIsPersistent = false;
        break;
      }
    }
  }

  /**
   * Removal notifies no listener, unlike a purge.
   */
  private void releasePlayer(IMediaPlayAdapter player) {
    MediaPlayerRecord targetRecord = null;
    for (MediaPlayerRecord record : mMediaPlayerRecords) {
      if (record.mPlayer == player) {
        targetRecord = record;
        break;
      }
    }
    if (targetRecord == null) {
      BLog.w(TAG, "player has not been registered");
      return;
    }
    mMediaPlayerRecords.remove(targetRecord);
    BLog.i(TAG, "Release player -> " + player + ", cached player count -> " + mMediaPlayerRecords.size());
  }

  private int currentPlayerCount() {
    return mMediaPlayerRecords.size();
  }

  private int currentNormalPlayerCount() {
    int count = 0;
    for (MediaPlayerRecord record : mMediaPlayerRecords) {
      if (!record.mIsPersistent) {
        count++;
      }
    }
    return count;
  }


  /**
   * Once the flag is set, later calls only queue their action, which the running drain picks up.
   */
  private void scheduleRunPendingAction () {
    if (mActionIsRunning) {
      return;
    }

    mActionIsRunning = true;
    mExecutePendingActionRunnable.run();
  }
  private void runPendingActions() {
    while (mPendingActions.size() > 0) {
      // The queue is copied and cleared before the actions run. Actions queued meanwhile land in
      // the fresh queue and are handled by the next pass of the outer loop.
      List<Runnable> actions = new LinkedList<>(mPendingActions);
      mPendingActions.clear();

      while (actions.size() > 0) {
        Runnable action = actions.remove(0);
        if (action != null) {
          action.run();
        }
      }
    }
    mActionIsRunning = false;
  }

  @MainThread
  public void activePlayer(IMediaPlayAdapter player) {
    mPendingActions.add(()->{
      applyActivePlayer(player);
    });
    scheduleRunPendingAction();
  }

  @MainThread
  public void registerPlayer(@NonNull IMediaPlayAdapter player, @NonNull IMediaPlayerLifeCycleListener listener) {
    registerPlayer(player, listener, false);
  }

  /**
   * Queued like the other calls, so marking a player right after registering it takes effect once
   * the registration has run.
   */
  public void signPlayerPersistent(IMediaPlayAdapter player) {
    mPendingActions.add(()->{
      markPlayerPersistent(player);
    });
    scheduleRunPendingAction();
  }

  @MainThread
  public void unregisterPlayer(@NonNull IMediaPlayAdapter player) {
    mPendingActions.add(()->{
      releasePlayer(player);
    });
    scheduleRunPendingAction();
  }

  public void wipePlayerPersistent(IMediaPlayAdapter player) {
    mPendingActions.add(()->{
      clearPlayerPersistent(player);
    });
    scheduleRunPendingAction();
  }



  @MainThread
  public void registerPlayer(
      @NonNull IMediaPlayAdapter player,
      @NonNull IMediaPlayerLifeCycleListener listener,
      boolean isPersistent) {
    mPendingActions.add(()->{
      addPlayerRecord(player, listener, isPersistent);
    });
    scheduleRunPendingAction();
  }
}
