/*
 * Binds a menu item layout attached directly into a parent the caller supplies. The layout holds a
 * Lottie playing animation, a LinearLayout, a MenuBadgeView and a text view. inflate adds the
 * layout's views to the parent and then calls bind on the parent, so getRoot returns that parent.
 * bind resolves the four children in field order and builds the binding only when all are found;
 * otherwise it throws with the name of the first absent id.
 */
package com.galrator.tv.yst.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.galrator.tv.yst.video.LayoutIds;
import com.galrator.tv.yst.video.ViewIds;
import com.galrator.tv.yst.widget.MenuBadgeView;

public final class PlayerMenuSecondPgcV2Binding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LottieAnimationView animationPlaying;

  @NonNull
  public final LinearLayout epgLinearlayout;

  @NonNull
  public final MenuBadgeView playBadge;

  @NonNull
  public final TextView text;

  private PlayerMenuSecondPgcV2Binding(@NonNull View rootView,
      @NonNull LottieAnimationView animationPlaying, @NonNull LinearLayout epgLinearlayout,
      @NonNull MenuBadgeView playBadge, @NonNull TextView text) {
    this.rootView = rootView;
    this.animationPlaying = animationPlaying;
    this.epgLinearlayout = epgLinearlayout;
    this.playBadge = playBadge;
    this.text = text;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerMenuSecondPgcV2Binding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with a named exception instead of letting the inflater or bind hit a null parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(LayoutIds.PLAYER_MENU_SECOND_PGC_V2, parent);
    // Binding against parent rather than an inflated root means parent must be the container the
    // views were just added to.
    return bind(parent);
  }

  @NonNull
  public static PlayerMenuSecondPgcV2Binding bind(@NonNull View rootView) {
    // On the first missing view, leave the block with its id still in "id".
    int id;
    missingId: {
      id = ViewIds.animationPlaying;
      LottieAnimationView animationPlaying = rootView.findViewById(id);
      if (animationPlaying == null) {
        break missingId;
      }

      // Example: if animationPlaying is found but epgLinearlayout is not, id still holds
      // ViewIds.epgLinearlayout. playBadge and text are never looked up, and the message names the
      // epgLinearlayout resource.
      id = ViewIds.epgLinearlayout;
      LinearLayout epgLinearlayout = rootView.findViewById(id);
      if (epgLinearlayout == null) {
        break missingId;
      }

      id = ViewIds.playBadge;
      // Resolved as MenuBadgeView, unlike the BadgeView in the other menu bindings. A view with
      // this id that is not a MenuBadgeView fails here with ClassCastException.
      MenuBadgeView playBadge = rootView.findViewById(id);
      if (playBadge == null) {
        break missingId;
      }

      id = ViewIds.text;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      return new PlayerMenuSecondPgcV2Binding(rootView, animationPlaying, epgLinearlayout,
          playBadge, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
