/*
 * Binds fragment_settings_privacy_layout, whose root is a FrameLayout holding one TvRecyclerView
 * found by id. inflate builds the tree and defers to bind, which checks the single lookup. If the
 * view is absent, bind throws a NullPointerException with the resource name.
 */
package com.galrator.tv.yst.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galrator.tv.yst.R;
import com.galrator.tv.yst.widget.TvRecyclerView;

public final class FragmentSettingsPrivacyLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TvRecyclerView rvPrivacySettings;

  private FragmentSettingsPrivacyLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull TvRecyclerView rvPrivacySettings) {
    this.rootView = rootView;
    this.rvPrivacySettings = rvPrivacySettings;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsPrivacyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsPrivacyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches through the inflater; attachToParent true adds the root below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_settings_privacy_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsPrivacyLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.rvPrivacySettings;
      TvRecyclerView rvPrivacySettings = rootView.findViewById(id);
      if (rvPrivacySettings == null) {
        break missingId;
      }

      // The root cast comes after the lookup, so a wrong root type shows up as ClassCastException
      // only when rvPrivacySettings exists.
      return new FragmentSettingsPrivacyLayoutBinding((FrameLayout) rootView, rvPrivacySettings);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
