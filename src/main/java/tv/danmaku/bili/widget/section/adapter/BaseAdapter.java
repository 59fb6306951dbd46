/*
 * Makes RecyclerView's create and bind callbacks final and sends them to the abstract
 * createItemView and bindItemView. After each holder is created, the onViewHolderCreated hook runs
 * first and then the optional public listener. Item ids are the adapter positions.
 */
package tv.danmaku.bili.widget.section.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import tv.danmaku.bili.widget.section.holder.BaseViewHolder;

/**
 * onBindViewHolder 和 onCreateViewHolder 声明为final，
 * 分别转发给 bindItemView 和 createItemView，
 * 创建ViewHolder后再回调一下
 */

public abstract class BaseAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    public interface OnViewHolderCreatedListener {
        void onViewHolderCreated(BaseViewHolder viewHolder);
    }

    @Nullable
    public OnViewHolderCreatedListener listener;

    public abstract BaseViewHolder createItemView(ViewGroup parent, int viewType);

    public abstract void bindItemView(BaseViewHolder holder, int position, View item);

    public void onViewHolderCreated(BaseViewHolder viewHolder) {

    }

    @Override
    final public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Passes holder.itemView so implementations get the row view without reading it from the
        // holder.
        bindItemView(holder, position, holder.itemView);
    }

    @Override
    final public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = createItemView(parent, viewType);
        onViewHolderCreated(holder);
        // Read once into a local so the null check and the call use the same reference even if the
        // field changes in between.
        OnViewHolderCreatedListener currentListener = listener;
        if (currentListener != null) {
            currentListener.onViewHolderCreated(holder);
        }
        return holder;
    }

    @Override
    public long getItemId(int itemPosition) {
        // Ids equal positions, so an item's id changes when it moves.
        return itemPosition;
    }
}
