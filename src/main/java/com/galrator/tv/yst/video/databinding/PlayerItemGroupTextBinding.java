/*
 * Wraps a layout whose root is a single TextView with no child views, giving typed access to that
 * root. Both inflate methods inflate the layout and pass its root to bind, which only checks for
 * null and casts.
 */
package com.galrator.tv.yst.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galrator.tv.yst.video.LayoutIds;

public final class PlayerItemGroupTextBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private PlayerItemGroupTextBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerItemGroupTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerItemGroupTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    View root = inflater.inflate(LayoutIds.PLAYER_ITEM_GROUP_TEXT, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerItemGroupTextBinding bind(@NonNull View rootView) {
    // With no child lookups, this check is the only validation. A root that is not a TextView
    // fails at the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new PlayerItemGroupTextBinding((TextView) rootView);
  }
}
