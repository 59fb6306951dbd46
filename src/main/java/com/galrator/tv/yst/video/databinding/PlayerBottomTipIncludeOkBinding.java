/*
 * Binds a bottom tip layout whose root is a FrameLayout and which holds a DrawTextView, a
 * LinearLayout and two TvTextViews found by id. The root is also exposed as flBottomTip, so that
 * field and getRoot return the same object. inflate builds the tree from
 * LayoutIds.layoutPlayerBottomTipIncludeOk and hands it to bind, which throws naming the first
 * missing id.
 */
package com.galrator.tv.yst.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galrator.tv.yst.video.LayoutIds;
import com.galrator.tv.yst.video.ViewIds;
import com.galrator.tv.yst.widget.DrawTextView;
import com.galrator.tv.yst.widget.TvTextView;

public final class PlayerBottomTipIncludeOkBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final DrawTextView confirmView;

  @NonNull
  public final FrameLayout flBottomTip;

  @NonNull
  public final LinearLayout previewTipRoot;

  @NonNull
  public final TvTextView tvOkLeft;

  @NonNull
  public final TvTextView tvOkRight;

  private PlayerBottomTipIncludeOkBinding(@NonNull FrameLayout rootView,
      @NonNull DrawTextView confirmView, @NonNull FrameLayout flBottomTip,
      @NonNull LinearLayout previewTipRoot, @NonNull TvTextView tvOkLeft,
      @NonNull TvTextView tvOkRight) {
    this.rootView = rootView;
    this.confirmView = confirmView;
    this.flBottomTip = flBottomTip;
    this.previewTipRoot = previewTipRoot;
    this.tvOkLeft = tvOkLeft;
    this.tvOkRight = tvOkRight;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerBottomTipIncludeOkBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Four lookups run in the order confirmView, previewTipRoot, tvOkLeft, tvOkRight; flBottomTip
    // sits between them but needs no lookup, so it can never be the id reported missing.
    missingId: {
      id = ViewIds.confirmView;
      DrawTextView confirmView = rootView.findViewById(id);
      if (confirmView == null) {
        break missingId;
      }

      // The root view itself is the bottom tip container.
      FrameLayout flBottomTip = (FrameLayout) rootView;

      id = ViewIds.previewTipRoot;
      LinearLayout previewTipRoot = rootView.findViewById(id);
      if (previewTipRoot == null) {
        break missingId;
      }

      id = ViewIds.tvOkLeft;
      TvTextView tvOkLeft = rootView.findViewById(id);
      if (tvOkLeft == null) {
        break missingId;
      }

      id = ViewIds.tvOkRight;
      TvTextView tvOkRight = rootView.findViewById(id);
      if (tvOkRight == null) {
        break missingId;
      }

      // rootView and flBottomTip are the same FrameLayout here, so a change made to the view
      // through one field shows through the other; a root that is not a FrameLayout already failed
      // at the earlier cast with ClassCastException.
      return new PlayerBottomTipIncludeOkBinding((FrameLayout) rootView, confirmView, flBottomTip,
          previewTipRoot, tvOkLeft, tvOkRight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static PlayerBottomTipIncludeOkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerBottomTipIncludeOkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only for layout parameters; adding is done separately so bind always gets
    // the FrameLayout root, and attachToParent true with a null parent throws
    // NullPointerException.
    View root = inflater.inflate(LayoutIds.layoutPlayerBottomTipIncludeOk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
