/*
 * Binds the activity_eg_live layout, exposing an error text view, a video frame, a
 * UniteTitleCoverLayout and the root itself as uiFlPlayRoot. inflate builds the tree and passes it
 * to bind. bind checks tv_error_tips first, then takes the root as the play root, then looks up
 * ui_fl_video and unite_cover_layout.
 */
package com.galrator.tv.yst.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galrator.tv.yst.R;
import com.galrator.tv.yst.widget.unite.UniteTitleCoverLayout;

public final class ActivityEgLiveBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvErrorTips;

  /**
   * This is the same object as rootView, so views added to it through this field become direct
   * children of the root.
   */
  @NonNull
  public final FrameLayout uiFlPlayRoot;

  @NonNull
  public final FrameLayout uiFlVideo;

  @NonNull
  public final UniteTitleCoverLayout uniteCoverLayout;

  private ActivityEgLiveBinding(@NonNull FrameLayout rootView, @NonNull TextView tvErrorTips,
      @NonNull FrameLayout uiFlPlayRoot, @NonNull FrameLayout uiFlVideo,
      @NonNull UniteTitleCoverLayout uniteCoverLayout) {
    this.rootView = rootView;
    this.tvErrorTips = tvErrorTips;
    this.uiFlPlayRoot = uiFlPlayRoot;
    this.uiFlVideo = uiFlVideo;
    this.uniteCoverLayout = uniteCoverLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEgLiveBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEgLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout params; attaching is done
    // explicitly afterwards.
    View root = inflater.inflate(R.layout.activity_eg_live, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEgLiveBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.tv_error_tips;
      // The error text view is checked first, so a layout missing it is reported before any frame
      // lookup runs.
      TextView tvErrorTips = (TextView) rootView.findViewById(id);
      if (tvErrorTips == null) {
        break missingId;
      }

      // The root itself is the play root.
      FrameLayout uiFlPlayRoot = (FrameLayout) rootView;

      id = R.id.ui_fl_video;
      FrameLayout uiFlVideo = (FrameLayout) rootView.findViewById(id);
      if (uiFlVideo == null) {
        break missingId;
      }

      id = R.id.unite_cover_layout;
      // This lookup is cast to the project's UniteTitleCoverLayout, so the layout must declare
      // that class for this ID or the cast throws.
      UniteTitleCoverLayout uniteCoverLayout = (UniteTitleCoverLayout) rootView.findViewById(id);
      if (uniteCoverLayout == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as uiFlPlayRoot, and both references point to
      // one FrameLayout.
      return new ActivityEgLiveBinding((FrameLayout) rootView, tvErrorTips, uiFlPlayRoot, uiFlVideo,
          uniteCoverLayout);
    }
    // Three IDs can reach this point: tv_error_tips, ui_fl_video or unite_cover_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
