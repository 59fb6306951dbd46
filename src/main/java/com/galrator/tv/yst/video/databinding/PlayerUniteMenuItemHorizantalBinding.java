/*
 * Binds the LayoutIds.playerUniteMenuItemHorizantal layout, whose root is a LinearLayout. Unlike
 * the menu-item binding, it has no icon frame: it holds two image views, a title text and the root
 * again as itemRoot. inflate delegates to bind, which requires every child and throws a
 * NullPointerException naming the first absent one.
 */
package com.galrator.tv.yst.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galrator.tv.yst.video.LayoutIds;
import com.galrator.tv.yst.video.ViewIds;

public final class PlayerUniteMenuItemHorizantalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView itemIcon;

  @NonNull
  public final ImageView itemIconDanmaku;

  /**
   * This is the same object as the root, because bind casts rootView for this field instead of
   * looking it up by id.
   */
  @NonNull
  public final LinearLayout itemRoot;

  @NonNull
  public final TextView itemTitle;

  private PlayerUniteMenuItemHorizantalBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView itemIcon, @NonNull ImageView itemIconDanmaku,
      @NonNull LinearLayout itemRoot, @NonNull TextView itemTitle) {
    this.rootView = rootView;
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
  public static PlayerUniteMenuItemHorizantalBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root has no container layout params and is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerUniteMenuItemHorizantalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.playerUniteMenuItemHorizantal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerUniteMenuItemHorizantalBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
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

      // The root cast happens between lookups, so a non-LinearLayout root fails with a
      // ClassCastException before itemTitle is checked.
      LinearLayout itemRoot = (LinearLayout) rootView;

      id = ViewIds.itemTitle;
      TextView itemTitle = rootView.findViewById(id);
      if (itemTitle == null) {
        break missingId;
      }

      return new PlayerUniteMenuItemHorizantalBinding((LinearLayout) rootView, itemIcon,
          itemIconDanmaku, itemRoot, itemTitle);
    }
    // For example, if itemIcon exists but itemIconDanmaku does not, id is ViewIds.itemIconDanmaku,
    // and its full resource name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
