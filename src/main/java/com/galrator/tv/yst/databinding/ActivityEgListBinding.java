/*
 * Binds the activity_eg_list layout, whose root FrameLayout doubles as the flContainer field.
 * inflate builds the tree, optionally attaches it, and then calls bind. bind reuses the root for
 * flContainer and looks up fragment_container and recycler_view, the only two children that can be
 * reported missing.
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

public final class ActivityEgListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This refers to the same object as rootView, so getRoot and flContainer are interchangeable.
   */
  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final TvRecyclerView recyclerView;

  private ActivityEgListBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flContainer,
      @NonNull FrameLayout fragmentContainer, @NonNull TvRecyclerView recyclerView) {
    this.rootView = rootView;
    this.flContainer = flContainer;
    this.fragmentContainer = fragmentContainer;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEgListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the caller must add the returned root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEgListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached, and the parent is used only for layout params; attaching
    // follows below.
    View root = inflater.inflate(R.layout.activity_eg_list, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEgListBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // The root itself serves as the container.
      FrameLayout flContainer = (FrameLayout) rootView;

      id = R.id.fragment_container;
      // The cast requires the view with this ID to be a FrameLayout; a view of another type throws
      // ClassCastException.
      FrameLayout fragmentContainer = (FrameLayout) rootView.findViewById(id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      TvRecyclerView recyclerView = (TvRecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // rootView is cast twice, once for the root field and once for flContainer above, and both
      // casts require the top element to be a FrameLayout.
      return new ActivityEgListBinding((FrameLayout) rootView, flContainer, fragmentContainer,
          recyclerView);
    }
    // Only fragment_container or recycler_view can reach this point, because the container itself
    // comes from the root without a lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
