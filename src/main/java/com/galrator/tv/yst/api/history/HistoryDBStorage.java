/*
 * Stores and reads local play history for plain videos and for series episodes, plus a separate
 * up-space record, each through its own ProjectionUtils store paired with a key strategy. Writes
 * turn a PlayHistory or UpspaceHistory into a PlayerDBEntity carrying a typed payload. Reads query
 * a store by the offline user identity and the strategy's type, then map each entity back to a
 * PlayHistory, dropping rows that cannot be converted. Paged reads turn a 1-based page and a page
 * size into a start offset. The user identity is fixed once in the constructor, so every query and
 * sync clear from one instance uses the same user.
 */
package com.galrator.tv.yst.api.history;

import android.content.Context;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bilibili.commons.Validate;
import com.bilibili.playerdb.basic.ActivityEventReporter;
import com.bilibili.playerdb.basic.PlayerDBEntity;
import com.bilibili.playerdb.basic.ProjectionUtils;

import java.util.ArrayList;
import java.util.List;

import tv.danmaku.android.util.StringUtils;

public class HistoryDBStorage {
    /**
     * Default page size for readHistory() with no arguments; it is passed as the count to each
     * store, so the unfiltered read can return up to twice this many items.
     */
    static final int LOCAL_MAX_PAGESIZE = 100;

    /**
     * Application context, so the storage does not keep the caller's Activity or Service alive.
     */
    private Context mContext;
    /**
     * Offline identity read once in the constructor; every query and synchronous clear is scoped
     * to this value.
     */
    private final String mUser;
    /**
     * Each strategy backs its store and also supplies the type string and primary key used by
     * queries, clears and lookups.
     */
    private BangumiKeyStrategy mBangumiStrategy;
    private AvKeyStrategy mAvStrategy;
    private ProjectionUtils<BangumiPlayerDBData> mBangumiStorage;
    private ProjectionUtils<AvPlayerDBData> mAvStorage;

    private UpspaceKeyStrategy mUpspaceStrategy;
    private ProjectionUtils<UpspaceAvDbData> upSpaceStorage;

    /**
     * Each store gets its own PlayerDBUser, but the user passed to queries is mUser from
     * PlayerDBUser.getOfflineIdentity().
     */
    public HistoryDBStorage(Context context) {
        mContext = context.getApplicationContext();

        mAvStrategy = new AvKeyStrategy(mContext);
        mAvStorage = new ProjectionUtils<>(mContext, new PlayerDBUser(mContext), mAvStrategy);

        mBangumiStrategy = new BangumiKeyStrategy(mContext);
        mBangumiStorage = new ProjectionUtils<>(mContext, new PlayerDBUser(mContext), mBangumiStrategy);

        mUpspaceStrategy = new UpspaceKeyStrategy(mContext);
        upSpaceStorage = new ProjectionUtils<>(mContext, new PlayerDBUser(mContext), mUpspaceStrategy);

        mUser = PlayerDBUser.getOfflineIdentity();
    }

    @Nullable
    private static PlayHistory avData2PlayHistory(PlayerDBEntity<AvPlayerDBData> playerDBEntity) {
        if (playerDBEntity == null || playerDBEntity.data == null) {
            return null;
        } else {
            if (playerDBEntity.data.aid > 0) {
                PlayHistory item = new PlayHistory();
                item.type = Integer.parseInt(playerDBEntity.dataType);
                item.page = new PlayHistory.Page();
                item.aid = playerDBEntity.data.aid;
                item.page.cid = playerDBEntity.data.cid;
                item.page.page = playerDBEntity.data.page;
                item.page.part = playerDBEntity.data.pageName;
                item.pageCount = playerDBEntity.data.pageCount;
                item.cover = playerDBEntity.data.cover;
                item.duration = playerDBEntity.duration;
                item.progress = playerDBEntity.currentPos;
                item.timestamp = playerDBEntity.timeStamp / 1000;
                item.title = playerDBEntity.data.title;
                item.device = 0x21;
                item.badgeContent = playerDBEntity.data.badgeContent;
                item.upper = new PlayHistory.Upper();
                item.upper.name = playerDBEntity.data.upName;
                item.upper.face = playerDBEntity.data.upFace;
                item.upper.mid = playerDBEntity.data.upId;
                return item;
            } else {
                return null;
            }
        }
    }

