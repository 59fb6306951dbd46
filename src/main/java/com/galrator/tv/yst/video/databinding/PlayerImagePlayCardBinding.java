/*
 * Gives typed access to the views of an image play card whose root is a LinearLayout: a marker
 * image, a cover image, a Lottie animation, a badge, title and time text, and a second text with
 * its background. Both inflate methods end in bind, and callers can also call bind on a root they
 * already have. bind looks up all eight children and builds the instance only when every one is
 * present. The fields are final and set once in the private constructor, so a binding always
 * points at the tree it was built from.
 */
package com.galrator.tv.yst.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.galrator.tv.yst.video.LayoutIds;
import com.galrator.tv.yst.video.ViewIds;
import com.galrator.tv.yst.video.unite.ui.item.ItemBadgeView;
import com.galrator.tv.yst.widget.ScalableImageView;

public final class PlayerImagePlayCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ScalableImageView ivMarker;

  @NonNull
  public final TextView second;

  @NonNull
  public final View secondBg;

  @NonNull
  public final ItemBadgeView videoBv;

  @NonNull
  public final LottieAnimationView videoLav;

  @NonNull
  public final SimpleDraweeView videoSvCover;

  @NonNull
  public final TextView videoTvTime;

  @NonNull
  public final TextView videoTvTitle;

  private PlayerImagePlayCardBinding(@NonNull LinearLayout rootView,
      @NonNull ScalableImageView ivMarker, @NonNull TextView second, @NonNull View secondBg,
      @NonNull ItemBadgeView videoBv, @NonNull LottieAnimationView videoLav,
      @NonNull SimpleDraweeView videoSvCover, @NonNull TextView videoTvTime,
      @NonNull TextView videoTvTitle) {
    this.rootView = rootView;
    this.ivMarker = ivMarker;
    this.second = second;
    this.secondBg = secondBg;
    this.videoBv = videoBv;
    this.videoLav = videoLav;
    this.videoSvCover = videoSvCover;
    this.videoTvTime = videoTvTime;
    this.videoTvTitle = videoTvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerImagePlayCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerImagePlayCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // always false here and is done by addView below, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(LayoutIds.PLAYER_IMAGE_PLAY_CARD, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerImagePlayCardBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block with its id still in "id".
    int id;
    // Example: if ivMarker, second and secondBg are found but videoBv is not, the block is left
    // with id holding ViewIds.videoBv. The four later lookups are skipped, and the exception names
    // that resource.
    missingId: {
      id = ViewIds.ivMarker;
      ScalableImageView ivMarker = rootView.findViewById(id);
      if (ivMarker == null) {
        break missingId;
      }

      id = ViewIds.second;
      TextView second = rootView.findViewById(id);
      if (second == null) {
        break missingId;
      }

      id = ViewIds.secondBg;
      View secondBg = rootView.findViewById(id);
      if (secondBg == null) {
        break missingId;
      }

      id = ViewIds.videoBv;
      ItemBadgeView videoBv = rootView.findViewById(id);
      if (videoBv == null) {
        break missingId;
      }

      id = ViewIds.videoLav;
      LottieAnimationView videoLav = rootView.findViewById(id);
      if (videoLav == null) {
        break missingId;
      }

      id = ViewIds.videoSvCover;
      SimpleDraweeView videoSvCover = rootView.findViewById(id);
      if (videoSvCover == null) {
        break missingId;
      }

      id = ViewIds.videoTvTime;
      TextView videoTvTime = rootView.findViewById(id);
      if (videoTvTime == null) {
        break missingId;
      }

      id = ViewIds.videoTvTitle;
      TextView videoTvTitle = rootView.findViewById(id);
      if (videoTvTitle == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed. The cast assumes the layout's root is a
      // LinearLayout and throws ClassCastException otherwise.
      return new PlayerImagePlayCardBinding((LinearLayout) rootView, ivMarker, second, secondBg,
          videoBv, videoLav, videoSvCover, videoTvTime, videoTvTitle);
    }
    // getResourceName turns the numeric id back into its resource name, so the message says which
    // view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
