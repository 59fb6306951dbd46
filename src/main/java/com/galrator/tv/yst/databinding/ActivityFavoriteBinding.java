/*
 * Binds the activity_favorite layout, whose root is a RelativeLayout, exposing a title text view,
 * a plain view, a fragment container, a LinearLayout and a standard RecyclerView. inflate builds
 * and optionally attaches the tree, then calls bind. bind resolves all five children in a fixed
 * order and reports the first one missing.
 */
package com.galrator.tv.yst.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.galrator.tv.yst.R;

public final class ActivityFavoriteBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView contentName;

  /**
   * Stored as a plain View with no cast, so any view type carrying this ID satisfies the binding.
   */
  @NonNull
  public final View fakeView;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final LinearLayout left;

  /**
   * Typed as the standard androidx RecyclerView, so no focus behaviour from a subclass is assumed
   * here.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The parameters arrive in the same order bind resolves them, and none may be null.
   */
  private ActivityFavoriteBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView contentName, @NonNull View fakeView,
      @NonNull FrameLayout fragmentContainer, @NonNull LinearLayout left,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.contentName = contentName;
    this.fakeView = fakeView;
    this.fragmentContainer = fragmentContainer;
    this.left = left;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFavoriteBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent leaves the root detached, and the caller must add it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFavoriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, because attachToRoot is false; the addView step
    // below attaches the root.
    View root = inflater.inflate(R.layout.activity_favorite, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFavoriteBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Breaking out of the block leaves id at the failed lookup; if the layout lacks left, id is
    // R.id.left and recycler_view is never searched.
    missingId: {
      id = R.id.content_name;
      TextView contentName = (TextView) rootView.findViewById(id);
      if (contentName == null) {
        break missingId;
      }

      id = R.id.fake_view;
      View fakeView = rootView.findViewById(id);
      if (fakeView == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      // The cast requires a FrameLayout under fragment_container; any other view type throws
      // ClassCastException rather than the missing-view error.
      FrameLayout fragmentContainer = (FrameLayout) rootView.findViewById(id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.left;
      LinearLayout left = (LinearLayout) rootView.findViewById(id);
      if (left == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      // A TvRecyclerView or other RecyclerView subclass also passes this cast, because only
      // RecyclerView is required.
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so the layout's top element must be that type.
      return new ActivityFavoriteBinding((RelativeLayout) rootView, contentName, fakeView,
          fragmentContainer, left, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message combines a fixed prefix with the resolved name of the missing ID.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
