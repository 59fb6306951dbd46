/*
 * Gives typed, final references to the seventeen child views of the item_large_card layout and to
 * its ConstraintLayout root. inflate builds the tree and passes the root to bind. bind looks up
 * each child by id in a fixed order and either constructs the binding or throws, naming the first
 * id it could not find. Unlike the other bindings in this package, no field here shares the root
 * object.
 */
package com.vallevan.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galrator.tv.yst.widget.BadgeView;
import com.galrator.tv.yst.widget.CircleImageView;
import com.galrator.tv.yst.widget.ScalableImageView;
import com.vallevan.lib.LayoutIds;
import com.vallevan.lib.LibViewIds;

/**
 * Every child field is required: bind throws instead of leaving any field null.
 */
public final class ItemLargeCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BadgeView badge;

  /**
   * Barrier is a ConstraintLayout helper, and bind looks it up and requires it just like the
   * visible views.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final SimpleDraweeView ivCover;

  @NonNull
  public final ScalableImageView ivMarker;

  @NonNull
  public final CircleImageView ivPortrait;

  @NonNull
  public final ProgressBar pbHistory;

  @NonNull
  public final Space space;

  @NonNull
  public final Space spaceInfo;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * The three viewMore fields below are found by searching the whole root, not inside viewMore, so
   * bind does not check that they sit within it.
   */
  @NonNull
  public final LinearLayoutCompat viewMore;

  @NonNull
  public final AppCompatImageView viewMoreImg;

  @NonNull
  public final AppCompatTextView viewMoreSubtitle;

  @NonNull
  public final AppCompatTextView viewMoreTitle;

  /**
   * The parameter order matches the call at the end of bind. Several parameters share a type, such
   * as five TextViews and two Spaces, so swapping two of the same type would still compile but
   * would bind the wrong views.
   */
  private ItemLargeCardBinding(@NonNull ConstraintLayout rootView, @NonNull BadgeView badge,
      @NonNull Barrier barrier, @NonNull SimpleDraweeView ivCover, @NonNull ScalableImageView ivMarker,
      @NonNull CircleImageView ivPortrait, @NonNull ProgressBar pbHistory, @NonNull Space space,
      @NonNull Space spaceInfo, @NonNull TextView tvDuration, @NonNull TextView tvInfo,
      @NonNull TextView tvLabel, @NonNull TextView tvSubtitle, @NonNull TextView tvTitle,
      @NonNull LinearLayoutCompat viewMore, @NonNull AppCompatImageView viewMoreImg,
      @NonNull AppCompatTextView viewMoreSubtitle, @NonNull AppCompatTextView viewMoreTitle) {
    this.rootView = rootView;
    this.badge = badge;
    this.barrier = barrier;
    this.ivCover = ivCover;
    this.ivMarker = ivMarker;
    this.ivPortrait = ivPortrait;
    this.pbHistory = pbHistory;
    this.space = space;
    this.spaceInfo = spaceInfo;
    this.tvDuration = tvDuration;
    this.tvInfo = tvInfo;
    this.tvLabel = tvLabel;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
    this.viewMore = viewMore;
    this.viewMoreImg = viewMoreImg;
    this.viewMoreSubtitle = viewMoreSubtitle;
    this.viewMoreTitle = viewMoreTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLargeCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLargeCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters; the explicit addView below attaches the view
    // when asked, and it requires a non-null parent in that case.
    View root = inflater.inflate(LayoutIds.item_large_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLargeCardBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // This is the first of seventeen lookups, and their order decides which id is reported when
      // several are missing. For example, with both badge and tv_title absent, the message names
      // badge.
      id = LibViewIds.badge;
      BadgeView badge = rootView.findViewById(id);
      if (badge == null) {
        break missingId;
      }

      id = LibViewIds.barrier;
      Barrier barrier = rootView.findViewById(id);
      if (barrier == null) {
        break missingId;
      }

      id = LibViewIds.iv_cover;
      SimpleDraweeView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = LibViewIds.iv_marker;
      ScalableImageView ivMarker = rootView.findViewById(id);
      if (ivMarker == null) {
        break missingId;
      }

      id = LibViewIds.iv_portrait;
      CircleImageView ivPortrait = rootView.findViewById(id);
      if (ivPortrait == null) {
        break missingId;
      }

      id = LibViewIds.pb_history;
      ProgressBar pbHistory = rootView.findViewById(id);
      if (pbHistory == null) {
        break missingId;
      }

      // The Space type here is androidx.legacy.widget.Space. A view with this id of the framework
      // class android.widget.Space would fail the cast with ClassCastException.
      id = LibViewIds.space;
      Space space = rootView.findViewById(id);
      if (space == null) {
        break missingId;
      }

      id = LibViewIds.space_info;
      Space spaceInfo = rootView.findViewById(id);
      if (spaceInfo == null) {
        break missingId;
      }

      id = LibViewIds.tv_duration;
      TextView tvDuration = rootView.findViewById(id);
      if (tvDuration == null) {
        break missingId;
      }

      id = LibViewIds.tv_info;
      TextView tvInfo = rootView.findViewById(id);
      if (tvInfo == null) {
        break missingId;
      }

      id = LibViewIds.tv_label;
      TextView tvLabel = rootView.findViewById(id);
      if (tvLabel == null) {
        break missingId;
      }

      // ItemFooterBinding also binds the ids tv_subtitle and tv_title. Each lookup searches only
      // the subtree of the rootView passed to this bind.
      id = LibViewIds.tv_subtitle;
      TextView tvSubtitle = rootView.findViewById(id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = LibViewIds.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = LibViewIds.view_more;
      LinearLayoutCompat viewMore = rootView.findViewById(id);
      if (viewMore == null) {
        break missingId;
      }

      id = LibViewIds.view_more_img;
      AppCompatImageView viewMoreImg = rootView.findViewById(id);
      if (viewMoreImg == null) {
        break missingId;
      }

      id = LibViewIds.view_more_subtitle;
      AppCompatTextView viewMoreSubtitle = rootView.findViewById(id);
      if (viewMoreSubtitle == null) {
        break missingId;
      }

      id = LibViewIds.view_more_title;
      AppCompatTextView viewMoreTitle = rootView.findViewById(id);
      if (viewMoreTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only in this final step, after all seventeen children
      // are found.
      return new ItemLargeCardBinding((ConstraintLayout) rootView, badge, barrier, ivCover,
          ivMarker, ivPortrait, pbHistory, space, spaceInfo, tvDuration, tvInfo, tvLabel,
          tvSubtitle, tvTitle, viewMore, viewMoreImg, viewMoreSubtitle, viewMoreTitle);
    }
    // Any of the seventeen breaks lands here. getResourceName maps id back to its resource name,
    // so the message ends in, for example, id/view_more_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
