/*
 * Shows a title above two horizontal lists, a row of sections and a row of episodes, both filled
 * from one LinkageAdapter supplied by the caller. setAdapter wraps that adapter twice:
 * SectionAdapter forwards the First methods to the sections row, and EpAdapter forwards the Sec
 * methods to the episodes row. The episode index stored by setSectionEp is only applied inside
 * setAdapter, so it must be set before the adapter to take effect. The child views are looked up
 * once in init, which each constructor calls, so the getters return the inflated children.
 */
package com.galrator.tv.yst.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galrator.tv.yst.player.utils.ViewUtils;
import com.vallevan.lib.LayoutIds;
import com.vallevan.lib.LibViewIds;

public class LinkageRecyclerView extends LinearLayout {
    private TextView title;
    private RecyclerView sectionsRecyclerView;
    private RecyclerView epsRecyclerView;

    /**
     * Episode index to select and scroll to when setAdapter runs; it stays 0 until setSectionEp
     * gets a positive value.
     */
    private int position = 0;

    private LinkageAdapter lAdapter;

    private void init(Context context) {
        // With attachToRoot true the inflated children are added to this layout, and the returned
        // view is this layout, so the lookups below search its children.
        View v = LayoutInflater.from(context).inflate(LayoutIds.linkage_recycler_view, this, true);
        title = v.findViewById(LibViewIds.linkage_title);
        sectionsRecyclerView = v.findViewById(LibViewIds.linkage_sections);
        epsRecyclerView = v.findViewById(LibViewIds.linkage_eps);
        // With no view cache, episode items scrolled off screen are not kept ready to reattach, so
        // each is bound again through onBindSecViewHolder when it comes back.
        epsRecyclerView.setItemViewCacheSize(0);
        sectionsRecyclerView.setLayoutManager(new LinearLayoutManager(context, HORIZONTAL, false));
        epsRecyclerView.setLayoutManager(new LinearLayoutManager(context, HORIZONTAL, false));
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    public LinkageRecyclerView(Context context) {
        super(context);
        init(context);
    }
    public LinkageRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    public LinkageRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public RecyclerView getEpsRecyclerView() {
        return epsRecyclerView;
    }

    public RecyclerView getSectionsRecyclerView() {
        return sectionsRecyclerView;
    }

    public TextView getTitle() {
        return title;
    }

    /**
     * Refreshes only the episodes row; the sections adapter is not notified. Before setAdapter the
     * episodes row has no adapter, so the call does nothing.
     */
    public void notifyDataSetChanged() {
        if (epsRecyclerView != null && epsRecyclerView.getAdapter() != null) {
            epsRecyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Replaces both row adapters on every call, so SectionAdapter and EpAdapter instances from an
     * earlier call are dropped.
     */
    public void setAdapter(LinkageAdapter adapter) {
        this.lAdapter = adapter;
        sectionsRecyclerView.setAdapter(new SectionAdapter(adapter));
        final EpAdapter epAdapter = new EpAdapter(this.lAdapter);
        epsRecyclerView.setAdapter(epAdapter);
        // Marks the stored episode as selected, then brings the item before it into view: position
        // 5 scrolls to 4, while 0 and 1 both scroll to 0.
        ViewUtils.setViewSelected(null, epsRecyclerView, position);
        epsRecyclerView.scrollToPosition(position > 0 ? position - 1 : 0);
        notifyDataSetChanged();
    }

    /**
     * Ignores zero and negative values, so once set the index cannot be brought back to 0 through
     * this method; call it before setAdapter for it to be used.
     */
    public void setSectionEp(int _position){
        if (_position > 0) {
            position = _position;
        }
    }
    /**
     * Changes the visibility of the sections row, not of the title TextView; it takes
     * View.VISIBLE, INVISIBLE or GONE.
     */
    public void setTitleVisible(int visibility) {
        if (sectionsRecyclerView != null) {
            sectionsRecyclerView.setVisibility(visibility);
        }
    }
    public void setTitletext(String str) {
        title.setText(str);
    }

    /**
     * Caller-side source for both rows: the First methods back the sections row and the Sec
     * methods back the episodes row, each with its own item count and holder creation.
     */
    public interface LinkageAdapter {
        RecyclerView.ViewHolder onCreateFirstViewHolder(@NonNull ViewGroup parent, int viewType);

        void onBindFirstViewHolder(@NonNull RecyclerView.ViewHolder holder, int i);

        int getFirstItemCount();

        RecyclerView.ViewHolder onCreateSecViewHolder(@NonNull ViewGroup parent, int viewType);

        void onBindSecViewHolder(@NonNull RecyclerView.ViewHolder holder, int i);

        int getSecItemCount();
    }

    /**
     * Adapter for the sections row that delegates each call to the LinkageAdapter's First methods;
     * with a null LinkageAdapter it reports zero items.
     */
    public class SectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private LinkageAdapter linkageAdapter;

        public SectionAdapter(LinkageAdapter linkageAdapter) {
            this.linkageAdapter = linkageAdapter;
        }

        @Override
        public int getItemViewType(int position) {
            return super.getItemViewType(position);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (linkageAdapter != null) {
                return linkageAdapter.onCreateFirstViewHolder(parent, viewType);
            }
            return null;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (linkageAdapter != null) {
                linkageAdapter.onBindFirstViewHolder(holder, position);
            }
        }

        @Override
        public int getItemCount() {
            return linkageAdapter != null ? linkageAdapter.getFirstItemCount() : 0;
        }
    }

    /**
     * Adapter for the episodes row, delegating to the Sec methods in the same way; its positions
     * are the indices passed to onBindSecViewHolder.
     */
    public class EpAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private LinkageAdapter linkageAdapter;

        public EpAdapter(LinkageAdapter linkageAdapter) {
            this.linkageAdapter = linkageAdapter;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (linkageAdapter != null) {
                return linkageAdapter.onCreateSecViewHolder(parent, viewType);
            }
            return null;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (linkageAdapter != null) {
                linkageAdapter.onBindSecViewHolder(holder, position);
            }
        }

        @Override
        public int getItemCount() {
            return linkageAdapter != null ? linkageAdapter.getSecItemCount() : 0;
        }
    }
}
