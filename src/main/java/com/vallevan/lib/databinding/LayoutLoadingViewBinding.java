/*
 * Binds a LinearLayout-rooted layout that holds two ImageViews, a ViewStub, a nested LinearLayout
 * and a TvTextView. The inflate overloads build the tree and hand it to bind, which looks up five
 * children by id and casts the root itself for the sixth reference. A binding is returned only
 * when every lookup succeeds; otherwise a NullPointerException names the first missing id.
 */
package com.vallevan.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galrator.tv.yst.widget.TvTextView;
import com.vallevan.lib.LibViewIds;
import com.vallevan.lib.LayoutIds;

public final class LayoutLoadingViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView error;

  /**
   * Same object as the root, because bind assigns the cast root here, so getRoot() and
   * imageContent are interchangeable.
   */
  @NonNull
  public final LinearLayout imageContent;

  /**
   * Holds the stub itself. Once inflated, the stub is removed from the hierarchy, so the inflated
   * view comes from the stub's inflate() result, not from this field.
   */
  @NonNull
  public final ViewStub loading;

  @NonNull
  public final ImageView nothing;

  @NonNull
  public final LinearLayout okView;

  @NonNull
  public final TvTextView text;

  private LayoutLoadingViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView error,
      @NonNull LinearLayout imageContent, @NonNull ViewStub loading, @NonNull ImageView nothing,
      @NonNull LinearLayout okView, @NonNull TvTextView text) {
    this.rootView = rootView;
    this.error = error;
    this.imageContent = imageContent;
    this.loading = loading;
    this.nothing = nothing;
    this.okView = okView;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLoadingViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLoadingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and uses the parent only for layout params. Attaching is done by
    // hand below and needs a non-null parent.
    View root = inflater.inflate(LayoutIds.layoutLoadingView, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLoadingViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = LibViewIds.error;
      ImageView error = rootView.findViewById(id);
      if (error == null) {
        break missingId;
      }

      // No lookup here: the root is cast directly, which throws ClassCastException if it is not a
      // LinearLayout.
      LinearLayout imageContent = (LinearLayout) rootView;

      id = LibViewIds.loading;
      ViewStub loading = rootView.findViewById(id);
      if (loading == null) {
        break missingId;
      }

      id = LibViewIds.nothing;
      ImageView nothing = rootView.findViewById(id);
      if (nothing == null) {
        break missingId;
      }

      id = LibViewIds.okView;
      LinearLayout okView = rootView.findViewById(id);
      if (okView == null) {
        break missingId;
      }

      id = LibViewIds.text;
      TvTextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      return new LayoutLoadingViewBinding((LinearLayout) rootView, error, imageContent, loading,
          nothing, okView, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
