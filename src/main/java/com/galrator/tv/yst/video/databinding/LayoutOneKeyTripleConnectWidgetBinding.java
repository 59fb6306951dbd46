/*
 * Gives typed access to a FrameLayout-rooted widget that holds a Lottie animation, a bubble image
 * and a guide LinearLayout. Both inflate overloads lead into bind, which looks up the three
 * children by ID under the root and fails fast if any is absent, so a constructed binding always
 * carries three non-null views. Callers choose between the form with no parent and the parent
 * form, which can also attach the root.
 */
package com.galrator.tv.yst.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.galrator.tv.yst.video.LayoutIds;
import com.galrator.tv.yst.video.ViewIds;

public final class LayoutOneKeyTripleConnectWidgetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LottieAnimationView tripleConnectAnimation;

  @NonNull
  public final ImageView tripleConnectBubbleIv;

  @NonNull
  public final LinearLayout tripleConnectGuide;

  private LayoutOneKeyTripleConnectWidgetBinding(@NonNull FrameLayout rootView,
      @NonNull LottieAnimationView tripleConnectAnimation,
      @NonNull ImageView tripleConnectBubbleIv, @NonNull LinearLayout tripleConnectGuide) {
    this.rootView = rootView;
    this.tripleConnectAnimation = tripleConnectAnimation;
    this.tripleConnectBubbleIv = tripleConnectBubbleIv;
    this.tripleConnectGuide = tripleConnectGuide;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOneKeyTripleConnectWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOneKeyTripleConnectWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the root afterwards means the returned root is
    // the inflated FrameLayout, not the parent, whatever attachToParent is.
    View root = inflater.inflate(LayoutIds.layout_one_key_triple_connect_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutOneKeyTripleConnectWidgetBinding bind(@NonNull View rootView) {
    // id always holds the ID of the lookup in progress, so when a break leaves the labeled block
    // it names the view that was not found. For example, if the bubble image is absent, id is
    // still triple_connect_bubble_iv when the exception is built.
    int id;
    missingId: {
      id = ViewIds.triple_connect_animation;
      LottieAnimationView tripleConnectAnimation = rootView.findViewById(id);
      if (tripleConnectAnimation == null) {
        break missingId;
      }

      id = ViewIds.triple_connect_bubble_iv;
      ImageView tripleConnectBubbleIv = rootView.findViewById(id);
      if (tripleConnectBubbleIv == null) {
        break missingId;
      }

      id = ViewIds.triple_connect_guide;
      LinearLayout tripleConnectGuide = rootView.findViewById(id);
      if (tripleConnectGuide == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a FrameLayout.
      return new LayoutOneKeyTripleConnectWidgetBinding((FrameLayout) rootView,
          tripleConnectAnimation, tripleConnectBubbleIv, tripleConnectGuide);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
