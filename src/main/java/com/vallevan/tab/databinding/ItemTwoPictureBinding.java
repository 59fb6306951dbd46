/*
 * Wraps one inflated two-card item layout and exposes its child views as typed final fields. A
 * caller gets an instance from either inflate overload, which inflates the layout and hands its
 * root to bind, or calls bind directly on a view that already holds this layout. bind looks up all
 * 21 required children by ID in a fixed order. It fails fast with a NullPointerException naming
 * the first ID it cannot find, so an instance exists only when every field is set. Each field
 * stays tied to the same views for the lifetime of the binding.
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

public final class ItemTwoPictureBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot; it is typed as ConstraintLayout because bind casts
   * the inflated root to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Most children come in pairs, one unsuffixed and one ending in 2, each found under its own ID;
   * tvModuleTitle is the only one without a twin.
   */
  @NonNull
  public final Barrier barrierLabelInfo;

  @NonNull
  public final Barrier barrierLabelInfo2;

  @NonNull
  public final ConstraintLayout clCardContainer;

  @NonNull
  public final ConstraintLayout clCardContainer2;

  @NonNull
  public final ScalableImageView ivCover;

  @NonNull
  public final ScalableImageView ivCover2;

  @NonNull
  public final ScalableImageView ivMarker;

  @NonNull
  public final ScalableImageView ivMarker2;

  @NonNull
  public final BoldTextView tvCoverTitle;

  @NonNull
  public final BoldTextView tvCoverTitle2;

  @NonNull
  public final BoldTextView tvDesc;

  @NonNull
  public final BoldTextView tvDesc2;

  @NonNull
  public final BoldTextView tvLabel;

  @NonNull
  public final BoldTextView tvLabel2;

  @NonNull
  public final BoldTextView tvModuleTitle;

  @NonNull
  public final BoldTextView tvTotal;

  @NonNull
  public final BoldTextView tvTotal2;

  @NonNull
  public final View viewFullCover;

  @NonNull
  public final View viewFullCover2;

  @NonNull
  public final View viewTitle;

  @NonNull
  public final View viewTitle2;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private ItemTwoPictureBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrierLabelInfo, @NonNull Barrier barrierLabelInfo2,
      @NonNull ConstraintLayout clCardContainer, @NonNull ConstraintLayout clCardContainer2,
      @NonNull ScalableImageView ivCover, @NonNull ScalableImageView ivCover2,
      @NonNull ScalableImageView ivMarker, @NonNull ScalableImageView ivMarker2,
      @NonNull BoldTextView tvCoverTitle, @NonNull BoldTextView tvCoverTitle2,
      @NonNull BoldTextView tvDesc, @NonNull BoldTextView tvDesc2, @NonNull BoldTextView tvLabel,
      @NonNull BoldTextView tvLabel2, @NonNull BoldTextView tvModuleTitle,
      @NonNull BoldTextView tvTotal, @NonNull BoldTextView tvTotal2, @NonNull View viewFullCover,
      @NonNull View viewFullCover2, @NonNull View viewTitle, @NonNull View viewTitle2) {
    this.rootView = rootView;
    this.barrierLabelInfo = barrierLabelInfo;
    this.barrierLabelInfo2 = barrierLabelInfo2;
    this.clCardContainer = clCardContainer;
    this.clCardContainer2 = clCardContainer2;
    this.ivCover = ivCover;
    this.ivCover2 = ivCover2;
    this.ivMarker = ivMarker;
    this.ivMarker2 = ivMarker2;
    this.tvCoverTitle = tvCoverTitle;
    this.tvCoverTitle2 = tvCoverTitle2;
    this.tvDesc = tvDesc;
    this.tvDesc2 = tvDesc2;
    this.tvLabel = tvLabel;
    this.tvLabel2 = tvLabel2;
    this.tvModuleTitle = tvModuleTitle;
    this.tvTotal = tvTotal;
    this.tvTotal2 = tvTotal2;
    this.viewFullCover = viewFullCover;
    this.viewFullCover2 = viewFullCover2;
    this.viewTitle = viewTitle;
    this.viewTitle2 = viewTitle2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passing a null parent means the root's layout_ attributes are not turned into LayoutParams
   * until some container adds the view.
   */
  @NonNull
  public static ItemTwoPictureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTwoPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets a non-null parent supply matching LayoutParams.
    // Attaching is then done by hand, so bind always receives the layout's own root rather than
    // the parent.
    View root = inflater.inflate(LayoutIds.item_two_picture, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds the required IDs. The root itself must be a
   * ConstraintLayout, or the final cast throws ClassCastException after all lookups have
   * succeeded.
   */
  @NonNull
  public static ItemTwoPictureBinding bind(@NonNull View rootView) {
    // Always holds the ID of the lookup in progress, so after a break it identifies the view that
    // was missing.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the constructor and reaching
    // the single error path below. For example, if every view up to tv_desc is found but tv_desc
    // is not, id still equals ViewIds.tv_desc and the message carries its resource name.
    missingId: {
      id = ViewIds.barrier_label_info;
      Barrier barrierLabelInfo = rootView.findViewById(id);
      if (barrierLabelInfo == null) {
        break missingId;
      }

      id = ViewIds.barrier_label_info2;
      Barrier barrierLabelInfo2 = rootView.findViewById(id);
      if (barrierLabelInfo2 == null) {
        break missingId;
      }

      id = ViewIds.cl_card_container;
      ConstraintLayout clCardContainer = rootView.findViewById(id);
      if (clCardContainer == null) {
        break missingId;
      }

      id = ViewIds.cl_card_container2;
      ConstraintLayout clCardContainer2 = rootView.findViewById(id);
      if (clCardContainer2 == null) {
        break missingId;
      }

      id = ViewIds.iv_cover;
      ScalableImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = ViewIds.iv_cover2;
      ScalableImageView ivCover2 = rootView.findViewById(id);
      if (ivCover2 == null) {
        break missingId;
      }

      id = ViewIds.iv_marker;
      ScalableImageView ivMarker = rootView.findViewById(id);
      if (ivMarker == null) {
        break missingId;
      }

      id = ViewIds.iv_marker2;
      ScalableImageView ivMarker2 = rootView.findViewById(id);
      if (ivMarker2 == null) {
        break missingId;
      }

      id = ViewIds.tv_cover_title;
      BoldTextView tvCoverTitle = rootView.findViewById(id);
      if (tvCoverTitle == null) {
        break missingId;
      }

      id = ViewIds.tv_cover_title2;
      BoldTextView tvCoverTitle2 = rootView.findViewById(id);
      if (tvCoverTitle2 == null) {
        break missingId;
      }

      id = ViewIds.tv_desc;
      BoldTextView tvDesc = rootView.findViewById(id);
      if (tvDesc == null) {
        break missingId;
      }

      id = ViewIds.tv_desc2;
      BoldTextView tvDesc2 = rootView.findViewById(id);
      if (tvDesc2 == null) {
        break missingId;
      }

      id = ViewIds.tv_label;
      BoldTextView tvLabel = rootView.findViewById(id);
      if (tvLabel == null) {
        break missingId;
      }

      id = ViewIds.tv_label2;
      BoldTextView tvLabel2 = rootView.findViewById(id);
      if (tvLabel2 == null) {
        break missingId;
      }

      id = ViewIds.tv_module_title;
      BoldTextView tvModuleTitle = rootView.findViewById(id);
      if (tvModuleTitle == null) {
        break missingId;
      }

      id = ViewIds.tv_total;
      BoldTextView tvTotal = rootView.findViewById(id);
      if (tvTotal == null) {
        break missingId;
      }

      id = ViewIds.tv_total2;
      BoldTextView tvTotal2 = rootView.findViewById(id);
      if (tvTotal2 == null) {
        break missingId;
      }

      id = ViewIds.view_full_cover;
      View viewFullCover = rootView.findViewById(id);
      if (viewFullCover == null) {
        break missingId;
      }

      id = ViewIds.view_full_cover2;
      View viewFullCover2 = rootView.findViewById(id);
      if (viewFullCover2 == null) {
        break missingId;
      }

      id = ViewIds.view_title;
      View viewTitle = rootView.findViewById(id);
      if (viewTitle == null) {
        break missingId;
      }

      id = ViewIds.view_title2;
      View viewTitle2 = rootView.findViewById(id);
      if (viewTitle2 == null) {
        break missingId;
      }

      // Reached only when all 21 lookups returned non-null.
      return new ItemTwoPictureBinding((ConstraintLayout) rootView, barrierLabelInfo,
          barrierLabelInfo2, clCardContainer, clCardContainer2, ivCover, ivCover2, ivMarker,
          ivMarker2, tvCoverTitle, tvCoverTitle2, tvDesc, tvDesc2, tvLabel, tvLabel2, tvModuleTitle,
          tvTotal, tvTotal2, viewFullCover, viewFullCover2, viewTitle, viewTitle2);
    }
    // Turns the numeric ID into its full resource name for a readable message; no partial binding
    // is ever returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
