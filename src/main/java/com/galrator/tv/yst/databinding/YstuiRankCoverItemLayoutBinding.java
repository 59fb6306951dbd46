package com.galrator.tv.yst.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.bilibili.lib.image.drawee.StaticImageView;
import com.galrator.tv.yst.R;

/**
 * Binds the views of ystui_rank_cover_item_layout (a rank cover card: cover and corner mark).
 */
public final class YstuiRankCoverItemLayoutBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final StaticImageView ivCover;

    @NonNull
    public final StaticImageView ivCorner;

    private YstuiRankCoverItemLayoutBinding(@NonNull FrameLayout rootView, @NonNull StaticImageView ivCover, @NonNull StaticImageView ivCorner) {
        this.rootView = rootView;
        this.ivCover = ivCover;
        this.ivCorner = ivCorner;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static YstuiRankCoverItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static YstuiRankCoverItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.ystui_rank_cover_item_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Throws NullPointerException naming the first view the layout lacks. */
    @NonNull
    public static YstuiRankCoverItemLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.ivCover;
            StaticImageView ivCover = rootView.findViewById(id);
            if (ivCover == null) {
                break missingId;
            }

            id = R.id.ivCorner;
            StaticImageView ivCorner = rootView.findViewById(id);
            if (ivCorner == null) {
                break missingId;
            }

            return new YstuiRankCoverItemLayoutBinding((FrameLayout) rootView, ivCover, ivCorner);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
