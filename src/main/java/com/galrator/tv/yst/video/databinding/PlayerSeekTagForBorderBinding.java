/*
 * Binds a layout whose FrameLayout root holds one CircleImageView tag icon. inflate creates the
 * root, adds it to a parent only when asked, and passes it to bind. bind finds the icon or throws
 * a NullPointerException that names the icon's resource.
 */
package com.galrator.tv.yst.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galrator.tv.yst.video.LayoutIds;
import com.galrator.tv.yst.video.ViewIds;
import com.galrator.tv.yst.widget.CircleImageView;

public final class PlayerSeekTagForBorderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CircleImageView ivTagIcon;

  private PlayerSeekTagForBorderBinding(@NonNull FrameLayout rootView,
      @NonNull CircleImageView ivTagIcon) {
    this.rootView = rootView;
    this.ivTagIcon = ivTagIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerSeekTagForBorderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerSeekTagForBorderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params during inflation; a true attachToParent with a null
    // parent throws at addView.
    View root = inflater.inflate(LayoutIds.PLAYER_SEEK_TAG_FOR_BORDER, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerSeekTagForBorderBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup, so the code after the labeled block can report which view
    // was absent.
    int id;
    missingId: {
      id = ViewIds.ivTagIcon;
      CircleImageView ivTagIcon = rootView.findViewById(id);
      if (ivTagIcon == null) {
        break missingId;
      }

      // The icon must be a CircleImageView, and the root must be a FrameLayout, for this line to
      // succeed without a ClassCastException.
      return new PlayerSeekTagForBorderBinding((FrameLayout) rootView, ivTagIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
