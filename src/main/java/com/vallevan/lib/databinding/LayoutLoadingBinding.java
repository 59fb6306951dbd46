/*
 * Wraps a FrameLayout-rooted loading layout and holds direct references to its three required
 * TextViews, so callers need no repeated lookups. Either inflate overload builds the view tree and
 * passes it to bind, which finds each child by id and either returns a fully filled binding or
 * throws naming the first absent view.
 */
package com.vallevan.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.vallevan.lib.LibViewIds;
import com.vallevan.lib.LayoutIds;

public final class LayoutLoadingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView loading;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView tvLoading;

  private LayoutLoadingBinding(@NonNull FrameLayout rootView, @NonNull TextView loading,
      @NonNull TextView subTitle, @NonNull TextView tvLoading) {
    this.rootView = rootView;
    this.loading = loading;
    this.subTitle = subTitle;
    this.tvLoading = tvLoading;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can produce layout params for the root. Attaching
    // happens in the next step, so a true flag needs a non-null parent.
    View root = inflater.inflate(LayoutIds.layoutLoading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLoadingBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Checks run in the order loading, subTitle, tvLoading, so if both subTitle and tvLoading are
    // absent the error names subTitle.
    missingId: {
      id = LibViewIds.loading;
      TextView loading = rootView.findViewById(id);
      if (loading == null) {
        break missingId;
      }

      id = LibViewIds.subTitle;
      TextView subTitle = rootView.findViewById(id);
      if (subTitle == null) {
        break missingId;
      }

      id = LibViewIds.tvLoading;
      TextView tvLoading = rootView.findViewById(id);
      if (tvLoading == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout, even after all three
      // children were found.
      return new LayoutLoadingBinding((FrameLayout) rootView, loading, subTitle, tvLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
