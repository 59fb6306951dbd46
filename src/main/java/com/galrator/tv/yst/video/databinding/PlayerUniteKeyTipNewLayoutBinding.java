/*
 * Binds the LayoutIds.playerUniteKeyTipNew layout, a FrameLayout root holding one required image
 * child, bgArea. Either inflate overload builds the tree and passes it to bind. bind returns an
 * instance only when bgArea is present; otherwise it throws a NullPointerException naming the
 * missing id.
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

public final class PlayerUniteKeyTipNewLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BiliImageView bgArea;

  private PlayerUniteKeyTipNewLayoutBinding(@NonNull FrameLayout rootView,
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
  public static PlayerUniteKeyTipNewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without container layout params and stays detached, so
    // the caller must add it to a view group.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerUniteKeyTipNewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.playerUniteKeyTipNew, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerUniteKeyTipNewLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = ViewIds.bgArea;
      BiliImageView bgArea = rootView.findViewById(id);
      if (bgArea == null) {
        break missingId;
      }

      return new PlayerUniteKeyTipNewLayoutBinding((FrameLayout) rootView, bgArea);
    }
    // bgArea is the only lookup, so id can only be ViewIds.bgArea here. getResourceName turns it
    // into the readable name that the exception carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
