/*
 * Binds layout recycler_view_item_vip_header: a SubContentConstraintLayout root holding a
 * VipHeaderView and seven sets of item views, six numbered 1 to 6 plus a Big set. Each set has an
 * image frame, an image, a title frame, a title text and a badge, plus markers ivMarker1 to
 * ivMarker6 and an unnumbered ivMarker. inflate builds the tree and hands the root to bind. bind
 * looks up 43 views by id in a fixed order, takes the root itself as mainRecommendHeader, and
 * throws on the first missing id. Callers then read the public fields directly.
 */
package com.vallevan.tab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galrator.tv.yst.widget.BadgeView;
import com.galrator.tv.yst.widget.ScalableImageView;
import com.galrator.tv.yst.widget.SubContentConstraintLayout;
import com.galrator.tv.yst.widget.VipHeaderView;
import com.vallevan.tab.LayoutIds;
import com.vallevan.tab.ViewIds;

public final class RecyclerViewItemVipHeaderBinding implements ViewBinding {
  @NonNull
  private final SubContentConstraintLayout rootView;

  @NonNull
  public final FrameLayout imageBigLayout;

  @NonNull
  public final FrameLayout imageLayout1;

  @NonNull
  public final FrameLayout imageLayout2;

  @NonNull
  public final FrameLayout imageLayout3;

  @NonNull
  public final FrameLayout imageLayout4;

  @NonNull
  public final FrameLayout imageLayout5;

  @NonNull
  public final FrameLayout imageLayout6;

  @NonNull
  public final ScalableImageView img1;

  @NonNull
  public final ScalableImageView img2;

  @NonNull
  public final ScalableImageView img3;

  @NonNull
  public final ScalableImageView img4;

  @NonNull
  public final ScalableImageView img5;

  @NonNull
  public final ScalableImageView img6;

  @NonNull
  public final ScalableImageView ivImgBig;

  @NonNull
  public final ScalableImageView ivMarker;

  @NonNull
  public final ScalableImageView ivMarker1;

  @NonNull
  public final ScalableImageView ivMarker2;

  @NonNull
  public final ScalableImageView ivMarker3;

  @NonNull
  public final ScalableImageView ivMarker4;

  @NonNull
  public final ScalableImageView ivMarker5;

  @NonNull
  public final ScalableImageView ivMarker6;

  @NonNull
  public final FrameLayout layoutTitle1;

  @NonNull
  public final FrameLayout layoutTitle2;

  @NonNull
  public final FrameLayout layoutTitle3;

  @NonNull
  public final FrameLayout layoutTitle4;

  @NonNull
  public final FrameLayout layoutTitle5;

  @NonNull
  public final FrameLayout layoutTitle6;

  @NonNull
  public final FrameLayout layoutTitleBig;

  @NonNull
  public final SubContentConstraintLayout mainRecommendHeader;

  @NonNull
  public final TextView title1;

  @NonNull
  public final TextView title2;

  @NonNull
  public final TextView title3;

  @NonNull
  public final TextView title4;

  @NonNull
  public final TextView title5;

  @NonNull
  public final TextView title6;

  @NonNull
  public final TextView titleBig;

  @NonNull
  public final BadgeView tvBadge1;

  @NonNull
  public final BadgeView tvBadge2;

  @NonNull
  public final BadgeView tvBadge3;

  @NonNull
  public final BadgeView tvBadge4;

  @NonNull
  public final BadgeView tvBadge5;

  @NonNull
  public final BadgeView tvBadge6;

  @NonNull
  public final BadgeView tvBadgeBig;

  @NonNull
  public final VipHeaderView vipHeader;

