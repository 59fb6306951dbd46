/*
 * Binds the item_base_bottom_recycler layout, a LinearLayout root holding an image, a title and a
 * badge view. The inflate overloads create the root and pass it to bind, which looks up each child
 * by id in a fixed order. It returns a holder only when all three were found; otherwise it throws,
 * naming the first id that failed.
 */
package com.galrator.tv.yst.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galrator.tv.yst.R;
import com.galrator.tv.yst.widget.BadgeView;
import com.galrator.tv.yst.widget.ScalableImageView;
import com.galrator.tv.yst.widget.TvTextView;

public final class ItemBaseBottomRecyclerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ScalableImageView img;

  @NonNull
  public final TvTextView title;

  @NonNull
  public final BadgeView tvBadge;

  private ItemBaseBottomRecyclerBinding(@NonNull LinearLayout rootView,
      @NonNull ScalableImageView img, @NonNull TvTextView title, @NonNull BadgeView tvBadge) {
    this.rootView = rootView;
    this.img = img;
    this.title = title;
    this.tvBadge = tvBadge;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBaseBottomRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBaseBottomRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout parameters from it
    // without adding the view, so the caller chooses with attachToParent. A null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.item_base_bottom_recycler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBaseBottomRecyclerBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run img, title, tv_badge; id is reassigned before each, so after a break it names
    // the view that was missing.
    missingId: {
      id = R.id.img;
      ScalableImageView img = (ScalableImageView) rootView.findViewById(id);
      if (img == null) {
        break missingId;
      }

      id = R.id.title;
      TvTextView title = (TvTextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_badge;
      BadgeView tvBadge = (BadgeView) rootView.findViewById(id);
      if (tvBadge == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a LinearLayout.
      return new ItemBaseBottomRecyclerBinding((LinearLayout) rootView, img, title, tvBadge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
