/*
 * Binds the fragment_coupon layout, a ConstraintLayout root with a single TvRecyclerView child, to
 * typed fields. The inflate overloads inflate the layout and pass it to bind. bind finds the list
 * by ID and throws a NullPointerException naming content_movie_list if it is absent. getRoot
 * returns the ConstraintLayout.
 */
package com.galrator.tv.yst.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.galrator.tv.yst.R;
import com.galrator.tv.yst.widget.TvRecyclerView;

public final class FragmentCouponBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TvRecyclerView contentMovieList;

  private FragmentCouponBinding(@NonNull ConstraintLayout rootView,
      @NonNull TvRecyclerView contentMovieList) {
    this.rootView = rootView;
    this.contentMovieList = contentMovieList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCouponBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params from parent. When
    // attachToParent is true, parent must be non-null because it receives the view.
    View root = inflater.inflate(R.layout.fragment_coupon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCouponBinding bind(@NonNull View rootView) {
    // On leaving the block early, id holds the first required view that is missing.
    int id;
    missingId: {
      // This is the only required child, so id can hold nothing but this value when the block
      // exits early.
      id = R.id.content_movie_list;
      TvRecyclerView contentMovieList = rootView.findViewById(id);
      if (contentMovieList == null) {
        break missingId;
      }

      // The ConstraintLayout cast happens only once the list has been found.
      return new FragmentCouponBinding((ConstraintLayout) rootView, contentMovieList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
