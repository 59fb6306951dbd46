package app.core;

import android.view.View;

/**
 * Gives danmaku items that are drawn from a view (such as ad danmaku) their views, one holder each.
 */
public abstract class DanmakuViewAdapter {

    /** Holds the view that one danmaku item is drawn from. */
    public abstract static class ItemViewHolder {
        protected ItemViewHolder(View itemView) {
        }
    }
}
