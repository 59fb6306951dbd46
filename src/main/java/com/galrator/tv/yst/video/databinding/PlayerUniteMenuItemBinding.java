/*
 * Binds the LayoutIds.playerUniteMenuItem layout, whose root is a LinearLayout. It exposes an icon
 * frame, two image views, a title text and the root again as itemRoot. inflate creates the tree
 * and delegates to bind. bind looks up the children in order and throws a NullPointerException
 * naming the first one absent.
 */
package com.galrator.tv.yst.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galrator.tv.yst.video.LayoutIds;
import com.galrator.tv.yst.video.ViewIds;

public final class PlayerUniteMenuItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flIcon;

  @NonNull
  public final ImageView itemIcon;

  @NonNull
  public final ImageView itemIconDanmaku;

  /**
   * This is the same object as the root view, assigned by casting rootView in bind.
   */
  @NonNull
  public final LinearLayout itemRoot;

  @NonNull
  public final TextView itemTitle;

  private PlayerUniteMenuItemBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flIcon,
      @NonNull ImageView itemIcon, @NonNull ImageView itemIconDanmaku,
      @NonNull LinearLayout itemRoot, @NonNull TextView itemTitle) {
    this.rootView = rootView;
    this.flIcon = flIcon;
    this.itemIcon = itemIcon;
    this.itemIconDanmaku = itemIconDanmaku;
    this.itemRoot = itemRoot;
    this.itemTitle = itemTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerUniteMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerUniteMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and attached afterwards only if asked. A true attachToParent
    // with a null parent throws a NullPointerException from addView.
    View root = inflater.inflate(LayoutIds.playerUniteMenuItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerUniteMenuItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // flIcon is checked first, so a layout missing both flIcon and itemIcon reports flIcon.
      id = ViewIds.flIcon;
      FrameLayout flIcon = rootView.findViewById(id);
      if (flIcon == null) {
        break missingId;
      }

      id = ViewIds.itemIcon;
      ImageView itemIcon = rootView.findViewById(id);
      if (itemIcon == null) {
        break missingId;
      }

      id = ViewIds.itemIconDanmaku;
      ImageView itemIconDanmaku = rootView.findViewById(id);
      if (itemIconDanmaku == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws a ClassCastException here, after the three icon
      // lookups have already succeeded.
      LinearLayout itemRoot = (LinearLayout) rootView;

      id = ViewIds.itemTitle;
      TextView itemTitle = rootView.findViewById(id);
      if (itemTitle == null) {
        break missingId;
      }

      return new PlayerUniteMenuItemBinding((LinearLayout) rootView, flIcon, itemIcon,
          itemIconDanmaku, itemRoot, itemTitle);
    }
    // id holds the first id not found. For instance, if only itemTitle is absent, the message ends
    // with the resource name of ViewIds.itemTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
