/*
 * Binds a menu variant of the favorites dialog whose root is a LinearLayout. Besides the
 * RecyclerView and right-side text, it holds a plain view under outer_stub_view. Both inflate
 * overloads funnel into bind. bind resolves the three children in order and throws a
 * NullPointerException naming the first absent one, so a binding always carries all of them.
 */
package com.vallevan.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.vallevan.lib.LibViewIds;
import com.vallevan.lib.LayoutIds;

public final class YstlibDialogMenuFavoriteDialogBinding implements ViewBinding {
  /**
   * Unlike the FrameLayout roots of the other bindings, getRoot here returns a LinearLayout, so
   * bind rejects any other root type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView favoriteRecycler;

  /**
   * Typed as plain View and never cast, so any view type under outer_stub_view passes.
   */
  @NonNull
  public final View outerStubView;

  @NonNull
  public final TextView textRight;

  private YstlibDialogMenuFavoriteDialogBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView favoriteRecycler, @NonNull View outerStubView,
      @NonNull TextView textRight) {
    this.rootView = rootView;
    this.favoriteRecycler = favoriteRecycler;
    this.outerStubView = outerStubView;
    this.textRight = textRight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YstlibDialogMenuFavoriteDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YstlibDialogMenuFavoriteDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching is done separately, and only when asked,
    // so root is the layout's top view.
    View root = inflater.inflate(LayoutIds.ystlib_dialog_menu_favorite_dialog, parent, false);
    // A true flag with a null parent fails at addView with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YstlibDialogMenuFavoriteDialogBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    missingId: {
      id = LibViewIds.favorite_recycler;
      RecyclerView favoriteRecycler = (RecyclerView) rootView.findViewById(id);
      if (favoriteRecycler == null) {
        break missingId;
      }

      id = LibViewIds.outer_stub_view;
      // With no cast here, this step fails only when the id is absent from the tree.
      View outerStubView = rootView.findViewById(id);
      if (outerStubView == null) {
        break missingId;
      }

      id = LibViewIds.text_right;
      TextView textRight = (TextView) rootView.findViewById(id);
      if (textRight == null) {
        break missingId;
      }

      // The root is cast only after all three lookups have succeeded. A root that is not a
      // LinearLayout throws a ClassCastException here.
      return new YstlibDialogMenuFavoriteDialogBinding((LinearLayout) rootView, favoriteRecycler,
          outerStubView, textRight);
    }
    // id is the value from the failed lookup. For example, with outer_stub_view missing, the
    // message names it, and text_right is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