    @Nullable
    private static PlayHistory bangumiData2PlayHistory(PlayerDBEntity<BangumiPlayerDBData> playerDBEntity) {
        if (playerDBEntity == null || playerDBEntity.data == null) {
            return null;
        } else {
            if (playerDBEntity.data.aid > 0) {
                PlayHistory item = new PlayHistory();
                item.type = Integer.parseInt(playerDBEntity.dataType);
                item.bangumi = new PlayHistory.Bangumi();
                item.aid = playerDBEntity.data.aid;
                item.page = new PlayHistory.Page();
                item.page.cid = playerDBEntity.data.cid;
                item.cover = playerDBEntity.data.epCover;
                item.duration = playerDBEntity.duration;
                item.progress = playerDBEntity.currentPos;
                item.timestamp = playerDBEntity.timeStamp / 1000;
                item.title = playerDBEntity.data.bangumiTitle;
                item.seasonId = Integer.parseInt(playerDBEntity.data.seasonId);
                item.bangumi.epId = playerDBEntity.data.epId;
                item.bangumi.title = playerDBEntity.data.epIndex;
                item.bangumi.cover = playerDBEntity.data.epCover;
                item.device = 0x21;
                item.badgeContent = playerDBEntity.data.badgeContent;
                item.catalog = new PlayHistory.Catalog();
                item.catalog.catalogId = playerDBEntity.data.catalogId;
                return item;
            } else {
                return null;
            }
        }
    }

    /**
     * Falls back to "P" plus the page number, e.g. page 3 gives "P3", when pageName is null or
     * empty.
     */
    private static String getAvPageTitle(AvPlayerDBData data) {
        if (!TextUtils.isEmpty(data.pageName)) {
            return data.pageName;
        } else {
            return "P" + data.page;
        }
    }

    /**
     * Joins epIndex and epIndexTitle with no separator; StringBuilder appends a null part as the
     * text "null".
     */
    private static String getBangumiSubtitle(BangumiPlayerDBData item) {
        StringBuilder builder = new StringBuilder();
        if (StringUtils.isEmpty(item.epIndex)) {
            builder.append(item.epIndex);
        } else {
            builder.append(item.epIndex);
        }
        builder.append(item.epIndexTitle);
        return builder.toString();
    }

    /**
     * Builds only the key fields aid and cid used for deletion; a null item or page yields a
     * payload with default fields rather than null.
     */
    private static AvPlayerDBData historyItem2AvData(PlayHistory item) {
        AvPlayerDBData data = new AvPlayerDBData();
        if (item == null || item.page == null) {
            return data;
        } else {
            data.aid = item.aid;
            data.cid = item.page.cid;
            return data;
        }
    }

    /**
     * A null item or page returns an entity whose data is still unset. A progress of -1 is saved
     * as the full duration, e.g. duration 600 gives currentPos 600, so the saved position sits at
     * the end. Uploader fields are copied only when upper exists.
     */
    private static PlayerDBEntity<AvPlayerDBData> historyItem2AvPlayerDBData(PlayHistory item) {
        PlayerDBEntity<AvPlayerDBData> playerDBEntity = new PlayerDBEntity<>(AvPlayerDBData.class);

        AvPlayerDBData data = new AvPlayerDBData();
        if (item == null || item.page == null) {
            return playerDBEntity;
        }

        if (item.upper != null) {
            data.upName = item.upper.name;
            data.upFace = item.upper.face;
            data.upId = item.upper.mid;
        }

        data.title = item.title;
        data.aid = item.aid;
        data.cid = item.page.cid;
        data.page = item.page.page;
        data.pageName = item.page.part;
        data.cover = item.cover;
        data.badgeContent = item.badgeContent;
        playerDBEntity.data = data;
        playerDBEntity.duration = item.duration;
        if (item.progress == -1) {
            playerDBEntity.currentPos = item.duration;
        } else {
            playerDBEntity.currentPos = item.progress;
        }
        playerDBEntity.dataType = item.type + "";
        playerDBEntity.timeStamp = item.timestamp;
        return playerDBEntity;
    }

    /**
     * Key fields for deleting a series entry; item.page must be non-null whenever bangumi is set,
     * since page.cid is read without a check.
     */
    private static BangumiPlayerDBData historyItem2BangumiData(PlayHistory item) {
        BangumiPlayerDBData data = new BangumiPlayerDBData();
        if (item == null || item.bangumi == null) {
            return data;
        } else {
            data.aid = item.aid;
            data.cid = item.page.cid;
            data.epCover = item.cover;
            data.epId = item.bangumi.epId;
            data.seasonId = item.seasonId + "";
            return data;
        }
    }

