/*
 * Binds fragment_teenager_admin_setting. bind finds one RecyclerView by id and exposes the root
 * FrameLayout twice, as getRoot and as fragmentTeenagerAdminRoot. inflate builds the tree and
 * defers to bind, so both ways of obtaining a binding run the same checks.
 */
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

public final class FragmentTeenagerAdminSettingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView fragmentTeenagerAdminRecycler;

  /**
   * Same object as rootView, because bind assigns the cast root to both fields.
   */
  @NonNull
  public final FrameLayout fragmentTeenagerAdminRoot;

  private FragmentTeenagerAdminSettingBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView fragmentTeenagerAdminRecycler,
      @NonNull FrameLayout fragmentTeenagerAdminRoot) {
    this.rootView = rootView;
    this.fragmentTeenagerAdminRecycler = fragmentTeenagerAdminRecycler;
    this.fragmentTeenagerAdminRoot = fragmentTeenagerAdminRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTeenagerAdminSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTeenagerAdminSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from the parent when one is given, but the root is attached only through
    // addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_teenager_admin_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTeenagerAdminSettingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.fragment_teenager_admin_recycler;
      RecyclerView fragmentTeenagerAdminRecycler = rootView.findViewById(id);
      if (fragmentTeenagerAdminRecycler == null) {
        break missingId;
      }

      // No lookup is needed because this view is the root itself, so it can never be missing; a
      // root of another type throws ClassCastException instead.
      FrameLayout fragmentTeenagerAdminRoot = (FrameLayout) rootView;

      return new FragmentTeenagerAdminSettingBinding((FrameLayout) rootView,
          fragmentTeenagerAdminRecycler, fragmentTeenagerAdminRoot);
    }
    // id can only be fragment_teenager_admin_recycler here, the one lookup that can break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
