/*
 * Binds the item_external_title_play_card layout to typed fields. Its root LinearLayout also
 * serves as flItem, and the other two fields hold a portrait view and a title text view. inflate
 * builds the tree and hands it to bind, which checks the two child ids in order and throws with
 * the name of the first one absent.
 */
package com.vallevan.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galrator.tv.yst.widget.CircleImageView;
import com.vallevan.lib.LayoutIds;
import com.vallevan.lib.LibViewIds;

public final class ItemExternalTitlePlayCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the same object as rootView; bind takes it from the cast root rather than by id.
   */
  @NonNull
  public final LinearLayout flItem;

  @NonNull
  public final CircleImageView ivExternalPortrait;

  @NonNull
  public final TextView tvExternalTitle;

  private ItemExternalTitlePlayCardBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout flItem, @NonNull CircleImageView ivExternalPortrait,
      @NonNull TextView tvExternalTitle) {
    this.rootView = rootView;
    this.flItem = flItem;
    this.ivExternalPortrait = ivExternalPortrait;
    this.tvExternalTitle = tvExternalTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExternalTitlePlayCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExternalTitlePlayCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent here only supplies layout parameters, and attaching happens below. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(LayoutIds.item_external_title_play_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExternalTitlePlayCardBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // The cast runs first, so a root that is not a LinearLayout fails with ClassCastException
      // before either child is checked.
      LinearLayout flItem = (LinearLayout) rootView;

      id = LibViewIds.iv_external_portrait;
      CircleImageView ivExternalPortrait = rootView.findViewById(id);
      if (ivExternalPortrait == null) {
        break missingId;
      }

      id = LibViewIds.tv_external_title;
      TextView tvExternalTitle = rootView.findViewById(id);
      if (tvExternalTitle == null) {
        break missingId;
      }

      return new ItemExternalTitlePlayCardBinding((LinearLayout) rootView, flItem,
          ivExternalPortrait, tvExternalTitle);
    }
    // This line is reached only through a break, and id is the one whose lookup returned null. For
    // example, it is tv_external_title when the portrait was found but the title was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
