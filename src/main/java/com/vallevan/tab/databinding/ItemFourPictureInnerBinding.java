/*
 * Holds typed references to the child views of one inflated layout, so callers can reach them
 * without repeated lookups. Either inflate overload builds the layout and passes its root to bind.
 * bind looks up nine views by id in a fixed order, then hands them, with the root cast to
 * ConstraintLayout, to the private constructor. A binding therefore exists only when every view
 * was found; otherwise bind throws a NullPointerException naming the first missing id. Every field
 * is final and set once.
 */
package com.vallevan.tab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.galrator.tv.yst.widget.BoldTextView;
import com.galrator.tv.yst.widget.ScalableImageView;
import com.vallevan.tab.LayoutIds;
import com.vallevan.tab.ViewIds;

public final class ItemFourPictureInnerBinding implements ViewBinding {
  /**
   * The layout's root, reached only through getRoot; it is the very view that was passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrierLabelInfo;

  @NonNull
  public final ScalableImageView ivCover;

  @NonNull
  public final ScalableImageView ivMarker;

  @NonNull
  public final BoldTextView tvInfo;

  @NonNull
  public final BoldTextView tvLabel;

  @NonNull
  public final BoldTextView tvSubtitle;

  @NonNull
  public final BoldTextView tvTitle;

  @NonNull
  public final View viewFullCover;

  @NonNull
  public final View viewTitle;

  private ItemFourPictureInnerBinding(@NonNull ConstraintLayout rootView,
                                      @NonNull Barrier barrierLabelInfo, @NonNull ScalableImageView ivCover,
                                      @NonNull ScalableImageView ivMarker, @NonNull BoldTextView tvInfo,
                                      @NonNull BoldTextView tvLabel, @NonNull BoldTextView tvSubtitle,
                                      @NonNull BoldTextView tvTitle, @NonNull View viewFullCover,
                                      @NonNull View viewTitle) {
    this.rootView = rootView;
    this.barrierLabelInfo = barrierLabelInfo;
    this.ivCover = ivCover;
    this.ivMarker = ivMarker;
    this.tvInfo = tvInfo;
    this.tvLabel = tvLabel;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
    this.viewFullCover = viewFullCover;
    this.viewTitle = viewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFourPictureInnerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no layout params from a container and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFourPictureInnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed here and attaching is done below. With false the inflater returns the
    // layout's own root, which bind needs, while a non-null parent still supplies matching layout
    // params.
    View root = inflater.inflate(LayoutIds.item_four_picture_inner, parent, false);
    // Precondition: when attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFourPictureInnerBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error message.
    int id;
    // Each step stores its id before the lookup, so a null result that breaks out of this block
    // leaves id naming exactly that view. For example, if both ivCover and tvTitle are absent,
    // only ivCover is reported, because it is checked first.
    missingId: {
      id = ViewIds.barrier_label_info;
      Barrier barrierLabelInfo = rootView.findViewById(id);
      if (barrierLabelInfo == null) {
        break missingId;
      }

      id = ViewIds.ivCover;
      ScalableImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = ViewIds.iv_marker;
      ScalableImageView ivMarker = rootView.findViewById(id);
      if (ivMarker == null) {
        break missingId;
      }

      id = ViewIds.tvInfo;
      BoldTextView tvInfo = rootView.findViewById(id);
      if (tvInfo == null) {
        break missingId;
      }

      id = ViewIds.tv_label;
      BoldTextView tvLabel = rootView.findViewById(id);
      if (tvLabel == null) {
        break missingId;
      }

      id = ViewIds.tvSubtitle;
      BoldTextView tvSubtitle = rootView.findViewById(id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = ViewIds.tvTitle;
      BoldTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = ViewIds.view_full_cover;
      View viewFullCover = rootView.findViewById(id);
      if (viewFullCover == null) {
        break missingId;
      }

      id = ViewIds.view_title;
      View viewTitle = rootView.findViewById(id);
      if (viewTitle == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ItemFourPictureInnerBinding((ConstraintLayout) rootView, barrierLabelInfo, ivCover,
          ivMarker, tvInfo, tvLabel, tvSubtitle, tvTitle, viewFullCover, viewTitle);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
