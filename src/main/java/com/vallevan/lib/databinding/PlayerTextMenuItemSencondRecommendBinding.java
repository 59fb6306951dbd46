/*
 * Binds a layout whose FrameLayout root holds one required PlayerMenuSecondViewRecommend child,
 * found by ID. The inflate methods create the view from LayoutIds and pass it to bind, which
 * either returns a binding whose field is set or throws.
 */
package com.vallevan.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galrator.tv.yst.player.feature.menu.PlayerMenuSecondViewRecommend;
import com.vallevan.lib.LayoutIds;
import com.vallevan.lib.LibViewIds;

public final class PlayerTextMenuItemSencondRecommendBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PlayerMenuSecondViewRecommend playerMenuSecondRecommend;

  private PlayerTextMenuItemSencondRecommendBinding(@NonNull FrameLayout rootView,
      @NonNull PlayerMenuSecondViewRecommend playerMenuSecondRecommend) {
    this.rootView = rootView;
    this.playerMenuSecondRecommend = playerMenuSecondRecommend;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerTextMenuItemSencondRecommendBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // A break from this labeled block skips the return and lands on the error path below, with id
    // still holding the ID that was not found.
    missingId: {
      id = LibViewIds.player_menu_second_recommend;
      PlayerMenuSecondViewRecommend playerMenuSecondRecommend =
          (PlayerMenuSecondViewRecommend) rootView.findViewById(id);
      if (playerMenuSecondRecommend == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after the child is found, so a root of another class
      // throws ClassCastException here instead of the missing-view error.
      return new PlayerTextMenuItemSencondRecommendBinding((FrameLayout) rootView, playerMenuSecondRecommend);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static PlayerTextMenuItemSencondRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerTextMenuItemSencondRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters during inflation, and a null parent with
    // attachToParent true throws at addView.
    View root = inflater.inflate(LayoutIds.player_text_menu_item_sencond_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
