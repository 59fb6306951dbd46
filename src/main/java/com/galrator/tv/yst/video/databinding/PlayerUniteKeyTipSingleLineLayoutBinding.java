/*
 * Holds typed references to the LayoutIds.playerUniteKeyTipSingleLine layout under a
 * ConstraintLayout root. It carries the same image and text children as the more-tip binding plus
 * rightLineView. inflate delegates to bind, which checks the children one by one in field order.
 * The first absent child ends binding with a NullPointerException naming it. A successful bind
 * yields an instance whose references never change.
 */
package com.galrator.tv.yst.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.galrator.tv.yst.video.LayoutIds;
import com.galrator.tv.yst.video.ViewIds;

public final class PlayerUniteKeyTipSingleLineLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bgGuide;

  @NonNull
  public final ImageView imgGuide;

  /**
   * This is the same object as the root, because bind assigns the cast root view here instead of
   * looking up a child.
   */
  @NonNull
  public final ConstraintLayout newGuide;

  /**
   * This field is typed as plain View, so bind accepts any kind of view with this id without a
   * ClassCastException.
   */
  @NonNull
  public final View rightLineView;

  @NonNull
  public final ImageView topImgGuide;

  @NonNull
  public final TextView topTextGuide;

  @NonNull
  public final TextView topTextGuideLatter;

  private PlayerUniteKeyTipSingleLineLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bgGuide, @NonNull ImageView imgGuide, @NonNull ConstraintLayout newGuide,
      @NonNull View rightLineView, @NonNull ImageView topImgGuide, @NonNull TextView topTextGuide,
      @NonNull TextView topTextGuideLatter) {
    this.rootView = rootView;
    this.bgGuide = bgGuide;
    this.imgGuide = imgGuide;
    this.newGuide = newGuide;
    this.rightLineView = rightLineView;
    this.topImgGuide = topImgGuide;
    this.topTextGuide = topTextGuide;
    this.topTextGuideLatter = topTextGuideLatter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerUniteKeyTipSingleLineLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerUniteKeyTipSingleLineLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view manually keeps layout params from a
    // non-null parent. When attachToParent is true, a null parent makes addView throw a
    // NullPointerException.
    View root = inflater.inflate(LayoutIds.playerUniteKeyTipSingleLine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerUniteKeyTipSingleLineLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = ViewIds.bgGuide;
      // The lookups run in this fixed order, and id is updated before each one. When several
      // children are missing, only the first in this order is reported.
      ImageView bgGuide = rootView.findViewById(id);
      if (bgGuide == null) {
        break missingId;
      }

      id = ViewIds.imgGuide;
      ImageView imgGuide = rootView.findViewById(id);
      if (imgGuide == null) {
        break missingId;
      }

      // The cast sits before rightLineView is looked up, so a root of the wrong type fails here
      // with a ClassCastException.
      ConstraintLayout newGuide = (ConstraintLayout) rootView;

      id = ViewIds.rightLineView;
      View rightLineView = rootView.findViewById(id);
      if (rightLineView == null) {
        break missingId;
      }

      id = ViewIds.topImgGuide;
      ImageView topImgGuide = rootView.findViewById(id);
      if (topImgGuide == null) {
        break missingId;
      }

      id = ViewIds.topTextGuide;
      TextView topTextGuide = rootView.findViewById(id);
      if (topTextGuide == null) {
        break missingId;
      }

      id = ViewIds.topTextGuideLatter;
      TextView topTextGuideLatter = rootView.findViewById(id);
      if (topTextGuideLatter == null) {
        break missingId;
      }

      return new PlayerUniteKeyTipSingleLineLayoutBinding((ConstraintLayout) rootView, bgGuide,
          imgGuide, newGuide, rightLineView, topImgGuide, topTextGuide, topTextGuideLatter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
