/*
 * Binds a content item layout with a RelativeLayout root. bind looks up twenty-seven children by
 * ID in a fixed order: six ScalableImageView images, three FrameLayout items with their TextView
 * titles, three inner FrameLayouts, three marker images, four LinearLayouts, a title TextView,
 * three BadgeViews and a plain View. It throws at the first child that is missing. The root is
 * also exposed as subContent, so the root and subContent are the same object. The inflate methods
 * build the view from LayoutIds.recycler_view_item_main_content_topic_v2 and finish through bind.
 */
package com.vallevan.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galrator.tv.yst.widget.BadgeView;
import com.galrator.tv.yst.widget.ScalableImageView;
import com.vallevan.lib.LayoutIds;
import com.vallevan.lib.LibViewIds;

public final class RecyclerViewItemMainContentTopicV2Binding implements ViewBinding {
  /**
   * This is the same object as subContent, since both come from the root passed to bind.
   */
  @NonNull
  private final RelativeLayout rootView;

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
  public final FrameLayout item1;

  @NonNull
  public final TextView item1Title;

  @NonNull
  public final FrameLayout item2;

  @NonNull
  public final TextView item2Title;

  @NonNull
  public final FrameLayout item3;

  @NonNull
  public final TextView item3Title;

  @NonNull
  public final FrameLayout itemInside1;

  @NonNull
  public final FrameLayout itemInside2;

  @NonNull
  public final FrameLayout itemInside3;

  @NonNull
  public final ScalableImageView ivMarker1;

  @NonNull
  public final ScalableImageView ivMarker2;

  @NonNull
  public final ScalableImageView ivMarker3;

  @NonNull
  public final LinearLayout layoutMulti;

  @NonNull
  public final LinearLayout layoutTitle1;

  @NonNull
  public final LinearLayout layoutTitle2;

  @NonNull
  public final LinearLayout layoutTitle3;

  /**
   * Not looked up by ID. bind assigns the root view here, so any change made through subContent
   * acts on getRoot's view.
   */
  @NonNull
  public final RelativeLayout subContent;

  @NonNull
  public final TextView title;

  @NonNull
  public final BadgeView tvBadgeBig1;

  @NonNull
  public final BadgeView tvBadgeBig2;

  @NonNull
  public final BadgeView tvBadgeBig3;

  /**
   * Kept as a plain View, so no cast is applied and a view of any class under view_space satisfies
   * bind.
   */
  @NonNull
  public final View viewSpace;

