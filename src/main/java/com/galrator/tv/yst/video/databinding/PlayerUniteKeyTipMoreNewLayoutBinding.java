/*
 * Binds the LayoutIds.playerUniteKeyTipMoreNew layout, a FrameLayout root with one required image
 * child, bgArea. inflate builds the tree and delegates to bind. bind looks up bgArea and throws a
 * NullPointerException naming its resource if it is absent.
 */
package com.galrator.tv.yst.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bilibili.lib.image2.view.BiliImageView;
import com.galrator.tv.yst.video.LayoutIds;
import com.galrator.tv.yst.video.ViewIds;

public final class PlayerUniteKeyTipMoreNewLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BiliImageView bgArea;

  private PlayerUniteKeyTipMoreNewLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull BiliImageView bgArea) {
    this.rootView = rootView;
    this.bgArea = bgArea;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerUniteKeyTipMoreNewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerUniteKeyTipMoreNewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.playerUniteKeyTipMoreNew, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerUniteKeyTipMoreNewLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = ViewIds.bgArea;
      // findViewById searches the root and its descendants, and its generic result is cast on
      // assignment. A view with this id but another type therefore raises a ClassCastException
      // rather than the missing-view error.
      BiliImageView bgArea = rootView.findViewById(id);
      if (bgArea == null) {
        break missingId;
      }

      // The root is not cast until here, so a root that is not a FrameLayout fails only after
      // bgArea was found.
      return new PlayerUniteKeyTipMoreNewLayoutBinding((FrameLayout) rootView, bgArea);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
