/*
 * Holder type that createItemView returns and bindItemView receives; it wraps the row view.
 */
package tv.danmaku.bili.widget.section.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import tv.danmaku.bili.widget.section.adapter.BaseAdapter;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    public BaseViewHolder(View itemView, BaseAdapter adapter) {
        super(itemView);
    }
}