    /**
     * Mirrors the video conversion, including the -1 progress rule, but requires bangumi instead
     * of page; page must still be non-null. catalogId is copied only when a catalog exists.
     */
    private static PlayerDBEntity<BangumiPlayerDBData> historyItem2BangumiPlayerDBData(PlayHistory item) {
        PlayerDBEntity<BangumiPlayerDBData> playerDBEntity = new PlayerDBEntity<>(BangumiPlayerDBData.class);

        BangumiPlayerDBData data = new BangumiPlayerDBData();
        if (item == null || item.bangumi == null) {
            return playerDBEntity;
        }

        data.aid = item.aid;
        data.bangumiTitle = item.title;
        data.cid = item.page.cid;
        data.epCover = item.cover;
        data.epId = item.bangumi.epId;
        data.seasonId = item.seasonId + "";
        data.epIndex = item.bangumi.title;
        data.badgeContent = item.badgeContent;
        if (item.catalog != null) {
            data.catalogId = item.catalog.catalogId;
        }
        playerDBEntity.data = data;
        playerDBEntity.duration = item.duration;
        if (item.progress == -1) {
            playerDBEntity.currentPos = item.duration;
        } else {
            playerDBEntity.currentPos = item.progress;
        }
        playerDBEntity.dataType = item.type + "";
        playerDBEntity.timeStamp = item.timestamp;
        return playerDBEntity;
    }

    /**
     * A null item or a negative mid returns an entity without data. Only aid, mid and sid are
     * kept; position and duration are set to zero and no type or timestamp is written here.
     */
    private static PlayerDBEntity<UpspaceAvDbData> historyItem2UpspaceAvDbData(UpspaceHistory item) {
        PlayerDBEntity<UpspaceAvDbData> playerDBEntity = new PlayerDBEntity<>(UpspaceAvDbData.class);

        UpspaceAvDbData data = new UpspaceAvDbData();
        if (item == null || item.mid < 0) {
            return playerDBEntity;
        }

        data.aid = item.aid;
        data.mid = item.mid;
        data.sid = item.sid;
        playerDBEntity.data = data;
        playerDBEntity.duration = 0;
        playerDBEntity.currentPos = 0;
        return playerDBEntity;
    }

    @Nullable
    private PlayHistoryList readAvHistory(int startIdx, int count) {
        ActivityEventReporter<AvPlayerDBData> rep = mAvStorage.query(mUser, mAvStrategy.type(null), startIdx,
                count, AvPlayerDBData.class);
        if (rep.isError()) {
            return null;
        }
        PlayHistoryList historyList = new PlayHistoryList();
        for (PlayerDBEntity<AvPlayerDBData> entity : rep.entities) {
            PlayHistory item = avData2PlayHistory(entity);
            if (item != null) {
                historyList.add(item);
            }
        }
        return historyList;
    }

    @Nullable
    private PlayHistoryList readBangumiHistory(int startIdx, int count) {
        ActivityEventReporter<BangumiPlayerDBData> resp = mBangumiStorage.query(mUser,
                mBangumiStrategy.type(null), startIdx, count, BangumiPlayerDBData.class);
        if (resp.isError()) {
            return null;
        } else {
            PlayHistoryList historyList = new PlayHistoryList();
            for (PlayerDBEntity<BangumiPlayerDBData> entity : resp.entities) {
                PlayHistory item = bangumiData2PlayHistory(entity);
                if (item != null) {
                    historyList.add(item);
                }
            }
            return historyList;
        }
    }

    /**
     * Clears video and series history through the store instances; up-space records are left alone
     * and have their own clear.
     */
    public void clearHistory() {
        mAvStorage.clear(mAvStrategy.type(null));
        mBangumiStorage.clear(mBangumiStrategy.type(null));
    }

    /**
     * Clears the same two types through the static ProjectionUtils.clearFor, scoped to mUser; the
     * method returns true without checking what the clears did.
     */
    public boolean clearHistorySync() {
        ProjectionUtils.clearFor(mContext, mUser, mAvStrategy.type(null));
        ProjectionUtils.clearFor(mContext, mUser, mBangumiStrategy.type(null));
        return true;
    }

    public void clearUpspaceData() {
        upSpaceStorage.deleteByType("6");
    }

