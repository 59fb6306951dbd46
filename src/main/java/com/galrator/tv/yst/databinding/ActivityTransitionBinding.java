/*
 * Wraps the inflated activity_transition layout in a typed holder. inflate() builds the view tree
 * and hands its root to bind(). bind() casts the root and finds the splash image, then returns the
 * holder, or throws when that image is absent.
 */
package com.galrator.tv.yst.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galrator.tv.yst.R;

/**
 * Binds R.layout.activity_transition. flTransition and rootView are the same root FrameLayout, not
 * two separate views.
 */
public final class ActivityTransitionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flTransition;

  @NonNull
  public final ImageView splash;

  private ActivityTransitionBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flTransition,
      @NonNull ImageView splash) {
    this.rootView = rootView;
    this.flTransition = flTransition;
    this.splash = splash;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTransitionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTransitionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater take layout parameters from parent
    // without attaching the view. The attach is done by addView instead, so attachToParent true
    // with a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.activity_transition, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTransitionBinding bind(@NonNull View rootView) {
    FrameLayout flTransition = (FrameLayout) rootView;

    int id;
    missingId: {
      // id is set inside the call so that, if splash is missing, the code after the labeled block
      // can name it in the exception.
      ImageView splash = rootView.findViewById(id = R.id.splash);
      if (splash == null) {
        break missingId;
      }

      return new ActivityTransitionBinding((FrameLayout) rootView, flTransition, splash);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