  private RecyclerViewItemVipHeaderBinding(@NonNull SubContentConstraintLayout rootView,
      @NonNull FrameLayout imageBigLayout, @NonNull FrameLayout imageLayout1,
      @NonNull FrameLayout imageLayout2, @NonNull FrameLayout imageLayout3,
      @NonNull FrameLayout imageLayout4, @NonNull FrameLayout imageLayout5,
      @NonNull FrameLayout imageLayout6, @NonNull ScalableImageView img1,
      @NonNull ScalableImageView img2, @NonNull ScalableImageView img3,
      @NonNull ScalableImageView img4, @NonNull ScalableImageView img5,
      @NonNull ScalableImageView img6, @NonNull ScalableImageView ivImgBig,
      @NonNull ScalableImageView ivMarker, @NonNull ScalableImageView ivMarker1,
      @NonNull ScalableImageView ivMarker2, @NonNull ScalableImageView ivMarker3,
      @NonNull ScalableImageView ivMarker4, @NonNull ScalableImageView ivMarker5,
      @NonNull ScalableImageView ivMarker6, @NonNull FrameLayout layoutTitle1,
      @NonNull FrameLayout layoutTitle2, @NonNull FrameLayout layoutTitle3,
      @NonNull FrameLayout layoutTitle4, @NonNull FrameLayout layoutTitle5,
      @NonNull FrameLayout layoutTitle6, @NonNull FrameLayout layoutTitleBig,
      @NonNull SubContentConstraintLayout mainRecommendHeader, @NonNull TextView title1,
      @NonNull TextView title2, @NonNull TextView title3, @NonNull TextView title4,
      @NonNull TextView title5, @NonNull TextView title6, @NonNull TextView titleBig,
      @NonNull BadgeView tvBadge1, @NonNull BadgeView tvBadge2, @NonNull BadgeView tvBadge3,
      @NonNull BadgeView tvBadge4, @NonNull BadgeView tvBadge5, @NonNull BadgeView tvBadge6,
      @NonNull BadgeView tvBadgeBig, @NonNull VipHeaderView vipHeader) {
    this.rootView = rootView;
    this.imageBigLayout = imageBigLayout;
    this.imageLayout1 = imageLayout1;
    this.imageLayout2 = imageLayout2;
    this.imageLayout3 = imageLayout3;
    this.imageLayout4 = imageLayout4;
    this.imageLayout5 = imageLayout5;
    this.imageLayout6 = imageLayout6;
    this.img1 = img1;
    this.img2 = img2;
    this.img3 = img3;
    this.img4 = img4;
    this.img5 = img5;
    this.img6 = img6;
    this.ivImgBig = ivImgBig;
    this.ivMarker = ivMarker;
    this.ivMarker1 = ivMarker1;
    this.ivMarker2 = ivMarker2;
    this.ivMarker3 = ivMarker3;
    this.ivMarker4 = ivMarker4;
    this.ivMarker5 = ivMarker5;
    this.ivMarker6 = ivMarker6;
    this.layoutTitle1 = layoutTitle1;
    this.layoutTitle2 = layoutTitle2;
    this.layoutTitle3 = layoutTitle3;
    this.layoutTitle4 = layoutTitle4;
    this.layoutTitle5 = layoutTitle5;
    this.layoutTitle6 = layoutTitle6;
    this.layoutTitleBig = layoutTitleBig;
    this.mainRecommendHeader = mainRecommendHeader;
    this.title1 = title1;
    this.title2 = title2;
    this.title3 = title3;
    this.title4 = title4;
    this.title5 = title5;
    this.title6 = title6;
    this.titleBig = titleBig;
    this.tvBadge1 = tvBadge1;
    this.tvBadge2 = tvBadge2;
    this.tvBadge3 = tvBadge3;
    this.tvBadge4 = tvBadge4;
    this.tvBadge5 = tvBadge5;
    this.tvBadge6 = tvBadge6;
    this.tvBadgeBig = tvBadgeBig;
    this.vipHeader = vipHeader;
  }

