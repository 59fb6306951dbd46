/*
 * Binds the detail variant of the title layout, exposing the cover image, subtitle row, bold
 * title, its container and a score stub as typed fields. Both inflate overloads produce a detached
 * or parent-attached root and then defer to bind. bind resolves five children by id in a fixed
 * order, and the root itself serves as commonFirstCover. The first child not found aborts the
 * lookups with a NullPointerException naming its resource, so callers receive either a complete
 * binding or none.
 */
package com.vallevan.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bilibili.lib.image2.view.BiliImageView;
import com.galrator.tv.yst.widget.BoldTextView;
import com.galrator.tv.yst.widget.unite.UniteCategoryLayout;
import com.vallevan.lib.LibViewIds;
import com.vallevan.lib.LayoutIds;

public final class UniteOuterTitleLayoutForDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BiliImageView bgCover;

  /**
   * The root cast to FrameLayout, not a separately looked-up child.
   */
  @NonNull
  public final FrameLayout commonFirstCover;

  @NonNull
  public final UniteCategoryLayout subtitle;

  @NonNull
  public final BoldTextView videoTitle;

  @NonNull
  public final LinearLayout videoTitleFl;

  /**
   * The stub stays in the tree until it is inflated. Once inflated, it is removed from its parent,
   * so this field then points to a detached stub.
   */
  @NonNull
  public final ViewStub vsScore;

  private UniteOuterTitleLayoutForDetailBinding(@NonNull FrameLayout rootView,
      @NonNull BiliImageView bgCover, @NonNull FrameLayout commonFirstCover,
      @NonNull UniteCategoryLayout subtitle, @NonNull BoldTextView videoTitle,
      @NonNull LinearLayout videoTitleFl, @NonNull ViewStub vsScore) {
    this.rootView = rootView;
    this.bgCover = bgCover;
    this.commonFirstCover = commonFirstCover;
    this.subtitle = subtitle;
    this.videoTitle = videoTitle;
    this.videoTitleFl = videoTitleFl;
    this.vsScore = vsScore;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UniteOuterTitleLayoutForDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attach, so the returned root carries no
    // container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UniteOuterTitleLayoutForDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so that root is the layout's top view while the parent still
    // shapes its layout params.
    View root = inflater.inflate(LayoutIds.unite_outer_title_layout_for_detail, parent, false);
    // Attaching is optional and needs a non-null parent. The one-argument overload never takes
    // this branch.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UniteOuterTitleLayoutForDetailBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    missingId: {
      id = LibViewIds.bg_cover;
      BiliImageView bgCover = (BiliImageView) rootView.findViewById(id);
      if (bgCover == null) {
        break missingId;
      }

      // This step has no lookup and no missing-view case. A non-FrameLayout root throws a
      // ClassCastException.
      FrameLayout commonFirstCover = (FrameLayout) rootView;

      id = LibViewIds.subtitle;
      UniteCategoryLayout subtitle = (UniteCategoryLayout) rootView.findViewById(id);
      if (subtitle == null) {
        break missingId;
      }

      id = LibViewIds.video_title;
      BoldTextView videoTitle = (BoldTextView) rootView.findViewById(id);
      if (videoTitle == null) {
        break missingId;
      }

      id = LibViewIds.video_title_fl;
      LinearLayout videoTitleFl = (LinearLayout) rootView.findViewById(id);
      if (videoTitleFl == null) {
        break missingId;
      }

      id = LibViewIds.vs_score;
      // A view found under this id that is not a ViewStub throws a ClassCastException, not the
      // named error.
      ViewStub vsScore = (ViewStub) rootView.findViewById(id);
      if (vsScore == null) {
        break missingId;
      }

      return new UniteOuterTitleLayoutForDetailBinding((FrameLayout) rootView, bgCover,
          commonFirstCover, subtitle, videoTitle, videoTitleFl, vsScore);
    }
    // id holds the value from the failed step. For example, with subtitle missing, id equals
    // LibViewIds.subtitle and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
