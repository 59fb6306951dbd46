/*
 * Gathers typed references to eighteen views of one LinearLayout-rooted layout: several image
 * views, text views and TvTextViews, a DrawTextView, FrameLayout, LinearLayout and
 * ConstraintLayout containers, a PlayerControlTitleLayout and a plain View. The inflate overloads
 * create the tree from LayoutIds.layoutVideoPaidRightsError and hand it to bind, which resolves
 * every child by id before calling the private constructor. Every field is therefore set and
 * non-null on any instance, and getRoot returns the same LinearLayout that bind received.
 */
package com.galrator.tv.yst.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bilibili.lib.image2.view.BiliImageView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.galrator.tv.yst.video.LayoutIds;
import com.galrator.tv.yst.video.ViewIds;
import com.galrator.tv.yst.video.unite.decoupling.PlayerControlTitleLayout;
import com.galrator.tv.yst.widget.DrawTextView;
import com.galrator.tv.yst.widget.TvTextView;

public final class LayoutVideoPaidRightsErrorBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView bgGuide;

  @NonNull
  public final SimpleDraweeView bgGuidePic;

  @NonNull
  public final DrawTextView confirmView;

  @NonNull
  public final ImageView confirmViewTicket;

  /**
   * If the view found under ViewIds.cover is not a BiliImageView, the implicit cast at its
   * assignment in bind throws ClassCastException instead of the missing-view exception.
   */
  @NonNull
  public final BiliImageView cover;

  @NonNull
  public final FrameLayout flFullScreenView;

  @NonNull
  public final ImageView imgGuide;

  @NonNull
  public final LinearLayout llFullScreenTip;

  @NonNull
  public final ConstraintLayout llFullScreenTipTicket;

  @NonNull
  public final PlayerControlTitleLayout playerControlTitle;

  @NonNull
  public final ImageView previewLl;

  @NonNull
  public final TvTextView previewPlayTipLeft;

  @NonNull
  public final TextView previewPlayTipLeftTicket;

  @NonNull
  public final TvTextView previewPlayTipRight;

  @NonNull
  public final TextView previewPlayTipRightTicket;

  /**
   * Declared as plain View, so any view class under ViewIds.rightLineView satisfies the lookup.
   */
  @NonNull
  public final View rightLineView;

  @NonNull
  public final TextView tvErrorTipContent;

  @NonNull
  public final TextView tvErrorTipTitle;

  /**
   * Private so that only bind, after every lookup has succeeded, can build an instance.
   */
  private LayoutVideoPaidRightsErrorBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView bgGuide, @NonNull SimpleDraweeView bgGuidePic,
      @NonNull DrawTextView confirmView, @NonNull ImageView confirmViewTicket,
      @NonNull BiliImageView cover, @NonNull FrameLayout flFullScreenView,
      @NonNull ImageView imgGuide, @NonNull LinearLayout llFullScreenTip,
      @NonNull ConstraintLayout llFullScreenTipTicket,
      @NonNull PlayerControlTitleLayout playerControlTitle, @NonNull ImageView previewLl,
      @NonNull TvTextView previewPlayTipLeft, @NonNull TextView previewPlayTipLeftTicket,
      @NonNull TvTextView previewPlayTipRight, @NonNull TextView previewPlayTipRightTicket,
      @NonNull View rightLineView, @NonNull TextView tvErrorTipContent,
      @NonNull TextView tvErrorTipTitle) {
    this.rootView = rootView;
    this.bgGuide = bgGuide;
    this.bgGuidePic = bgGuidePic;
    this.confirmView = confirmView;
    this.confirmViewTicket = confirmViewTicket;
    this.cover = cover;
    this.flFullScreenView = flFullScreenView;
    this.imgGuide = imgGuide;
    this.llFullScreenTip = llFullScreenTip;
    this.llFullScreenTipTicket = llFullScreenTipTicket;
    this.playerControlTitle = playerControlTitle;
    this.previewLl = previewLl;
    this.previewPlayTipLeft = previewPlayTipLeft;
    this.previewPlayTipLeftTicket = previewPlayTipLeftTicket;
    this.previewPlayTipRight = previewPlayTipRight;
    this.previewPlayTipRightTicket = previewPlayTipRightTicket;
    this.rightLineView = rightLineView;
    this.tvErrorTipContent = tvErrorTipContent;
    this.tvErrorTipTitle = tvErrorTipTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVideoPaidRightsErrorBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Eighteen lookups run in field order and stop at the first null; if the first eleven succeed
    // and previewPlayTipLeft is absent, id still holds ViewIds.previewPlayTipLeft at the break and
    // the later views are never searched. A view found with the wrong class fails earlier, at its
    // assignment, with ClassCastException.
    missingId: {
      id = ViewIds.bgGuide;
      ImageView bgGuide = rootView.findViewById(id);
      if (bgGuide == null) {
        break missingId;
      }

      id = ViewIds.bgGuidePic;
      SimpleDraweeView bgGuidePic = rootView.findViewById(id);
      if (bgGuidePic == null) {
        break missingId;
      }

      id = ViewIds.confirmView;
      DrawTextView confirmView = rootView.findViewById(id);
      if (confirmView == null) {
        break missingId;
      }

      id = ViewIds.confirmViewTicket;
      ImageView confirmViewTicket = rootView.findViewById(id);
      if (confirmViewTicket == null) {
        break missingId;
      }

      id = ViewIds.cover;
      BiliImageView cover = rootView.findViewById(id);
      if (cover == null) {
        break missingId;
      }

      id = ViewIds.flFullScreenView;
      FrameLayout flFullScreenView = rootView.findViewById(id);
      if (flFullScreenView == null) {
        break missingId;
      }

      id = ViewIds.imgGuide;
      ImageView imgGuide = rootView.findViewById(id);
      if (imgGuide == null) {
        break missingId;
      }

      id = ViewIds.llFullScreenTip;
      LinearLayout llFullScreenTip = rootView.findViewById(id);
      if (llFullScreenTip == null) {
        break missingId;
      }

      id = ViewIds.llFullScreenTipTicket;
      ConstraintLayout llFullScreenTipTicket = rootView.findViewById(id);
      if (llFullScreenTipTicket == null) {
        break missingId;
      }

      id = ViewIds.playerControlTitle;
      PlayerControlTitleLayout playerControlTitle = rootView.findViewById(id);
      if (playerControlTitle == null) {
        break missingId;
      }

      id = ViewIds.previewLl;
      ImageView previewLl = rootView.findViewById(id);
      if (previewLl == null) {
        break missingId;
      }

      id = ViewIds.previewPlayTipLeft;
      TvTextView previewPlayTipLeft = rootView.findViewById(id);
      if (previewPlayTipLeft == null) {
        break missingId;
      }

      id = ViewIds.previewPlayTipLeftTicket;
      TextView previewPlayTipLeftTicket = rootView.findViewById(id);
      if (previewPlayTipLeftTicket == null) {
        break missingId;
      }

      id = ViewIds.previewPlayTipRight;
      TvTextView previewPlayTipRight = rootView.findViewById(id);
      if (previewPlayTipRight == null) {
        break missingId;
      }

      id = ViewIds.previewPlayTipRightTicket;
      TextView previewPlayTipRightTicket = rootView.findViewById(id);
      if (previewPlayTipRightTicket == null) {
        break missingId;
      }

      id = ViewIds.rightLineView;
      View rightLineView = rootView.findViewById(id);
      if (rightLineView == null) {
        break missingId;
      }

      id = ViewIds.tvErrorTipContent;
      TextView tvErrorTipContent = rootView.findViewById(id);
      if (tvErrorTipContent == null) {
        break missingId;
      }

      id = ViewIds.tvErrorTipTitle;
      TextView tvErrorTipTitle = rootView.findViewById(id);
      if (tvErrorTipTitle == null) {
        break missingId;
      }

      // Reached only after all eighteen lookups returned non-null, which is what lets every field
      // be @NonNull; the root cast needs a LinearLayout root.
      return new LayoutVideoPaidRightsErrorBinding((LinearLayout) rootView, bgGuide, bgGuidePic,
          confirmView, confirmViewTicket, cover, flFullScreenView, imgGuide, llFullScreenTip,
          llFullScreenTipTicket, playerControlTitle, previewLl, previewPlayTipLeft,
          previewPlayTipLeftTicket, previewPlayTipRight, previewPlayTipRightTicket, rightLineView,
          tvErrorTipContent, tvErrorTipTitle);
    }
    // Turns the numeric id into its resource name for the message; getResourceName throws
    // Resources.NotFoundException if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutVideoPaidRightsErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container until it is
    // added to one later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVideoPaidRightsErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater create layout parameters suited to
    // that parent, while the returned view stays the layout's own root; adding it separately means
    // bind never receives the parent instead.
    View root = inflater.inflate(LayoutIds.layoutVideoPaidRightsError, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must be non-null, or addView is called on null and
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }
}
