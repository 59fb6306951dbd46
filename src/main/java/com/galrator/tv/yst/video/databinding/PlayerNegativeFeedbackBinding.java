/*
 * Binds a layout whose FrameLayout root holds a loading container and a TvRecyclerView. The two
 * inflate methods produce the root, optionally attach it to a parent, and pass it to bind. bind
 * also works on a root inflated elsewhere: it finds both children, throwing with the first missing
 * id's name, and casts the root to FrameLayout.
 */
package com.galrator.tv.yst.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galrator.tv.yst.video.LayoutIds;
import com.galrator.tv.yst.video.ViewIds;
import com.galrator.tv.yst.widget.TvRecyclerView;

public final class PlayerNegativeFeedbackBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flLoading;

  @NonNull
  public final TvRecyclerView recyclerView;

  private PlayerNegativeFeedbackBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flLoading, @NonNull TvRecyclerView recyclerView) {
    this.rootView = rootView;
    this.flLoading = flLoading;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerNegativeFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is left unattached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerNegativeFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attachment is deferred to addView, which throws
    // if attachToParent is true and parent is null.
    View root = inflater.inflate(LayoutIds.PLAYER_NEGATIVE_FEEDBACK, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerNegativeFeedbackBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block with its id still in "id".
    int id;
    missingId: {
      // flLoading is checked first: if both views are missing, the exception names flLoading, and
      // recyclerView is never searched.
      id = ViewIds.flLoading;
      FrameLayout flLoading = rootView.findViewById(id);
      if (flLoading == null) {
        break missingId;
      }

      id = ViewIds.recyclerView;
      TvRecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root cast needs the layout's top view to be a FrameLayout; any other type throws
      // ClassCastException after both lookups succeed.
      return new PlayerNegativeFeedbackBinding((FrameLayout) rootView, flLoading, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
