/*
 * Binds one item row of a favorites dialog: two text views, a marker view, and the row's
 * FrameLayout root, which is exposed a second time as the field root. Inflation routes through
 * bind. bind looks up the three children in order and throws a NullPointerException naming the
 * first one missing, then casts the root last.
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

public final class YstlibDialogFavoriteDialogItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView authority;

  @NonNull
  public final TextView folderName;

  /**
   * Typed as plain View and never cast, so any view type under private_eye is accepted.
   */
  @NonNull
  public final View privateEye;

  /**
   * The same object as rootView, so getRoot() and this field are interchangeable.
   */
  @NonNull
  public final FrameLayout root;

  private YstlibDialogFavoriteDialogItemBinding(@NonNull FrameLayout rootView,
      @NonNull TextView authority, @NonNull TextView folderName, @NonNull View privateEye,
      @NonNull FrameLayout root) {
    this.rootView = rootView;
    this.authority = authority;
    this.folderName = folderName;
    this.privateEye = privateEye;
    this.root = root;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YstlibDialogFavoriteDialogItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YstlibDialogFavoriteDialogItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only. It is attached below, and only when asked, with a
    // non-null parent required for that.
    View root = inflater.inflate(LayoutIds.ystlib_dialog_favorite_dialog_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YstlibDialogFavoriteDialogItemBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    missingId: {
      id = LibViewIds.authority;
      TextView authority = (TextView) rootView.findViewById(id);
      if (authority == null) {
        break missingId;
      }

      id = LibViewIds.folder_name;
      TextView folderName = (TextView) rootView.findViewById(id);
      if (folderName == null) {
        break missingId;
      }

      // With no cast here, this step fails only when no view with this id exists.
      id = LibViewIds.private_eye;
      View privateEye = rootView.findViewById(id);
      if (privateEye == null) {
        break missingId;
      }

      // The root is cast only after all three lookups succeed, so a non-FrameLayout root throws a
      // ClassCastException here and never reaches the missing-view error.
      FrameLayout root = (FrameLayout) rootView;

      return new YstlibDialogFavoriteDialogItemBinding((FrameLayout) rootView, authority,
          folderName, privateEye, root);
    }
    // The message uses the id from the failed step. For example, a missing folder_name stops the
    // lookups before private_eye is read and names folder_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
