package com.galrator.tv.yst.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.galrator.tv.yst.R;

/**
 * Binds the views of ystui_fragment_settings_home_category_management (the home category management page: its list of sections).
 */
public final class YstuiFragmentSettingsHomeCategoryManagementBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RecyclerView rvCategoryManage;

    private YstuiFragmentSettingsHomeCategoryManagementBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView rvCategoryManage) {
        this.rootView = rootView;
        this.rvCategoryManage = rvCategoryManage;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static YstuiFragmentSettingsHomeCategoryManagementBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static YstuiFragmentSettingsHomeCategoryManagementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.ystui_fragment_settings_home_category_management, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Throws NullPointerException naming the first view the layout lacks. */
    @NonNull
    public static YstuiFragmentSettingsHomeCategoryManagementBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.rvCategoryManage;
            RecyclerView rvCategoryManage = rootView.findViewById(id);
            if (rvCategoryManage == null) {
                break missingId;
            }

            return new YstuiFragmentSettingsHomeCategoryManagementBinding((FrameLayout) rootView, rvCategoryManage);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
