/*
 * Inflates or wraps the zone index card item and exposes its LinearLayout root together with six
 * children: a ScalableImageView marker, a BadgeView, a SimpleDraweeView, a title and two sub
 * titles. Both inflate overloads pass the view to bind, which looks up the six ids one by one and
 * builds the binding only when every one resolves. The first id not found stops the rest, and its
 * resource name is reported in a NullPointerException.
 */
package com.galrator.tv.yst.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galrator.tv.yst.R;
import com.galrator.tv.yst.widget.BadgeView;
import com.galrator.tv.yst.widget.ScalableImageView;

public final class RecyclerViewItemZoneIndexCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ScalableImageView ivMarker;

  @NonNull
  public final BadgeView zoneIndexCardBadge;

  @NonNull
  public final SimpleDraweeView zoneIndexCardImg;

  @NonNull
  public final TextView zoneIndexCardSubTitle;

  @NonNull
  public final TextView zoneIndexCardSubTitle2;

  @NonNull
  public final TextView zoneIndexCardTitle;

  private RecyclerViewItemZoneIndexCardBinding(@NonNull LinearLayout rootView,
      @NonNull ScalableImageView ivMarker, @NonNull BadgeView zoneIndexCardBadge,
      @NonNull SimpleDraweeView zoneIndexCardImg, @NonNull TextView zoneIndexCardSubTitle,
      @NonNull TextView zoneIndexCardSubTitle2, @NonNull TextView zoneIndexCardTitle) {
    this.rootView = rootView;
    this.ivMarker = ivMarker;
    this.zoneIndexCardBadge = zoneIndexCardBadge;
    this.zoneIndexCardImg = zoneIndexCardImg;
    this.zoneIndexCardSubTitle = zoneIndexCardSubTitle;
    this.zoneIndexCardSubTitle2 = zoneIndexCardSubTitle2;
    this.zoneIndexCardTitle = zoneIndexCardTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerViewItemZoneIndexCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates the view detached, with no parent, so the root carries no layout params derived
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerViewItemZoneIndexCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed on, so the inflater never attaches. The addView below attaches
    // only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.recycler_view_item_zone_index_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerViewItemZoneIndexCardBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, from iv_marker to zone_index_card_title, and id is reassigned
    // before each, so a break leaves it on the failing one. For example, with the first four
    // present and zone_index_card_subTitle2 absent, the message names subTitle2 and the title is
    // never looked up.
    missingId: {
      id = R.id.iv_marker;
      ScalableImageView ivMarker = rootView.findViewById(id);
      if (ivMarker == null) {
        break missingId;
      }

      id = R.id.zone_index_card_badge;
      BadgeView zoneIndexCardBadge = rootView.findViewById(id);
      if (zoneIndexCardBadge == null) {
        break missingId;
      }

      id = R.id.zone_index_card_img;
      SimpleDraweeView zoneIndexCardImg = rootView.findViewById(id);
      if (zoneIndexCardImg == null) {
        break missingId;
      }

      id = R.id.zone_index_card_subTitle;
      TextView zoneIndexCardSubTitle = rootView.findViewById(id);
      if (zoneIndexCardSubTitle == null) {
        break missingId;
      }

      id = R.id.zone_index_card_subTitle2;
      TextView zoneIndexCardSubTitle2 = rootView.findViewById(id);
      if (zoneIndexCardSubTitle2 == null) {
        break missingId;
      }

      id = R.id.zone_index_card_title;
      TextView zoneIndexCardTitle = rootView.findViewById(id);
      if (zoneIndexCardTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all six views resolve, so a wrong root type
      // shows up here as ClassCastException.
      return new RecyclerViewItemZoneIndexCardBinding((LinearLayout) rootView, ivMarker,
          zoneIndexCardBadge, zoneIndexCardImg, zoneIndexCardSubTitle, zoneIndexCardSubTitle2,
          zoneIndexCardTitle);
    }
    // getResourceName maps the int id to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
