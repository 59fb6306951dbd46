/*
 * Binds the V2 highlights menu item layout: a FrameLayout root with two Lottie animation views, a
 * scalable image, a badge view and a title. Inflation always goes through bind, which looks the
 * five children up in a fixed order. The binding is built only when all five are found. Callers
 * then reach the children through the public final fields, and getRoot gives the FrameLayout
 * itself.
 */
package com.galrator.tv.yst.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.galrator.tv.yst.video.LayoutIds;
import com.galrator.tv.yst.video.ViewIds;
import com.galrator.tv.yst.widget.MenuBadgeView;
import com.galrator.tv.yst.widget.ScalableImageView;

public final class LayoutImageTextHightlightsMenuV2Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LottieAnimationView animationPlaying;

  @NonNull
  public final LottieAnimationView animationPlayingFocus;

  @NonNull
  public final ScalableImageView image;

  @NonNull
  public final MenuBadgeView menuBadge;

  @NonNull
  public final TextView title;

  private LayoutImageTextHightlightsMenuV2Binding(@NonNull FrameLayout rootView,
      @NonNull LottieAnimationView animationPlaying,
      @NonNull LottieAnimationView animationPlayingFocus, @NonNull ScalableImageView image,
      @NonNull MenuBadgeView menuBadge, @NonNull TextView title) {
    this.rootView = rootView;
    this.animationPlaying = animationPlaying;
    this.animationPlayingFocus = animationPlayingFocus;
    this.image = image;
    this.menuBadge = menuBadge;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * The one-argument form inflates with no parent, so the root gets no layout params from a parent
   * and is not attached anywhere.
   */
  @NonNull
  public static LayoutImageTextHightlightsMenuV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutImageTextHightlightsMenuV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent gives layout params only. Attaching happens below when attachToParent is true, so a
    // null parent with attachToParent true throws from addView.
    View root = inflater.inflate(LayoutIds.layout_image_text_hightlights_menu_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutImageTextHightlightsMenuV2Binding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
    int id;
    // Because id is overwritten just before each lookup, the error names the first child missing
    // in lookup order. With the image absent, both animation views pass and id is set to image.
    // The break then reports that id even if menu_badge and title are missing too.
    missingId: {
      id = ViewIds.animation_playing;
      LottieAnimationView animationPlaying = rootView.findViewById(id);
      if (animationPlaying == null) {
        break missingId;
      }

      id = ViewIds.animation_playing_focus;
      LottieAnimationView animationPlayingFocus = rootView.findViewById(id);
      if (animationPlayingFocus == null) {
        break missingId;
      }

      id = ViewIds.image;
      ScalableImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = ViewIds.menu_badge;
      MenuBadgeView menuBadge = rootView.findViewById(id);
      if (menuBadge == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Only reached after five non-null lookups. The FrameLayout cast is the last check that can
      // fail.
      return new LayoutImageTextHightlightsMenuV2Binding((FrameLayout) rootView, animationPlaying,
          animationPlayingFocus, image, menuBadge, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