  /**
   * Takes the root and subContent as separate parameters, although bind passes the same
   * RelativeLayout for both. Arguments must stay in field order, and because many share a type, a
   * swapped pair would still compile.
   */
  private RecyclerViewItemMainContentTopicV2Binding(@NonNull RelativeLayout rootView,
      @NonNull ScalableImageView img1, @NonNull ScalableImageView img2,
      @NonNull ScalableImageView img3, @NonNull ScalableImageView img4,
      @NonNull ScalableImageView img5, @NonNull ScalableImageView img6, @NonNull FrameLayout item1,
      @NonNull TextView item1Title, @NonNull FrameLayout item2, @NonNull TextView item2Title,
      @NonNull FrameLayout item3, @NonNull TextView item3Title,
      @NonNull FrameLayout itemInside1, @NonNull FrameLayout itemInside2,
      @NonNull FrameLayout itemInside3, @NonNull ScalableImageView ivMarker1,
      @NonNull ScalableImageView ivMarker2, @NonNull ScalableImageView ivMarker3,
      @NonNull LinearLayout layoutMulti, @NonNull LinearLayout layoutTitle1,
      @NonNull LinearLayout layoutTitle2, @NonNull LinearLayout layoutTitle3,
      @NonNull RelativeLayout subContent, @NonNull TextView title,
      @NonNull BadgeView tvBadgeBig1, @NonNull BadgeView tvBadgeBig2,
      @NonNull BadgeView tvBadgeBig3, @NonNull View viewSpace) {
    this.rootView = rootView;
    this.img1 = img1;
    this.img2 = img2;
    this.img3 = img3;
    this.img4 = img4;
    this.img5 = img5;
    this.img6 = img6;
    this.item1 = item1;
    this.item1Title = item1Title;
    this.item2 = item2;
    this.item2Title = item2Title;
    this.item3 = item3;
    this.item3Title = item3Title;
    this.itemInside1 = itemInside1;
    this.itemInside2 = itemInside2;
    this.itemInside3 = itemInside3;
    this.ivMarker1 = ivMarker1;
    this.ivMarker2 = ivMarker2;
    this.ivMarker3 = ivMarker3;
    this.layoutMulti = layoutMulti;
    this.layoutTitle1 = layoutTitle1;
    this.layoutTitle2 = layoutTitle2;
    this.layoutTitle3 = layoutTitle3;
    this.subContent = subContent;
    this.title = title;
    this.tvBadgeBig1 = tvBadgeBig1;
    this.tvBadgeBig2 = tvBadgeBig2;
    this.tvBadgeBig3 = tvBadgeBig3;
    this.viewSpace = viewSpace;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Returns only when all twenty-seven lookups succeed, and a null rootView makes the first
   * findViewById call throw NullPointerException.
   */
  @NonNull
  public static RecyclerViewItemMainContentTopicV2Binding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // The lookup order follows the constructor order: images first, then items and titles, inner
      // frames, markers, the four layouts, the title, the badges and the spacer. The first ID
      // absent in this order is the one reported.
      id = LibViewIds.img1;
      ScalableImageView img1 = (ScalableImageView) rootView.findViewById(id);
      if (img1 == null) {
        break missingId;
      }

      id = LibViewIds.img2;
      ScalableImageView img2 = (ScalableImageView) rootView.findViewById(id);
      if (img2 == null) {
        break missingId;
      }

      id = LibViewIds.img3;
      ScalableImageView img3 = (ScalableImageView) rootView.findViewById(id);
      if (img3 == null) {
        break missingId;
      }

      id = LibViewIds.img4;
      ScalableImageView img4 = (ScalableImageView) rootView.findViewById(id);
      if (img4 == null) {
        break missingId;
      }

      id = LibViewIds.img5;
      ScalableImageView img5 = (ScalableImageView) rootView.findViewById(id);
      if (img5 == null) {
        break missingId;
      }

      id = LibViewIds.img6;
      ScalableImageView img6 = (ScalableImageView) rootView.findViewById(id);
      if (img6 == null) {
        break missingId;
      }

      // item1 and item1Title are checked as a pair before item2, so a layout missing both
      // item1_title and item2 reports item1_title.
      id = LibViewIds.item1;
      FrameLayout item1 = (FrameLayout) rootView.findViewById(id);
      if (item1 == null) {
        break missingId;
      }

      id = LibViewIds.item1_title;
      TextView item1Title = (TextView) rootView.findViewById(id);
      if (item1Title == null) {
        break missingId;
      }

      id = LibViewIds.item2;
      FrameLayout item2 = (FrameLayout) rootView.findViewById(id);
      if (item2 == null) {
        break missingId;
      }

      id = LibViewIds.item2_title;
      TextView item2Title = (TextView) rootView.findViewById(id);
      if (item2Title == null) {
        break missingId;
      }

      id = LibViewIds.item3;
      FrameLayout item3 = (FrameLayout) rootView.findViewById(id);
      if (item3 == null) {
        break missingId;
      }

      id = LibViewIds.item3_title;
      TextView item3Title = (TextView) rootView.findViewById(id);
      if (item3Title == null) {
        break missingId;
      }

      id = LibViewIds.item_inside1;
      FrameLayout itemInside1 = (FrameLayout) rootView.findViewById(id);
      if (itemInside1 == null) {
        break missingId;
      }

      id = LibViewIds.item_inside2;
      FrameLayout itemInside2 = (FrameLayout) rootView.findViewById(id);
      if (itemInside2 == null) {
        break missingId;
      }

      id = LibViewIds.item_inside3;
      FrameLayout itemInside3 = (FrameLayout) rootView.findViewById(id);
      if (itemInside3 == null) {
        break missingId;
      }

      // Markers are checked after all three inner frames, so a missing itemInside3 is reported
      // ahead of any missing marker.
      id = LibViewIds.iv_marker1;
      ScalableImageView ivMarker1 = (ScalableImageView) rootView.findViewById(id);
      if (ivMarker1 == null) {
        break missingId;
      }

      id = LibViewIds.iv_marker2;
      ScalableImageView ivMarker2 = (ScalableImageView) rootView.findViewById(id);
      if (ivMarker2 == null) {
        break missingId;
      }

      id = LibViewIds.iv_marker3;
      ScalableImageView ivMarker3 = (ScalableImageView) rootView.findViewById(id);
      if (ivMarker3 == null) {
        break missingId;
      }

      id = LibViewIds.layout_multi;
      LinearLayout layoutMulti = (LinearLayout) rootView.findViewById(id);
      if (layoutMulti == null) {
        break missingId;
      }

      id = LibViewIds.layout_title1;
      LinearLayout layoutTitle1 = (LinearLayout) rootView.findViewById(id);
      if (layoutTitle1 == null) {
        break missingId;
      }

      id = LibViewIds.layout_title2;
      LinearLayout layoutTitle2 = (LinearLayout) rootView.findViewById(id);
      if (layoutTitle2 == null) {
        break missingId;
      }

      id = LibViewIds.layout_title3;
      LinearLayout layoutTitle3 = (LinearLayout) rootView.findViewById(id);
      if (layoutTitle3 == null) {
        break missingId;
      }

      // subContent is the root cast to RelativeLayout, placed at its field position in the order.
      // It needs no ID and cannot trigger the missing-view error, but a root of another class
      // throws ClassCastException here after twenty-two successful lookups.
      RelativeLayout subContent = (RelativeLayout) rootView;

      id = LibViewIds.title;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = LibViewIds.tv_badge_big1;
      BadgeView tvBadgeBig1 = (BadgeView) rootView.findViewById(id);
      if (tvBadgeBig1 == null) {
        break missingId;
      }

      id = LibViewIds.tv_badge_big2;
      BadgeView tvBadgeBig2 = (BadgeView) rootView.findViewById(id);
      if (tvBadgeBig2 == null) {
        break missingId;
      }

      id = LibViewIds.tv_badge_big3;
      BadgeView tvBadgeBig3 = (BadgeView) rootView.findViewById(id);
      if (tvBadgeBig3 == null) {
        break missingId;
      }

      id = LibViewIds.view_space;
      // There is no cast here, because findViewById already returns View, so only absence can fail
      // this step.
      View viewSpace = rootView.findViewById(id);
      if (viewSpace == null) {
        break missingId;
      }

      // subContent is passed twice, first as the root and again for the subContent field, so
      // getRoot() and subContent return one object.
      return new RecyclerViewItemMainContentTopicV2Binding(subContent, img1, img2,
          img3, img4, img5, img6, item1, item1Title, item2, item2Title, item3, item3Title,
          itemInside1, itemInside2, itemInside3, ivMarker1, ivMarker2, ivMarker3, layoutMulti,
          layoutTitle1, layoutTitle2, layoutTitle3, subContent, title, tvBadgeBig1, tvBadgeBig2,
          tvBadgeBig3, viewSpace);
    }
    // Example: if every view through tv_badge_big2 is found but tv_badge_big3 is absent, id equals
    // LibViewIds.tv_badge_big3 here, and the message ends with the package:type/entry name that
    // getResourceName gives for that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static RecyclerViewItemMainContentTopicV2Binding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is inflated without a parent and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerViewItemMainContentTopicV2Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters during inflation. The root joins the parent below
    // only when attachToParent is true, and a null parent in that case throws
    // NullPointerException.
    View root = inflater.inflate(LayoutIds.recycler_view_item_main_content_topic_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
