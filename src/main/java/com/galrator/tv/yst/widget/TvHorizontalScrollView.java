/*
 * Scrolls its content horizontally with an eased animation driven by a Scroller and a Handler
 * message loop. slideTo starts the Scroller from the current scrollX and posts MSG_SCROLL;
 * MyHandler then advances the Scroller, applies the new x offset while keeping the y offset, and
 * reposts itself one millisecond later until the Scroller finishes, at which point the finish
 * listener is called. Both the view and the handler keep a copy of the listener, and
 * setScrollFinishLisenter updates the two together.
 */
package com.galrator.tv.yst.widget;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.Scroller;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import tv.danmaku.android.log.BLog;

public class TvHorizontalScrollView extends FrameLayout {
    public interface IScrollFinishLisenter{
        void onScrollFinished();
    }

    /**
     * The same Scroller instance is handed to MyHandler in init, so restarting it here changes
     * what the running message loop reads.
     */
    protected Scroller mScroller;

    private static final int MSG_SCROLL = 0;
    private static final int MAX_SCROLL_TIME = 800;//最大滑动时间

    private int mScrollSpeed;

    public IScrollFinishLisenter mScrollFinishLisenter;

    private static class MyHandler extends Handler{
        private IScrollFinishLisenter mScrollFinishLisenter;
        private Scroller mScroller;
        private TvHorizontalScrollView view;

        public MyHandler(Scroller scroller, TvHorizontalScrollView view) {
            mScroller = scroller;
            this.view = view;
        }

        @Override
        public void handleMessage(Message msg) {
            switch(msg.what){
                case MSG_SCROLL:
                    // If the scroll was already finished when the message arrived, the listener is
                    // still told that scrolling finished.
                    if(!mScroller.isFinished()){
                        mScroller.computeScrollOffset();
                        view.scrollTo(mScroller.getCurrX(), view.getScrollY());
                        if (!mScroller.isFinished()) {
                            // The 1 ms delay is a minimum, so real steps follow the looper's
                            // timing; the Scroller computes its position from elapsed time, not
                            // from the number of steps.
                            sendEmptyMessageDelayed(MSG_SCROLL, 1);
                        }else{
                            if(null != mScrollFinishLisenter){
                                mScrollFinishLisenter.onScrollFinished();
                            }
                        }
                    }else{
                        if(null != mScrollFinishLisenter){
                            mScrollFinishLisenter.onScrollFinished();
                        }
                    }
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }

        public void setScrollFinishLisenter(IScrollFinishLisenter l){
            mScrollFinishLisenter = l;
        }
    }

    public IScrollFinishLisenter getScrollFinishLisenter(){
        return mScrollFinishLisenter;
    }

    /**
     * Also hands the listener to the handler, since the handler keeps its own copy and is the one
     * that calls it.
     */
    public void setScrollFinishLisenter(IScrollFinishLisenter l){
        mScrollFinishLisenter = l;
        handler.setScrollFinishLisenter(l);
    }

    private MyHandler handler;

    public TvHorizontalScrollView(@NonNull Context context) {
        super(context);
        init();
    }

    public TvHorizontalScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TvHorizontalScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public TvHorizontalScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init(){
        mScroller = new Scroller(getContext(), new AccelerateDecelerateInterpolator());
        handler = new MyHandler(mScroller, this);
    }

    /**
     * Duration is the distance divided by mScrollSpeed, turned into milliseconds and capped at
     * MAX_SCROLL_TIME, so a computed 1200 ms becomes 800. Equal start and dest return without
     * posting anything, so no finish callback occurs.
     */
    private void slide(int start, int dest){
        if(start == dest){
            return;
        }else {
            int delta = dest - start;
            int slide_time = (int) (Math.abs(delta) * 1.0f / mScrollSpeed * 1000);
            if (slide_time > MAX_SCROLL_TIME) {
                slide_time = MAX_SCROLL_TIME;//最大滑动时间是800ms
            }

            // Stopping the current scroll and clearing queued MSG_SCROLL messages before posting a
            // new one keeps a single update loop running.
            mScroller.forceFinished(true);
            mScroller.startScroll(start, 0, delta, 0, slide_time);

            handler.removeMessages(MSG_SCROLL);
            handler.sendEmptyMessage(MSG_SCROLL);
        }
    }

    public void slideTo(int destX){
        BLog.d("slideTo: "+destX);
        slide(getScrollX(), destX);
    }

    /**
     *
     * @param destX target scroll x
     * @param time （特定）滑动时间 ms
     * @return false if already at destX, true if scrolling started
     */
    public boolean slideTo(int destX, int time){
        // Unlike slideTo(int), the duration is used as given, with no MAX_SCROLL_TIME cap;
        // returning false means no message is posted and no finish callback follows.
        if(getScrollX() == destX){
            return false;
        }
        int delta = destX - getScrollX();
        mScroller.forceFinished(true);
        mScroller.startScroll(getScrollX(), 0, delta, 0, time);

        handler.removeMessages(MSG_SCROLL);
        handler.sendEmptyMessage(MSG_SCROLL);

        return true;
    }
}
