/*
 * Binds a layout whose FrameLayout root holds one SimpleDraweeView tag icon. The inflate methods
 * create the root, attach it to a parent only on request, and hand it to bind. bind either returns
 * a binding with the icon found or throws with the icon id's resource name.
 */
package com.galrator.tv.yst.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galrator.tv.yst.video.LayoutIds;
import com.galrator.tv.yst.video.ViewIds;

public final class PlayerSeekTagBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SimpleDraweeView ivTagIcon;

  private PlayerSeekTagBinding(@NonNull FrameLayout rootView,
      @NonNull SimpleDraweeView ivTagIcon) {
    this.rootView = rootView;
    this.ivTagIcon = ivTagIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerSeekTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerSeekTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.PLAYER_SEEK_TAG, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerSeekTagBinding bind(@NonNull View rootView) {
    // id is set before the lookup so that, after a break out of the labeled block, the thrown
    // message can name the view that was not found.
    int id;
    missingId: {
      id = ViewIds.ivTagIcon;
      SimpleDraweeView ivTagIcon = rootView.findViewById(id);
      if (ivTagIcon == null) {
        break missingId;
      }

      // Runs only when the icon exists. The root must be a FrameLayout, or the cast throws
      // ClassCastException.
      return new PlayerSeekTagBinding((FrameLayout) rootView, ivTagIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
