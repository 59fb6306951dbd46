package tv.danmaku.biliplayerv2.service;

import android.content.Context;

import com.fenrafen.bilibili.tv.interfaces.dm.v1.DmViewReply;
import com.fenrafen.bilibili.tv.interfaces.dm.v1.SubtitleItem;

import java.util.HashMap;

import tv.danmaku.biliplayerv2.view.DanmakuContainerView;
import tv.danmaku.danmaku.external.DanmakuConfig;
import tv.danmaku.danmaku.external.DanmakuParams;
import tv.danmaku.danmaku.external.comment.CommentItem;

/**
 * The danmaku and subtitles of the playing video: loading, showing, settings and sending.
 */
public interface IDanmakuService extends IPlayerService {
    void start(Video.DanmakuResolveParams danmakuResolveParams);

    void bindDanmakuContainer(DanmakuContainerView container);

    void setDmViewReply(DmViewReply reply);

    void reloadDmViewReply();

    /** sync also stores the choice as the user's danmaku switch. */
    void show(boolean sync);

    void hide(boolean sync);

    boolean isShown();

    void setTransparent(boolean transparent);

    void appendDanmaku(CommentItem danmaku);

    void clearAllDanmakus();

    int getDanmukuCount();

    DanmakuParams getDanmakuParams();

    <T> void setDanmakuOptions(DanmakuConfig.DanmakuOptionName name, T... value);

    void setDanmakuPlayerAvailable(boolean drawDanmaku, boolean drawSubtitle);

    void setDanmakuMaskVisible(boolean visible);

    void setAiBlockLevel(int level, boolean flag);

    default void setAiBlockLevel(int level) { setAiBlockLevel(level, false); }

    void switchAiRecommendedSwitch(boolean enable, boolean flag);

    default void switchAiRecommendedSwitch(boolean enable) { switchAiRecommendedSwitch(enable, false); }

    boolean interactDanmakuClosed();

    void setTwoFingerDoubleTapEnable(boolean enable);

    void updateDanmakuViewSize(int width, int height);

    void setDanmakuExposureSpmid(String spmid);

    HashMap<String, String> getDanmakuReportCommonParameters();

    void setDanmakuInteractHandler(IDanmakuInteractHandler handler);

    IDanmakuSender getDanmakuSender();

    void setDanmakuSender(IDanmakuSender sender);

    boolean sendDanmaku(Context context, String text, int mode, int fontSize, int color, String newType, String extra,
                        boolean flag);

    boolean sendCommandDanmaku(Context context, int type, HashMap<String, String> content);

    boolean sendUpDanmaku(Context context, String content);

    void loadSubtitle(SubtitleItem main);

    void loadSubtitle(SubtitleItem main, SubtitleItem vice);

    SubtitleItem getMainSubtitle();

    SubtitleItem getFirstSubtitle();

    SubtitleItem getSecondSubtitle();

    SubtitleItem getInitViceSubtitle();

    boolean isSubtitleAvailable();

    void setSubtitleAvailable(boolean available);

    boolean isForbidCloseSubtitle();

    void setForbidCloseSubtitle(boolean forbid);

    void enableSubtitleDrag(boolean enable);

    void enableSubtitleFeedback(boolean enable);

    void updateSubtitleDrawRect(int drawRect);

    void registerDanmakuVisibleObserver(DanmakuVisibleObserver observer);

    void unregisterDanmakuVisibleObserver(DanmakuVisibleObserver observer);

    void addDanmakuParamsChangedObserver(IDanmakuParamsChangeObserver observer);

    void removeDanmakuParamsChangedObserver(IDanmakuParamsChangeObserver observer);

    void addDanmakuSettingsChangedObserver(IDanmakuSettingsChangedObserver observer);

    void removeDanmakuSettingsChangedObserver(IDanmakuSettingsChangedObserver observer);

    void addSubtitleChangedObserver(ISubtitleChangedObserver observer);

    void removeSubtitleChangedObserver(ISubtitleChangedObserver observer);
}