    /**
     * Only items with selected set are deleted. Each is routed by isBangumi to the matching store
     * as a key-only payload. Both deletes run, and true comes back only when both report success.
     */
    public boolean deleteHistorySync(@NonNull PlayHistoryList list) {
        List<AvPlayerDBData> avdatalist = new ArrayList<>();
        List<BangumiPlayerDBData> bangumidatalist = new ArrayList<>();
        for (PlayHistory item : list.list) {
            if (item.selected) {
                if (item.isBangumi()) {
                    bangumidatalist.add(historyItem2BangumiData(item));
                } else {
                    avdatalist.add(historyItem2AvData(item));
                }
            }
        }
        boolean avRet = mAvStorage.deleteEntities(avdatalist);
        boolean bangumiRet = mBangumiStorage.deleteEntities(bangumidatalist);
        return avRet && bangumiRet;
    }

    /**
     * Looks up the first up-space record whose primary key is built from mid alone; a null item
     * gives null.
     */
    public PlayerDBEntity read(UpspaceHistory item) {
        if (item != null) {
            UpspaceAvDbData data = new UpspaceAvDbData();
            data.mid = item.mid;
            return upSpaceStorage.queryFirst(false, null,
                    mUpspaceStrategy.primaryKey(data), null, false, 0, UpspaceAvDbData.class);
        }
        return null;
    }

    /**
     * Page is 1-based: page 3 with pageSize 20 gives startIdx 40. Validate.isTrue rejects page 0
     * or less. Returns null if the store query fails.
     */
    public PlayHistoryList readBangumi(int page, int pageSize) {
        Validate.isTrue(page >= 1);
        int startIdx = (page - 1) * pageSize;
        return readBangumiHistory(startIdx, pageSize);
    }

    /**
     * Reads the first page, up to LOCAL_MAX_PAGESIZE rows from each store.
     */
    public PlayHistoryList readHistory() throws SQLiteException {
        return readHistory(1, LOCAL_MAX_PAGESIZE);
    }

    public PlayHistoryList readHistory(int page, int pageSize) throws SQLiteException {
        return readHistory(page, pageSize, "");
    }

    /**
     * The store is chosen by isBangumi, that is whether bangumi is non-null, not by the numeric
     * type.
     */
    public void saveAsync(PlayHistory item) {
        if (item.isBangumi()) {
            mBangumiStorage.save(historyItem2BangumiPlayerDBData(item));
        } else {
            mAvStorage.save(historyItem2AvPlayerDBData(item));
        }
    }

    public void saveAync(UpspaceHistory item) {
        upSpaceStorage.save(historyItem2UpspaceAvDbData(item));
    }

    /**
     * busType picks the stores: "archive" for videos, "pgc" for series, empty for both with videos
     * first. Any other value gives an empty list, and a null busType throws NullPointerException
     * in the string switch. source is set to 1 on every result. Both stores use the same startIdx,
     * so page 2 of size 10 reads rows 10 to 19 of each, up to 20 items.
     */
    public PlayHistoryList readHistory(int page, int pageSize, String busType) throws SQLiteException {
        Validate.isTrue(page >= 1);

        int startIdx = (page - 1) * pageSize;

        PlayHistoryList historyList = new PlayHistoryList();
        historyList.source = 1;

        switch (busType) {
            case "archive":
                historyList.addAll(readAvHistory(startIdx, pageSize));
                break;
            case "pgc":
                historyList.addAll(readBangumiHistory(startIdx, pageSize));
                break;
            case "":
                historyList.addAll(readAvHistory(startIdx, pageSize));
                historyList.addAll(readBangumiHistory(startIdx, pageSize));
                break;
        }

        return historyList;
    }

    /**
     * Builds a key-only payload and returns the single matching entity, or null for a null item.
     * Series keys use epId, left at its default when bangumi is null, and seasonId as text; video
     * keys use aid and, when a page exists, cid.
     */
    public PlayerDBEntity read(PlayHistory item) {
        if (item == null) {
            return null;
        }
        if (item.isBangumi()) {
            BangumiPlayerDBData data = new BangumiPlayerDBData();
            if (item.bangumi != null) {
                data.epId = item.bangumi.epId;
            }
            data.seasonId = String.valueOf(item.seasonId);
            return mBangumiStorage.queryOne(mBangumiStrategy.primaryKey(data), BangumiPlayerDBData.class);
        } else {
            AvPlayerDBData data = new AvPlayerDBData();
            data.aid = item.aid;
            if (item.page != null) data.cid = item.page.cid;
            return mAvStorage.queryOne(mAvStrategy.primaryKey(data), AvPlayerDBData.class);
        }
    }
}
