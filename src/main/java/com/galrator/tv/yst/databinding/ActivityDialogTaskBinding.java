/*
 * Binds the activity_dialog_task layout, which has fourteen required children: a button, two plain
 * views, four image views, a SimpleDraweeView and six text views. inflate creates the tree and
 * optionally attaches it, then calls bind. bind resolves each child by ID in a fixed order and
 * builds the binding only when every lookup succeeds. The numbered icon and text fields come in
 * parallel runs of four, so code that pairs ivIconN with tvTvN depends on the layout keeping both
 * runs complete.
 */
package com.galrator.tv.yst.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galrator.tv.yst.R;

public final class ActivityDialogTaskBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btn;

  /**
   * Held as a plain View because only visibility and layout are needed from it here; no cast is
   * applied when it is bound.
   */
  @NonNull
  public final View circle;

  @NonNull
  public final ImageView ivIcon1;

  @NonNull
  public final ImageView ivIcon2;

  @NonNull
  public final ImageView ivIcon3;

  @NonNull
  public final ImageView ivIcon4;

  @NonNull
  public final SimpleDraweeView sdvCover;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTv1;

  @NonNull
  public final TextView tvTv2;

  @NonNull
  public final TextView tvTv3;

  @NonNull
  public final TextView tvTv4;

  /**
   * Also bound as a plain View, with no cast, so any view type in the layout with this ID is
   * accepted.
   */
  @NonNull
  public final View viewGuide;

  /**
   * The constructor is private, so bind is the only way in, and it passes each argument only after
   * its lookup has returned non-null.
   */
  private ActivityDialogTaskBinding(@NonNull ConstraintLayout rootView, @NonNull Button btn,
      @NonNull View circle, @NonNull ImageView ivIcon1, @NonNull ImageView ivIcon2,
      @NonNull ImageView ivIcon3, @NonNull ImageView ivIcon4, @NonNull SimpleDraweeView sdvCover,
      @NonNull TextView tvInfo, @NonNull TextView tvTitle, @NonNull TextView tvTv1,
      @NonNull TextView tvTv2, @NonNull TextView tvTv3, @NonNull TextView tvTv4,
      @NonNull View viewGuide) {
    this.rootView = rootView;
    this.btn = btn;
    this.circle = circle;
    this.ivIcon1 = ivIcon1;
    this.ivIcon2 = ivIcon2;
    this.ivIcon3 = ivIcon3;
    this.ivIcon4 = ivIcon4;
    this.sdvCover = sdvCover;
    this.tvInfo = tvInfo;
    this.tvTitle = tvTitle;
    this.tvTv1 = tvTv1;
    this.tvTv2 = tvTv2;
    this.tvTv3 = tvTv3;
    this.tvTv4 = tvTv4;
    this.viewGuide = viewGuide;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDialogTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload inflates without a parent, so the root's layout params are not derived from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDialogTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attachment is left to the explicit addView
    // below.
    View root = inflater.inflate(R.layout.activity_dialog_task, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDialogTaskBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Because lookups stop at the first null, a layout missing both tv_info and tv_tv3 reports
    // only tv_info, since it is checked earlier.
    missingId: {
      id = R.id.btn;
      // findViewById searches the whole subtree, so an ID reused deeper in the layout returns the
      // first match and the cast then assumes that match is a Button.
      Button btn = (Button) rootView.findViewById(id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.circle;
      View circle = rootView.findViewById(id);
      if (circle == null) {
        break missingId;
      }

      id = R.id.iv_icon1;
      // The four icon lookups share one pattern; if a view with the ID exists but is not an
      // ImageView, the cast throws ClassCastException rather than the missing-view error.
      ImageView ivIcon1 = (ImageView) rootView.findViewById(id);
      if (ivIcon1 == null) {
        break missingId;
      }

      id = R.id.iv_icon2;
      ImageView ivIcon2 = (ImageView) rootView.findViewById(id);
      if (ivIcon2 == null) {
        break missingId;
      }

      id = R.id.iv_icon3;
      ImageView ivIcon3 = (ImageView) rootView.findViewById(id);
      if (ivIcon3 == null) {
        break missingId;
      }

      id = R.id.iv_icon4;
      ImageView ivIcon4 = (ImageView) rootView.findViewById(id);
      if (ivIcon4 == null) {
        break missingId;
      }

      id = R.id.sdv_cover;
      SimpleDraweeView sdvCover = (SimpleDraweeView) rootView.findViewById(id);
      if (sdvCover == null) {
        break missingId;
      }

      id = R.id.tv_info;
      TextView tvInfo = (TextView) rootView.findViewById(id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_tv1;
      // The four numbered text views are resolved in ascending order, so a missing tv_tv2 is
      // reported even if tv_tv4 is also absent.
      TextView tvTv1 = (TextView) rootView.findViewById(id);
      if (tvTv1 == null) {
        break missingId;
      }

      id = R.id.tv_tv2;
      TextView tvTv2 = (TextView) rootView.findViewById(id);
      if (tvTv2 == null) {
        break missingId;
      }

      id = R.id.tv_tv3;
      TextView tvTv3 = (TextView) rootView.findViewById(id);
      if (tvTv3 == null) {
        break missingId;
      }

      id = R.id.tv_tv4;
      TextView tvTv4 = (TextView) rootView.findViewById(id);
      if (tvTv4 == null) {
        break missingId;
      }

      id = R.id.view_guide;
      View viewGuide = rootView.findViewById(id);
      if (viewGuide == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter order exactly; swapping two
      // TextView arguments would compile but bind the wrong views.
      return new ActivityDialogTaskBinding((ConstraintLayout) rootView, btn, circle, ivIcon1,
          ivIcon2, ivIcon3, ivIcon4, sdvCover, tvInfo, tvTitle, tvTv1, tvTv2, tvTv3, tvTv4,
          viewGuide);
    }
    // id still holds the ID of the failed lookup, which is resolved to its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
