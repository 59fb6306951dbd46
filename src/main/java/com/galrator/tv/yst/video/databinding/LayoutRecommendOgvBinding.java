/*
 * Binds the recommendation card layout rooted at a ConstraintLayout and exposes its confirm view,
 * background and image views, entrance rows, buttons, score and title texts as typed fields. The
 * inflate overloads create the root and pass it to bind, which resolves thirteen children by ID in
 * declaration order and stops at the first one that is missing. recOgvRoot is not looked up but
 * taken from the root, so it and getRoot always return the same ConstraintLayout.
 */
package com.galrator.tv.yst.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galrator.tv.yst.video.LayoutIds;
import com.galrator.tv.yst.video.ViewIds;
import com.galrator.tv.yst.widget.DrawTextView;
import com.galrator.tv.yst.widget.TvTextView;

public final class LayoutRecommendOgvBinding implements ViewBinding {
  /**
   * Same object as recOgvRoot; kept private and exposed through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DrawTextView confirmView;

  @NonNull
  public final ImageView recOgvBg;

  @NonNull
  public final LinearLayout recOgvEntrance;

  @NonNull
  public final TvTextView recOgvEntranceLeft;

  @NonNull
  public final LinearLayout recOgvEntranceNew;

  @NonNull
  public final TvTextView recOgvEntranceRight;

  @NonNull
  public final SimpleDraweeView recOgvImg;

  @NonNull
  public final TextView recOgvMainButton;

  @NonNull
  public final TextView recOgvOtherButton;

  /**
   * Refers to the root view itself rather than to a child, because bind assigns it from the cast
   * root.
   */
  @NonNull
  public final ConstraintLayout recOgvRoot;

  @NonNull
  public final TvTextView recOgvScore;

  @NonNull
  public final TvTextView recOgvSeasonTitle;

  @NonNull
  public final TvTextView recOgvSubTitle;

  @NonNull
  public final LinearLayout recOgvSubTitleLl;

  private LayoutRecommendOgvBinding(@NonNull ConstraintLayout rootView,
      @NonNull DrawTextView confirmView, @NonNull ImageView recOgvBg,
      @NonNull LinearLayout recOgvEntrance, @NonNull TvTextView recOgvEntranceLeft,
      @NonNull LinearLayout recOgvEntranceNew, @NonNull TvTextView recOgvEntranceRight,
      @NonNull SimpleDraweeView recOgvImg, @NonNull TextView recOgvMainButton,
      @NonNull TextView recOgvOtherButton, @NonNull ConstraintLayout recOgvRoot,
      @NonNull TvTextView recOgvScore, @NonNull TvTextView recOgvSeasonTitle,
      @NonNull TvTextView recOgvSubTitle, @NonNull LinearLayout recOgvSubTitleLl) {
    this.rootView = rootView;
    this.confirmView = confirmView;
    this.recOgvBg = recOgvBg;
    this.recOgvEntrance = recOgvEntrance;
    this.recOgvEntranceLeft = recOgvEntranceLeft;
    this.recOgvEntranceNew = recOgvEntranceNew;
    this.recOgvEntranceRight = recOgvEntranceRight;
    this.recOgvImg = recOgvImg;
    this.recOgvMainButton = recOgvMainButton;
    this.recOgvOtherButton = recOgvOtherButton;
    this.recOgvRoot = recOgvRoot;
    this.recOgvScore = recOgvScore;
    this.recOgvSeasonTitle = recOgvSeasonTitle;
    this.recOgvSubTitle = recOgvSubTitle;
    this.recOgvSubTitleLl = recOgvSubTitleLl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRecommendOgvBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout params from a parent and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRecommendOgvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view the ConstraintLayout; attaching
    // here would have made inflate return the parent instead.
    View root = inflater.inflate(LayoutIds.layout_recommend_ogv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRecommendOgvBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress. For example, if rec_ogv_img is missing, the first six
    // lookups succeed, the seventh returns null, and the message built after the block names
    // rec_ogv_img.
    int id;
    missingId: {
      id = ViewIds.confirm_view;
      DrawTextView confirmView = rootView.findViewById(id);
      if (confirmView == null) {
        break missingId;
      }

      id = ViewIds.rec_ogv_bg;
      ImageView recOgvBg = rootView.findViewById(id);
      if (recOgvBg == null) {
        break missingId;
      }

      id = ViewIds.rec_ogv_entrance;
      LinearLayout recOgvEntrance = rootView.findViewById(id);
      if (recOgvEntrance == null) {
        break missingId;
      }

      id = ViewIds.rec_ogv_entrance_left;
      TvTextView recOgvEntranceLeft = rootView.findViewById(id);
      if (recOgvEntranceLeft == null) {
        break missingId;
      }

      id = ViewIds.rec_ogv_entrance_new;
      LinearLayout recOgvEntranceNew = rootView.findViewById(id);
      if (recOgvEntranceNew == null) {
        break missingId;
      }

      id = ViewIds.rec_ogv_entrance_right;
      TvTextView recOgvEntranceRight = rootView.findViewById(id);
      if (recOgvEntranceRight == null) {
        break missingId;
      }

      id = ViewIds.rec_ogv_img;
      // The assignment fails with ClassCastException if the view carrying this ID is not a
      // SimpleDraweeView.
      SimpleDraweeView recOgvImg = rootView.findViewById(id);
      if (recOgvImg == null) {
        break missingId;
      }

      id = ViewIds.rec_ogv_main_button;
      TextView recOgvMainButton = rootView.findViewById(id);
      if (recOgvMainButton == null) {
        break missingId;
      }

      id = ViewIds.rec_ogv_other_button;
      TextView recOgvOtherButton = rootView.findViewById(id);
      if (recOgvOtherButton == null) {
        break missingId;
      }

      // No lookup and no null check here: the root itself fills this role, so this step can fail
      // only with ClassCastException and never breaks to the missing-ID path.
      ConstraintLayout recOgvRoot = (ConstraintLayout) rootView;

      id = ViewIds.rec_ogv_score;
      TvTextView recOgvScore = rootView.findViewById(id);
      if (recOgvScore == null) {
        break missingId;
      }

      id = ViewIds.rec_ogv_season_title;
      TvTextView recOgvSeasonTitle = rootView.findViewById(id);
      if (recOgvSeasonTitle == null) {
        break missingId;
      }

      id = ViewIds.rec_ogv_sub_title;
      TvTextView recOgvSubTitle = rootView.findViewById(id);
      if (recOgvSubTitle == null) {
        break missingId;
      }

      id = ViewIds.rec_ogv_sub_title_ll;
      LinearLayout recOgvSubTitleLl = rootView.findViewById(id);
      if (recOgvSubTitleLl == null) {
        break missingId;
      }

      // rootView is cast a second time here, giving the same reference as recOgvRoot to both the
      // private root field and the public field.
      return new LayoutRecommendOgvBinding((ConstraintLayout) rootView, confirmView, recOgvBg,
          recOgvEntrance, recOgvEntranceLeft, recOgvEntranceNew, recOgvEntranceRight, recOgvImg,
          recOgvMainButton, recOgvOtherButton, recOgvRoot, recOgvScore, recOgvSeasonTitle,
          recOgvSubTitle, recOgvSubTitleLl);
    }
    // getResourceName resolves the numeric ID of the failed step to its full resource name. It
    // runs only on the failure path, so a successful bind does no resource lookups.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
