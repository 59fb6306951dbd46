package tv.danmaku.danmaku.external.comment;

import android.text.TextUtils;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

/**
 * One danmaku comment: its text, when it shows (milliseconds into the video), its size, colour and who sent it.
 * Its mode (type) and how long it stays come from the subclass.
 */
public abstract class CommentItem {
    /** The server's id of the comment (a local one until the server gives it). */
    public String mRemoteDmId;
    /** What a click on the comment does, as the server gave it. */
    public String action;
    /** Higher weight keeps the comment when the screen is too full. */
    public int weight;
    /** The user sent it from this device. */
    public boolean mSentFromMe;

    private long mTimeInMilliSeconds;
    private String mBody;
    private int mSize = 25;
    private int mTextColor = 0xFFFFFF;
    private String mPublisherId;
    private String mDmId;

    public abstract int getCommentType();

    /** How long the comment stays on screen, in milliseconds. */
    public abstract long getDuration();

    public boolean isValid() {
        return !TextUtils.isEmpty(mBody);
    }

    public long getTimeInMilliSeconds() {
        return mTimeInMilliSeconds;
    }

    public void setTimeInMilliSeconds(int time) throws CommentException {
        setTimeInMilliSeconds((long) time);
    }

    /** A live comment's time is the wall-clock time it was sent at, beyond an int. */
    public void setTimeInMilliSeconds(long time) throws CommentException {
        if (time < 0) throw new CommentException("negative time " + time);
        mTimeInMilliSeconds = time;
    }

    public String getBody() {
        return mBody;
    }

    public void setBody(String body) throws CommentException {
        if (body == null) throw new CommentException("no text");
        mBody = body;
    }

    public int getSize() {
        return mSize;
    }

    public void setSize(int size) throws CommentException {
        if (size <= 0) throw new CommentException("bad size " + size);
        mSize = size;
    }

    /** RGB, without alpha. */
    public int getTextColor() {
        return mTextColor;
    }

    public void setTextColor(int color) {
        mTextColor = color & 0xFFFFFF;
    }

    public String getPublisherId() {
        return mPublisherId;
    }

    public void setPublisherId(String publisherId) {
        mPublisherId = publisherId;
    }

    public void setPublisherId(long mid) {
        mPublisherId = String.valueOf(mid);
    }

    public String getDmId() {
        return mDmId;
    }

    public void setDmId(String dmId) {
        mDmId = dmId;
    }

    /** The comment of the given mode, or null when a value is refused. */
    public static CommentItem obtainDanmakuItem(int commentType, String text, long timeInMilliSeconds, int size, int color) {
        CommentItem item = CommentItemFactory.createComment(commentType);
        try {
            item.setTimeInMilliSeconds(timeInMilliSeconds);
            item.setBody(text);
            item.setSize(size);
            item.setTextColor(color);
        } catch (CommentException e) {
            return null;
        }
        return item;
    }

    /** The comment the engine's danmaku stands for, null when it has no text. */
    public static CommentItem convert(BaseDanmaku danmaku) {
        if (danmaku == null || danmaku.text == null) return null;
        CommentItem item = obtainDanmakuItem(danmaku.getType(), danmaku.text.toString(), danmaku.getTime(),
                Math.max(1, (int) danmaku.textSize), danmaku.textColor);
        if (item != null && danmaku.tag != null) item.mRemoteDmId = danmaku.tag.toString();
        return item;
    }
}
