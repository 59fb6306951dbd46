package tv.danmaku.danmaku.external;

import com.fenrafen.bilibili.tv.interfaces.dm.v1.DmViewReply;

import tv.danmaku.biliplayerv2.widget.function.danmaku.filter.DanmakuKeywordsFilter;
import tv.danmaku.videoplayer.core.danmaku.IDanmakuParams;

/**
 * The user's danmaku settings for one player (from the player settings, changed through the danmaku options), and
 * what the server said of the video's danmaku (the view reply).
 */
public class DanmakuParams implements IDanmakuParams {
    private boolean mDanmakuMonospaced = true;
    private int mDanmakuTextStyle = -1;
    private boolean mDanmakuTextStyleBold = true;
    private float mDanmakuStorkeWidthScaling = 0.8f;
    private boolean mDanmakuRecommandEnable = true;
    private int mDanmakuBlockLevel = 3;
    private boolean mDanmakuDuplicateMerging = false;
    private boolean mDanmakuBlockTop = false;
    private boolean mDanmakuBlockBottom = false;
    private boolean mDanmakuBlockToLeft = false;
    private boolean mDanmakuBlockColorful = false;
    private boolean mDanmakuBlockSpecial = false;
    private float mDanmakuTextSizeScaleFactor = 1.0f;
    private float mDanmakuAlphaFactor = 0.8f;
    private float mDanmakuScreenDomain = 0.25f;
    private float mDanmakuDuration = 7.0f;
    private int mDanmakuTopDistance = 90;
    private int mPlayFrom = 1;
    private boolean mRealTimeDanmaku = false;
    private DmViewReply mDmViewReply;
    /** The user's blocked words, null when keyword blocking is off. */
    public DanmakuKeywordsFilter filter;

    public boolean isDanmakuMonospaced() {
        return mDanmakuMonospaced;
    }

    public void setDanmakuMonospaced(boolean value) {
        mDanmakuMonospaced = value;
    }

    public int getDanmakuTextStyle() {
        return mDanmakuTextStyle;
    }

    public void setDanmakuTextStyle(int value) {
        mDanmakuTextStyle = value;
    }

    public boolean isDanmakuTextStyleBold() {
        return mDanmakuTextStyleBold;
    }

    public void setDanmakuTextStyleBold(boolean value) {
        mDanmakuTextStyleBold = value;
    }

    public float getDanmakuStorkeWidthScaling() {
        return mDanmakuStorkeWidthScaling;
    }

    public void setDanmakuStorkeWidthScaling(float value) {
        mDanmakuStorkeWidthScaling = value;
    }

    public boolean isDanmakuRecommandEnable() {
        return mDanmakuRecommandEnable;
    }

    public void setDanmakuRecommandEnable(boolean value) {
        mDanmakuRecommandEnable = value;
    }

    public int getDanmakuBlockLevel() {
        return mDanmakuBlockLevel;
    }

    public void setDanmakuBlockLevel(int value) {
        mDanmakuBlockLevel = value;
    }

    public boolean isDanmakuDuplicateMerging() {
        return mDanmakuDuplicateMerging;
    }

    public void setDanmakuDuplicateMerging(boolean value) {
        mDanmakuDuplicateMerging = value;
    }

    public boolean isDanmakuBlockTop() {
        return mDanmakuBlockTop;
    }

    public void setDanmakuBlockTop(boolean value) {
        mDanmakuBlockTop = value;
    }

    public boolean isDanmakuBlockBottom() {
        return mDanmakuBlockBottom;
    }

    public void setDanmakuBlockBottom(boolean value) {
        mDanmakuBlockBottom = value;
    }

    public boolean isDanmakuBlockToLeft() {
        return mDanmakuBlockToLeft;
    }

    public void setDanmakuBlockToLeft(boolean value) {
        mDanmakuBlockToLeft = value;
    }

    public boolean isDanmakuBlockColorful() {
        return mDanmakuBlockColorful;
    }

    public void setDanmakuBlockColorful(boolean value) {
        mDanmakuBlockColorful = value;
    }

    @Override
    public boolean isDanmakuBlockSpecial() {
        return mDanmakuBlockSpecial;
    }

    @Override
    public void setDanmakuBlockSpecial(boolean value) {
        mDanmakuBlockSpecial = value;
    }

    public float getDanmakuTextSizeScaleFactor() {
        return mDanmakuTextSizeScaleFactor;
    }

    public void setDanmakuTextSizeScaleFactor(float value) {
        mDanmakuTextSizeScaleFactor = value;
    }

    public float getDanmakuAlphaFactor() {
        return mDanmakuAlphaFactor;
    }

    public void setDanmakuAlphaFactor(float value) {
        mDanmakuAlphaFactor = value;
    }

    public float getDanmakuScreenDomain() {
        return mDanmakuScreenDomain;
    }

    public void setDanmakuScreenDomain(float value) {
        mDanmakuScreenDomain = value;
    }

    public float getDanmakuDuration() {
        return mDanmakuDuration;
    }

    public void setDanmakuDuration(float value) {
        mDanmakuDuration = value;
    }

    public int getDanmakuTopDistance() {
        return mDanmakuTopDistance;
    }

    public void setDanmakuTopDistance(int value) {
        mDanmakuTopDistance = value;
    }

    public int getPlayFrom() {
        return mPlayFrom;
    }

    public void setPlayFrom(int value) {
        mPlayFrom = value;
    }

    public boolean isRealTimeDanmaku() {
        return mRealTimeDanmaku;
    }

    public void setRealTimeDanmaku(boolean value) {
        mRealTimeDanmaku = value;
    }

    @Override
    public DmViewReply getDmViewReply() {
        return mDmViewReply;
    }

    @Override
    public void setDmViewReply(DmViewReply dmViewReply) {
        mDmViewReply = dmViewReply;
    }
}