  @Override
  @NonNull
  public SubContentConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerViewItemVipHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout attributes yield no LayoutParams until a caller
    // adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerViewItemVipHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach false so the inflater builds the root's LayoutParams for it
    // while still returning the root rather than the parent. Attaching then happens through
    // addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutIds.recycler_view_item_vip_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerViewItemVipHeaderBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump straight past the constructor call. Because
    // id is written before each findViewById, the value left in it after a break is the id of the
    // first view that came back null.
    missingId: {
      // Lookups run in field order. findViewById searches the root and all its descendants, so
      // each view only has to exist somewhere in the tree.
      id = ViewIds.image_big_layout;
      FrameLayout imageBigLayout = rootView.findViewById(id);
      if (imageBigLayout == null) {
        break missingId;
      }

      id = ViewIds.image_layout1;
      FrameLayout imageLayout1 = rootView.findViewById(id);
      if (imageLayout1 == null) {
        break missingId;
      }

      id = ViewIds.image_layout2;
      FrameLayout imageLayout2 = rootView.findViewById(id);
      if (imageLayout2 == null) {
        break missingId;
      }

      id = ViewIds.image_layout3;
      FrameLayout imageLayout3 = rootView.findViewById(id);
      if (imageLayout3 == null) {
        break missingId;
      }

      id = ViewIds.image_layout4;
      FrameLayout imageLayout4 = rootView.findViewById(id);
      if (imageLayout4 == null) {
        break missingId;
      }

      id = ViewIds.image_layout5;
      FrameLayout imageLayout5 = rootView.findViewById(id);
      if (imageLayout5 == null) {
        break missingId;
      }

      id = ViewIds.image_layout6;
      FrameLayout imageLayout6 = rootView.findViewById(id);
      if (imageLayout6 == null) {
        break missingId;
      }

      id = ViewIds.img1;
      ScalableImageView img1 = rootView.findViewById(id);
      if (img1 == null) {
        break missingId;
      }

      id = ViewIds.img2;
      ScalableImageView img2 = rootView.findViewById(id);
      if (img2 == null) {
        break missingId;
      }

      id = ViewIds.img3;
      ScalableImageView img3 = rootView.findViewById(id);
      if (img3 == null) {
        break missingId;
      }

      id = ViewIds.img4;
      ScalableImageView img4 = rootView.findViewById(id);
      if (img4 == null) {
        break missingId;
      }

      id = ViewIds.img5;
      ScalableImageView img5 = rootView.findViewById(id);
      if (img5 == null) {
        break missingId;
      }

      id = ViewIds.img6;
      ScalableImageView img6 = rootView.findViewById(id);
      if (img6 == null) {
        break missingId;
      }

      id = ViewIds.iv_img_big;
      ScalableImageView ivImgBig = rootView.findViewById(id);
      if (ivImgBig == null) {
        break missingId;
      }

      id = ViewIds.iv_marker;
      ScalableImageView ivMarker = rootView.findViewById(id);
      if (ivMarker == null) {
        break missingId;
      }

      id = ViewIds.iv_marker1;
      ScalableImageView ivMarker1 = rootView.findViewById(id);
      if (ivMarker1 == null) {
        break missingId;
      }

      id = ViewIds.iv_marker2;
      ScalableImageView ivMarker2 = rootView.findViewById(id);
      if (ivMarker2 == null) {
        break missingId;
      }

      id = ViewIds.iv_marker3;
      ScalableImageView ivMarker3 = rootView.findViewById(id);
      if (ivMarker3 == null) {
        break missingId;
      }

      id = ViewIds.iv_marker4;
      ScalableImageView ivMarker4 = rootView.findViewById(id);
      if (ivMarker4 == null) {
        break missingId;
      }

      id = ViewIds.iv_marker5;
      ScalableImageView ivMarker5 = rootView.findViewById(id);
      if (ivMarker5 == null) {
        break missingId;
      }

      id = ViewIds.iv_marker6;
      ScalableImageView ivMarker6 = rootView.findViewById(id);
      if (ivMarker6 == null) {
        break missingId;
      }

      id = ViewIds.layout_title1;
      FrameLayout layoutTitle1 = rootView.findViewById(id);
      if (layoutTitle1 == null) {
        break missingId;
      }

      id = ViewIds.layout_title2;
      FrameLayout layoutTitle2 = rootView.findViewById(id);
      if (layoutTitle2 == null) {
        break missingId;
      }

      id = ViewIds.layout_title3;
      FrameLayout layoutTitle3 = rootView.findViewById(id);
      if (layoutTitle3 == null) {
        break missingId;
      }

      id = ViewIds.layout_title4;
      FrameLayout layoutTitle4 = rootView.findViewById(id);
      if (layoutTitle4 == null) {
        break missingId;
      }

      id = ViewIds.layout_title5;
      FrameLayout layoutTitle5 = rootView.findViewById(id);
      if (layoutTitle5 == null) {
        break missingId;
      }

      id = ViewIds.layout_title6;
      FrameLayout layoutTitle6 = rootView.findViewById(id);
      if (layoutTitle6 == null) {
        break missingId;
      }

      id = ViewIds.layout_title_big;
      FrameLayout layoutTitleBig = rootView.findViewById(id);
      if (layoutTitleBig == null) {
        break missingId;
      }

      // The root doubles as mainRecommendHeader. This cast runs before the title lookups, so a
      // root of another type fails here with ClassCastException rather than with the missing-id
      // error.
      SubContentConstraintLayout mainRecommendHeader = (SubContentConstraintLayout) rootView;

      id = ViewIds.title1;
      TextView title1 = rootView.findViewById(id);
      if (title1 == null) {
        break missingId;
      }

      id = ViewIds.title2;
      TextView title2 = rootView.findViewById(id);
      if (title2 == null) {
        break missingId;
      }

      id = ViewIds.title3;
      TextView title3 = rootView.findViewById(id);
      if (title3 == null) {
        break missingId;
      }

      id = ViewIds.title4;
      TextView title4 = rootView.findViewById(id);
      if (title4 == null) {
        break missingId;
      }

      id = ViewIds.title5;
      TextView title5 = rootView.findViewById(id);
      if (title5 == null) {
        break missingId;
      }

      id = ViewIds.title6;
      TextView title6 = rootView.findViewById(id);
      if (title6 == null) {
        break missingId;
      }

      id = ViewIds.title_big;
      TextView titleBig = rootView.findViewById(id);
      if (titleBig == null) {
        break missingId;
      }

      id = ViewIds.tv_badge1;
      BadgeView tvBadge1 = rootView.findViewById(id);
      if (tvBadge1 == null) {
        break missingId;
      }

      id = ViewIds.tv_badge2;
      BadgeView tvBadge2 = rootView.findViewById(id);
      if (tvBadge2 == null) {
        break missingId;
      }

      id = ViewIds.tv_badge3;
      BadgeView tvBadge3 = rootView.findViewById(id);
      if (tvBadge3 == null) {
        break missingId;
      }

      id = ViewIds.tv_badge4;
      BadgeView tvBadge4 = rootView.findViewById(id);
      if (tvBadge4 == null) {
        break missingId;
      }

      id = ViewIds.tv_badge5;
      BadgeView tvBadge5 = rootView.findViewById(id);
      if (tvBadge5 == null) {
        break missingId;
      }

      id = ViewIds.tv_badge6;
      BadgeView tvBadge6 = rootView.findViewById(id);
      if (tvBadge6 == null) {
        break missingId;
      }

      id = ViewIds.tv_badge_big;
      BadgeView tvBadgeBig = rootView.findViewById(id);
      if (tvBadgeBig == null) {
        break missingId;
      }

      id = ViewIds.vip_header;
      VipHeaderView vipHeader = rootView.findViewById(id);
      if (vipHeader == null) {
        break missingId;
      }

      // Reached only when all 43 lookups succeeded. The root is cast again for the rootView field,
      // which cannot fail by then.
      return new RecyclerViewItemVipHeaderBinding((SubContentConstraintLayout) rootView,
          imageBigLayout, imageLayout1, imageLayout2, imageLayout3, imageLayout4, imageLayout5,
          imageLayout6, img1, img2, img3, img4, img5, img6, ivImgBig, ivMarker, ivMarker1,
          ivMarker2, ivMarker3, ivMarker4, ivMarker5, ivMarker6, layoutTitle1, layoutTitle2,
          layoutTitle3, layoutTitle4, layoutTitle5, layoutTitle6, layoutTitleBig,
          mainRecommendHeader, title1, title2, title3, title4, title5, title6, titleBig, tvBadge1,
          tvBadge2, tvBadge3, tvBadge4, tvBadge5, tvBadge6, tvBadgeBig, vipHeader);
    }
    // Example: if every view up to tv_badge2 exists but tv_badge3 does not, id equals
    // ViewIds.tv_badge3 here and the later lookups never ran. The message then ends with that
    // resource's full name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is signalled as a NullPointerException, and no partial binding is returned,
    // so callers that want to handle this failure must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
