/*
 * Binds a RelativeLayout-rooted layout holding twelve plain View children, each required, and
 * exposes them as public fields alongside the root. The inflate overloads create the tree and
 * delegate to bind, which finds the twelve ids one after another in a fixed order. bind builds the
 * binding only after all twelve are present. The first missing id ends the search and becomes a
 * NullPointerException carrying its resource name, so the object is never built partially.
 */
package com.vallevan.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.vallevan.lib.LibViewIds;
import com.vallevan.lib.LayoutIds;

public final class LibBreathingLoadingViewLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as plain View, so any subclass-specific API needs a cast by the caller.
   */
  @NonNull
  public final View libBreathingLoadingView11;

  @NonNull
  public final View libBreathingLoadingView12;

  @NonNull
  public final View libBreathingLoadingView21;

  @NonNull
  public final View libBreathingLoadingView22;

  @NonNull
  public final View libBreathingLoadingView31;

  @NonNull
  public final View libBreathingLoadingView32;

  @NonNull
  public final View libBreathingLoadingView41;

  @NonNull
  public final View libBreathingLoadingView42;

  @NonNull
  public final View libBreathingLoadingView51;

  @NonNull
  public final View libBreathingLoadingView52;

  @NonNull
  public final View libBreathingLoadingView61;

  @NonNull
  public final View libBreathingLoadingView62;

  /**
   * Private, so instances come only from bind, which ensures all twelve arguments are non-null.
   */
  private LibBreathingLoadingViewLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull View libBreathingLoadingView11, @NonNull View libBreathingLoadingView12,
      @NonNull View libBreathingLoadingView21, @NonNull View libBreathingLoadingView22,
      @NonNull View libBreathingLoadingView31, @NonNull View libBreathingLoadingView32,
      @NonNull View libBreathingLoadingView41, @NonNull View libBreathingLoadingView42,
      @NonNull View libBreathingLoadingView51, @NonNull View libBreathingLoadingView52,
      @NonNull View libBreathingLoadingView61, @NonNull View libBreathingLoadingView62) {
    this.rootView = rootView;
    this.libBreathingLoadingView11 = libBreathingLoadingView11;
    this.libBreathingLoadingView12 = libBreathingLoadingView12;
    this.libBreathingLoadingView21 = libBreathingLoadingView21;
    this.libBreathingLoadingView22 = libBreathingLoadingView22;
    this.libBreathingLoadingView31 = libBreathingLoadingView31;
    this.libBreathingLoadingView32 = libBreathingLoadingView32;
    this.libBreathingLoadingView41 = libBreathingLoadingView41;
    this.libBreathingLoadingView42 = libBreathingLoadingView42;
    this.libBreathingLoadingView51 = libBreathingLoadingView51;
    this.libBreathingLoadingView52 = libBreathingLoadingView52;
    this.libBreathingLoadingView61 = libBreathingLoadingView61;
    this.libBreathingLoadingView62 = libBreathingLoadingView62;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LibBreathingLoadingViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params from XML are not generated, so whoever adds the
    // root later supplies its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LibBreathingLoadingViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the layout's own root. With true, the inflater would
    // return the parent, and bind would search and cast the wrong view.
    View root = inflater.inflate(LayoutIds.libBreathingLoadingViewLayout, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LibBreathingLoadingViewLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The labeled block lets each failed lookup jump straight to the error code, with id still
    // holding the failing value.
    missingId: {
      // Lookups follow the constructor's argument order, from libBreathingLoadingView11 to
      // libBreathingLoadingView62. For example, if libBreathingLoadingView31 and
      // libBreathingLoadingView52 are both absent, the message names libBreathingLoadingView31.
      id = LibViewIds.libBreathingLoadingView11;
      View libBreathingLoadingView11 = rootView.findViewById(id);
      if (libBreathingLoadingView11 == null) {
        break missingId;
      }

      id = LibViewIds.libBreathingLoadingView12;
      View libBreathingLoadingView12 = rootView.findViewById(id);
      if (libBreathingLoadingView12 == null) {
        break missingId;
      }

      id = LibViewIds.libBreathingLoadingView21;
      View libBreathingLoadingView21 = rootView.findViewById(id);
      if (libBreathingLoadingView21 == null) {
        break missingId;
      }

      id = LibViewIds.libBreathingLoadingView22;
      View libBreathingLoadingView22 = rootView.findViewById(id);
      if (libBreathingLoadingView22 == null) {
        break missingId;
      }

      id = LibViewIds.libBreathingLoadingView31;
      View libBreathingLoadingView31 = rootView.findViewById(id);
      if (libBreathingLoadingView31 == null) {
        break missingId;
      }

      id = LibViewIds.libBreathingLoadingView32;
      View libBreathingLoadingView32 = rootView.findViewById(id);
      if (libBreathingLoadingView32 == null) {
        break missingId;
      }

      id = LibViewIds.libBreathingLoadingView41;
      View libBreathingLoadingView41 = rootView.findViewById(id);
      if (libBreathingLoadingView41 == null) {
        break missingId;
      }

      id = LibViewIds.libBreathingLoadingView42;
      View libBreathingLoadingView42 = rootView.findViewById(id);
      if (libBreathingLoadingView42 == null) {
        break missingId;
      }

      id = LibViewIds.libBreathingLoadingView51;
      View libBreathingLoadingView51 = rootView.findViewById(id);
      if (libBreathingLoadingView51 == null) {
        break missingId;
      }

      id = LibViewIds.libBreathingLoadingView52;
      View libBreathingLoadingView52 = rootView.findViewById(id);
      if (libBreathingLoadingView52 == null) {
        break missingId;
      }

      id = LibViewIds.libBreathingLoadingView61;
      View libBreathingLoadingView61 = rootView.findViewById(id);
      if (libBreathingLoadingView61 == null) {
        break missingId;
      }

      id = LibViewIds.libBreathingLoadingView62;
      View libBreathingLoadingView62 = rootView.findViewById(id);
      if (libBreathingLoadingView62 == null) {
        break missingId;
      }

      // All twelve references are non-null here. The cast throws ClassCastException if the root is
      // not a RelativeLayout.
      return new LibBreathingLoadingViewLayoutBinding((RelativeLayout) rootView,
          libBreathingLoadingView11, libBreathingLoadingView12, libBreathingLoadingView21,
          libBreathingLoadingView22, libBreathingLoadingView31, libBreathingLoadingView32,
          libBreathingLoadingView41, libBreathingLoadingView42, libBreathingLoadingView51,
          libBreathingLoadingView52, libBreathingLoadingView61, libBreathingLoadingView62);
    }
    // getResourceName turns the numeric id into its package:type/entry form, giving a readable
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
