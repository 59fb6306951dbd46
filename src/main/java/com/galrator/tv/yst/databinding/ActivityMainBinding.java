/*
 * Wraps R.layout.activity_main, a FrameLayout root with two FrameLayout descendants,
 * controller_view and fl_splash. Both inflate overloads inflate the layout without attaching it
 * and then call bind. bind returns a binding only if both ids resolve; otherwise it throws a
 * NullPointerException carrying the resource name of the one not found.
 */
package com.galrator.tv.yst.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galrator.tv.yst.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout controllerView;

  @NonNull
  public final FrameLayout flSplash;

  private ActivityMainBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout controllerView,
      @NonNull FrameLayout flSplash) {
    this.rootView = rootView;
    this.controllerView = controllerView;
    this.flSplash = flSplash;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout root rather than parent, while
    // parent still supplies LayoutParams.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.controller_view;
      FrameLayout controllerView = (FrameLayout) rootView.findViewById(id);
      if (controllerView == null) {
        break missingId;
      }

      id = R.id.fl_splash;
      FrameLayout flSplash = (FrameLayout) rootView.findViewById(id);
      if (flSplash == null) {
        break missingId;
      }

      // Both lookups passed; the root must be a FrameLayout for this cast to succeed.
      return new ActivityMainBinding((FrameLayout) rootView, controllerView, flSplash);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
