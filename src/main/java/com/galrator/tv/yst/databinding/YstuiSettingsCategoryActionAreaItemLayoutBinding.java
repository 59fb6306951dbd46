package com.galrator.tv.yst.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.galrator.tv.yst.R;

/**
 * Binds the views of ystui_settings_category_action_area_item_layout (a category action area: the grid of categories to move).
 */
public final class YstuiSettingsCategoryActionAreaItemLayoutBinding implements ViewBinding {

    @NonNull
    private final RecyclerView rootView;

    @NonNull
    public final RecyclerView rvActionSet;

    private YstuiSettingsCategoryActionAreaItemLayoutBinding(@NonNull RecyclerView rootView, @NonNull RecyclerView rvActionSet) {
        this.rootView = rootView;
        this.rvActionSet = rvActionSet;
    }

    @Override
    @NonNull
    public RecyclerView getRoot() {
        return rootView;
    }

    @NonNull
    public static YstuiSettingsCategoryActionAreaItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static YstuiSettingsCategoryActionAreaItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.ystui_settings_category_action_area_item_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Throws NullPointerException naming the first view the layout lacks. */
    @NonNull
    public static YstuiSettingsCategoryActionAreaItemLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.rvActionSet;
            RecyclerView rvActionSet = rootView.findViewById(id);
            if (rvActionSet == null) {
                break missingId;
            }

            return new YstuiSettingsCategoryActionAreaItemLayoutBinding((RecyclerView) rootView, rvActionSet);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
