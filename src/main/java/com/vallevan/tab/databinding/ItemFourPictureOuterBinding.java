/*
 * Binds a seven-view layout: inflate builds the layout and delegates to bind, which finds six
 * children by id and wraps them with the root. The flow matches the other bindings here: lookups
 * run in a fixed order, and the first one that returns null aborts with a NullPointerException
 * naming its id. The class has no mutable state.
 */
package com.vallevan.tab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galrator.tv.yst.widget.BoldTextView;
import com.galrator.tv.yst.widget.ScalableImageView;
import com.vallevan.tab.LayoutIds;
import com.vallevan.tab.ViewIds;

public final class ItemFourPictureOuterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Unlike the inner variant, ivCover is typed as SimpleDraweeView. If the layout declares another
   * view type under that id, the assignment in bind throws ClassCastException rather than the
   * missing-view error.
   */
  @NonNull
  public final SimpleDraweeView ivCover;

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

  private ItemFourPictureOuterBinding(@NonNull ConstraintLayout rootView,
                                      @NonNull SimpleDraweeView ivCover, @NonNull ScalableImageView ivMarker,
                                      @NonNull BoldTextView tvInfo, @NonNull BoldTextView tvLabel,
                                      @NonNull BoldTextView tvSubtitle, @NonNull BoldTextView tvTitle) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.ivMarker = ivMarker;
    this.tvInfo = tvInfo;
    this.tvLabel = tvLabel;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFourPictureOuterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFourPictureOuterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout root itself rather than the parent; parent
    // still shapes the layout params.
    View root = inflater.inflate(LayoutIds.item_four_picture_outer, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFourPictureOuterBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error message.
    int id;
    // id always holds the id of the lookup in progress, so after a break it identifies the missing
    // view for the message below.
    missingId: {
      id = ViewIds.ivCover;
      SimpleDraweeView ivCover = rootView.findViewById(id);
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

      // The root is cast to ConstraintLayout and must be one, or a ClassCastException is thrown.
      return new ItemFourPictureOuterBinding((ConstraintLayout) rootView, ivCover, ivMarker, tvInfo,
          tvLabel, tvSubtitle, tvTitle);
    }
    // getResourceName expands the id into a readable resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
