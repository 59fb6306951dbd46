/*
 * Binds a layout with a FrameLayout root holding an ImageView and a TextView, which bind finds by
 * ID and stores as final public fields for the caller to fill. The inflating overloads build the
 * tree from the layout resource and then delegate to bind, so a binding exists only if both
 * children were found.
 */
package com.galrator.tv.yst.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galrator.tv.yst.video.LayoutIds;
import com.galrator.tv.yst.video.ViewIds;

public final class ItemMenuForDecouplingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView textview;

  private ItemMenuForDecouplingBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivIcon,
      @NonNull TextView textview) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.textview = textview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMenuForDecouplingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMenuForDecouplingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachment off gives the root layout params suited to parent without
    // adding it; addView below attaches it when asked, and a null parent with attachToParent true
    // fails at that call.
    View root = inflater.inflate(LayoutIds.item_menu_for_decoupling, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMenuForDecouplingBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID for the error message.
    int id;
    missingId: {
      id = ViewIds.iv_icon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      // Reached only after iv_icon was found, so a failure here reports textview, not iv_icon.
      id = ViewIds.textview;
      TextView textview = rootView.findViewById(id);
      if (textview == null) {
        break missingId;
      }

      return new ItemMenuForDecouplingBinding((FrameLayout) rootView, ivIcon, textview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
