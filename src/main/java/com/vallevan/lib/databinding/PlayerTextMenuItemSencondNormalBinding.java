/*
 * Wraps a menu-item layout whose root view is itself a PlayerMenuSecondView, so bind finds no
 * children and stores that same object as both the root and playerMenuSecond. Both inflate methods
 * end in bind, and callers may also call bind on a view they already hold.
 */
package com.vallevan.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galrator.tv.yst.player.feature.menu.PlayerMenuSecondView;
import com.vallevan.lib.LayoutIds;

public final class PlayerTextMenuItemSencondNormalBinding implements ViewBinding {
  @NonNull
  private final PlayerMenuSecondView rootView;

  @NonNull
  public final PlayerMenuSecondView playerMenuSecond;

  private PlayerTextMenuItemSencondNormalBinding(@NonNull PlayerMenuSecondView rootView,
      @NonNull PlayerMenuSecondView playerMenuSecond) {
    this.rootView = rootView;
    this.playerMenuSecond = playerMenuSecond;
  }

  @Override
  @NonNull
  public PlayerMenuSecondView getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerTextMenuItemSencondNormalBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup happens, so this cast is the only type check, and a root of any other class
    // fails here with ClassCastException.
    PlayerMenuSecondView playerMenuSecond = (PlayerMenuSecondView) rootView;

    return new PlayerTextMenuItemSencondNormalBinding((PlayerMenuSecondView) rootView, playerMenuSecond);
  }

  @NonNull
  public static PlayerTextMenuItemSencondNormalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerTextMenuItemSencondNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for its layout parameters, and attaching is done separately below,
    // so attachToParent true needs a non-null parent.
    View root = inflater.inflate(LayoutIds.player_text_menu_item_sencond_normal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
