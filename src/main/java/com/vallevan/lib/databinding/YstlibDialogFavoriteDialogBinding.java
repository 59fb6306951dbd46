/*
 * Binds a dialog layout holding a RecyclerView and a right-side text view under a FrameLayout
 * root. The inflate overloads build the tree and pass it to bind. bind finds the two children by
 * id in order and throws a NullPointerException naming the first missing id, so the binding exists
 * only with both views present.
 */
package com.vallevan.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.vallevan.lib.LibViewIds;
import com.vallevan.lib.LayoutIds;

public final class YstlibDialogFavoriteDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView favoriteRecycler;

  @NonNull
  public final TextView textRight;

  private YstlibDialogFavoriteDialogBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView favoriteRecycler, @NonNull TextView textRight) {
    this.rootView = rootView;
    this.favoriteRecycler = favoriteRecycler;
    this.textRight = textRight;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YstlibDialogFavoriteDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YstlibDialogFavoriteDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching happens separately below, so root is the
    // layout's own top view.
    View root = inflater.inflate(LayoutIds.ystlib_dialog_favorite_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YstlibDialogFavoriteDialogBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    missingId: {
      id = LibViewIds.favorite_recycler;
      // The cast accepts RecyclerView or a subclass. A view of another type under this id throws a
      // ClassCastException rather than the named error.
      RecyclerView favoriteRecycler = (RecyclerView) rootView.findViewById(id);
      if (favoriteRecycler == null) {
        break missingId;
      }

      id = LibViewIds.text_right;
      TextView textRight = (TextView) rootView.findViewById(id);
      if (textRight == null) {
        break missingId;
      }

      // The root is cast only after both lookups have succeeded, so a non-FrameLayout root throws
      // a ClassCastException even when both children exist.
      return new YstlibDialogFavoriteDialogBinding((FrameLayout) rootView, favoriteRecycler,
          textRight);
    }
    // id holds the last assigned value. For example, if text_right is missing, the message names
    // text_right, since favorite_recycler was already found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
