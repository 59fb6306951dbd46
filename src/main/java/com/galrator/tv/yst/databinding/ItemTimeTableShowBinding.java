/*
 * Binds the item_time_table_show layout, a LinearLayout root with a card container, a horizontal
 * cover image, and three bold text views for state, title and update time. Either inflate overload
 * hands the inflated root to bind, which resolves the five ids in a fixed order. It returns a
 * holder only once all five exist; the first missing one ends the search with an exception naming
 * it.
 */
package com.galrator.tv.yst.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.galrator.tv.yst.R;
import com.galrator.tv.yst.widget.BoldTextView;
import com.galrator.tv.yst.widget.ScalableImageView;

public final class ItemTimeTableShowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clCard;

  @NonNull
  public final ScalableImageView ivHorizontalCover;

  @NonNull
  public final BoldTextView tvState;

  @NonNull
  public final BoldTextView tvTitle;

  @NonNull
  public final BoldTextView tvUpdateTime;

  private ItemTimeTableShowBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clCard, @NonNull ScalableImageView ivHorizontalCover,
      @NonNull BoldTextView tvState, @NonNull BoldTextView tvTitle,
      @NonNull BoldTextView tvUpdateTime) {
    this.rootView = rootView;
    this.clCard = clCard;
    this.ivHorizontalCover = ivHorizontalCover;
    this.tvState = tvState;
    this.tvTitle = tvTitle;
    this.tvUpdateTime = tvUpdateTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTimeTableShowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTimeTableShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the parent only lends layout parameters. Attachment happens by
    // hand below and needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_time_table_show, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTimeTableShowBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id in id, so breaking out leaves the failing id for the message
    // built after the block.
    missingId: {
      id = R.id.cl_card;
      ConstraintLayout clCard = (ConstraintLayout) rootView.findViewById(id);
      if (clCard == null) {
        break missingId;
      }

      id = R.id.iv_horizontal_cover;
      // The casts assume the layout declares these exact widget types. A different type under the
      // same id throws ClassCastException instead of the missing-view exception.
      ScalableImageView ivHorizontalCover = (ScalableImageView) rootView.findViewById(id);
      if (ivHorizontalCover == null) {
        break missingId;
      }

      id = R.id.tv_state;
      BoldTextView tvState = (BoldTextView) rootView.findViewById(id);
      if (tvState == null) {
        break missingId;
      }

      id = R.id.tv_title;
      BoldTextView tvTitle = (BoldTextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_update_time;
      BoldTextView tvUpdateTime = (BoldTextView) rootView.findViewById(id);
      if (tvUpdateTime == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded.
      return new ItemTimeTableShowBinding((LinearLayout) rootView, clCard, ivHorizontalCover,
          tvState, tvTitle, tvUpdateTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
