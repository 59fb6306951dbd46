/*
 * Holds typed references to the views of the LayoutIds.playerUniteKeyTipMore layout, whose root is
 * a ConstraintLayout. Both inflate overloads build that tree and hand its root to bind. bind looks
 * up each required child by id in a fixed order and passes the results to the private constructor,
 * so a returned instance always has every field set and keeps no other state. If a child is
 * absent, bind throws a NullPointerException naming that child's resource.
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

public final class PlayerUniteKeyTipMoreLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bgGuide;

  @NonNull
  public final ImageView imgGuide;

  /**
   * This is the root view itself, because bind casts the root rather than searching for a child,
   * so newGuide and getRoot() return the same object.
   */
  @NonNull
  public final ConstraintLayout newGuide;

  @NonNull
  public final ImageView topImgGuide;

  @NonNull
  public final TextView topTextGuide;

  @NonNull
  public final TextView topTextGuideLatter;

  private PlayerUniteKeyTipMoreLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bgGuide, @NonNull ImageView imgGuide, @NonNull ConstraintLayout newGuide,
      @NonNull ImageView topImgGuide, @NonNull TextView topTextGuide,
      @NonNull TextView topTextGuideLatter) {
    this.rootView = rootView;
    this.bgGuide = bgGuide;
    this.imgGuide = imgGuide;
    this.newGuide = newGuide;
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
  public static PlayerUniteKeyTipMoreLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerUniteKeyTipMoreLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView below lets a non-null parent supply layout params
    // during inflation while the flag alone decides attachment. When attachToParent is true,
    // parent must not be null, or addView throws a NullPointerException.
    View root = inflater.inflate(LayoutIds.playerUniteKeyTipMore, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerUniteKeyTipMoreLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = ViewIds.bgGuide;
      ImageView bgGuide = rootView.findViewById(id);
      if (bgGuide == null) {
        break missingId;
      }

      id = ViewIds.imgGuide;
      ImageView imgGuide = rootView.findViewById(id);
      if (imgGuide == null) {
        break missingId;
      }

      // The cast runs before the remaining lookups, so a root that is not a ConstraintLayout fails
      // here with a ClassCastException instead of the missing-view error.
      ConstraintLayout newGuide = (ConstraintLayout) rootView;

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

      return new PlayerUniteKeyTipMoreLayoutBinding((ConstraintLayout) rootView, bgGuide, imgGuide,
          newGuide, topImgGuide, topTextGuide, topTextGuideLatter);
    }
    // Only a break reaches this line, and id then holds the first id that was not found. For
    // example, if bgGuide and imgGuide exist but topImgGuide does not, the message ends with the
    // full resource name of ViewIds.topImgGuide.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
