/*
 * Holds typed references to a LinearLayout-rooted badge made of a SimpleDraweeView, a TextView and
 * a ViewStub. Callers inflate through either overload or wrap an existing tree with bind. bind
 * checks the three ids in order and returns a binding only when all are found; otherwise it throws
 * a NullPointerException carrying the resource name of the first absent id.
 */
package com.vallevan.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.vallevan.lib.LibViewIds;
import com.vallevan.lib.LayoutIds;

public final class LayoutMenuBadgeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SimpleDraweeView badgeImage;

  @NonNull
  public final TextView badgeText;

  /**
   * The field keeps pointing at the stub even after it is inflated, when the stub is no longer in
   * the hierarchy.
   */
  @NonNull
  public final ViewStub vsLiveBadge;

  private LayoutMenuBadgeBinding(@NonNull LinearLayout rootView,
      @NonNull SimpleDraweeView badgeImage, @NonNull TextView badgeText,
      @NonNull ViewStub vsLiveBadge) {
    this.rootView = rootView;
    this.badgeImage = badgeImage;
    this.badgeText = badgeText;
    this.vsLiveBadge = vsLiveBadge;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMenuBadgeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMenuBadgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent with a null parent reaches addView on null and throws. With false, a
    // null parent is allowed.
    View root = inflater.inflate(LayoutIds.layoutMenuBadge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMenuBadgeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = LibViewIds.badgeImage;
      SimpleDraweeView badgeImage = rootView.findViewById(id);
      if (badgeImage == null) {
        break missingId;
      }

      id = LibViewIds.badgeText;
      TextView badgeText = rootView.findViewById(id);
      if (badgeText == null) {
        break missingId;
      }

      id = LibViewIds.vsLiveBadge;
      ViewStub vsLiveBadge = rootView.findViewById(id);
      if (vsLiveBadge == null) {
        break missingId;
      }

      return new LayoutMenuBadgeBinding((LinearLayout) rootView, badgeImage, badgeText,
          vsLiveBadge);
    }
    // Reached only by a break, so id holds the one that failed. For example, if badgeImage is
    // found but badgeText is not, id is badgeText's value here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
