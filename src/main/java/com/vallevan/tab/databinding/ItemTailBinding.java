/*
 * Binds a layout with two embedded copies of a nested layout, each wrapped in its own
 * YsttabRcmdHistoryItemLayoutBinding. bind finds each direct child view in a fixed order. For each
 * embedded copy, it finds the copy's root view by id and immediately calls the nested binding's
 * bind on it. A failure in either layer aborts the whole bind with an exception. The root appears
 * twice in the result: as the private root and as the public llRoot field.
 */
package com.vallevan.tab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.vallevan.tab.LayoutIds;
import com.vallevan.tab.ViewIds;

public final class ItemTailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clAllHistories;

  /**
   * Nested binding built from the view found under include_item_one; its own fields hold that
   * copy's children.
   */
  @NonNull
  public final YsttabRcmdHistoryItemLayoutBinding includeItemOne;

  @NonNull
  public final YsttabRcmdHistoryItemLayoutBinding includeItemTwo;

  @NonNull
  public final SimpleDraweeView ivBg;

  @NonNull
  public final SimpleDraweeView ivIcon;

  @NonNull
  public final LinearLayoutCompat llHistoryRecordContainer;

  /**
   * Same object as the root returned by getRoot, not a separate child view; bind fills it with the
   * cast root.
   */
  @NonNull
  public final ConstraintLayout llRoot;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  private ItemTailBinding(@NonNull ConstraintLayout rootView,
                          @NonNull ConstraintLayout clAllHistories,
                          @NonNull YsttabRcmdHistoryItemLayoutBinding includeItemOne,
                          @NonNull YsttabRcmdHistoryItemLayoutBinding includeItemTwo,
                          @NonNull SimpleDraweeView ivBg, @NonNull SimpleDraweeView ivIcon,
                          @NonNull LinearLayoutCompat llHistoryRecordContainer,
                          @NonNull ConstraintLayout llRoot, @NonNull TextView tvSubtitle,
                          @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clAllHistories = clAllHistories;
    this.includeItemOne = includeItemOne;
    this.includeItemTwo = includeItemTwo;
    this.ivBg = ivBg;
    this.ivIcon = ivIcon;
    this.llHistoryRecordContainer = llHistoryRecordContainer;
    this.llRoot = llRoot;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.item_tail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTailBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = ViewIds.clAllHistories;
      ConstraintLayout clAllHistories = rootView.findViewById(id);
      if (clAllHistories == null) {
        break missingId;
      }

      // An embedded layout is found by the id set on its root view. A null result breaks out here,
      // like any other missing view.
      id = ViewIds.include_item_one;
      View includeItemOne = rootView.findViewById(id);
      if (includeItemOne == null) {
        break missingId;
      }
      // Nested bind runs before the remaining lookups. If a view inside the embedded layout is
      // missing, its exception propagates from here, naming the inner id, even when later outer
      // views are also absent.
      YsttabRcmdHistoryItemLayoutBinding binding_includeItemOne = YsttabRcmdHistoryItemLayoutBinding.bind(includeItemOne);

      id = ViewIds.include_item_two;
      View includeItemTwo = rootView.findViewById(id);
      if (includeItemTwo == null) {
        break missingId;
      }
      // Same pattern as the first embedded item, applied to the second copy.
      YsttabRcmdHistoryItemLayoutBinding binding_includeItemTwo = YsttabRcmdHistoryItemLayoutBinding.bind(includeItemTwo);

      id = ViewIds.iv_bg;
      SimpleDraweeView ivBg = rootView.findViewById(id);
      if (ivBg == null) {
        break missingId;
      }

      id = ViewIds.iv_icon;
      SimpleDraweeView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = ViewIds.llHistoryRecordContainer;
      LinearLayoutCompat llHistoryRecordContainer = rootView.findViewById(id);
      if (llHistoryRecordContainer == null) {
        break missingId;
      }

      // llRoot needs no lookup because it is the root itself; this cast throws ClassCastException
      // if the root is not a ConstraintLayout.
      ConstraintLayout llRoot = (ConstraintLayout) rootView;

      id = ViewIds.tvSubtitle;
      TextView tvSubtitle = rootView.findViewById(id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = ViewIds.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Runs only after every outer lookup and both nested binds succeeded. The root is passed
      // twice, as rootView and as llRoot.
      return new ItemTailBinding((ConstraintLayout) rootView, clAllHistories,
          binding_includeItemOne, binding_includeItemTwo, ivBg, ivIcon, llHistoryRecordContainer,
          llRoot, tvSubtitle, tvTitle);
    }
    // The message names only outer ids; failures inside the nested layouts are reported by their
    // own bind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
