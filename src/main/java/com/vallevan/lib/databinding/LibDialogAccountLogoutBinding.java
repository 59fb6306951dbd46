/*
 * Binds a ConstraintLayout-rooted dialog layout and gives typed access to its seventeen named
 * parts: three ConstraintLayout containers, six TextViews, five LinearLayouts, an ImageView, a
 * plain View and the root itself. Either inflate overload creates the tree and calls bind. bind
 * looks up each child id in turn, and for dialogLogoutRoot it reuses the cast root instead of
 * searching. On success every field is non-null; the first id not found stops the search and
 * produces a NullPointerException naming it.
 */
package com.vallevan.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.vallevan.lib.LibViewIds;
import com.vallevan.lib.LayoutIds;

public final class LibDialogAccountLogoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout btnLogoutCancelLayout;

  @NonNull
  public final ConstraintLayout btnLogoutSureLayout;

  @NonNull
  public final ConstraintLayout btnQuickLoginLayout;

  @NonNull
  public final ImageView dialogLogoutBg;

  @NonNull
  public final LinearLayout dialogLogoutIconsAndTextLayout;

  /**
   * The same object as rootView and getRoot(). bind assigns it from the cast root rather than a
   * lookup, so no child id is searched for it.
   */
  @NonNull
  public final ConstraintLayout dialogLogoutRoot;

  @NonNull
  public final TextView dialogLogoutSubtitle;

  @NonNull
  public final TextView dialogLogoutTitle;

  @NonNull
  public final LinearLayout iconTextLayout1;

  @NonNull
  public final LinearLayout iconTextLayout2;

  @NonNull
  public final LinearLayout iconTextLayout3;

  @NonNull
  public final LinearLayout iconTextLayout4;

  /**
   * Typed as plain View, so only base View methods are available without a cast.
   */
  @NonNull
  public final View logoutDivider;

  @NonNull
  public final TextView tvLogoutCancelText;

  @NonNull
  public final TextView tvLogoutSureText;

  @NonNull
  public final TextView tvQuickLogin;

  @NonNull
  public final TextView tvSaveAccountText;

  /**
   * Reached only from bind after every lookup has succeeded, so the constructor never receives
   * null.
   */
  private LibDialogAccountLogoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout btnLogoutCancelLayout,
      @NonNull ConstraintLayout btnLogoutSureLayout,
      @NonNull ConstraintLayout btnQuickLoginLayout, @NonNull ImageView dialogLogoutBg,
      @NonNull LinearLayout dialogLogoutIconsAndTextLayout,
      @NonNull ConstraintLayout dialogLogoutRoot, @NonNull TextView dialogLogoutSubtitle,
      @NonNull TextView dialogLogoutTitle, @NonNull LinearLayout iconTextLayout1,
      @NonNull LinearLayout iconTextLayout2, @NonNull LinearLayout iconTextLayout3,
      @NonNull LinearLayout iconTextLayout4, @NonNull View logoutDivider,
      @NonNull TextView tvLogoutCancelText, @NonNull TextView tvLogoutSureText,
      @NonNull TextView tvQuickLogin, @NonNull TextView tvSaveAccountText) {
    this.rootView = rootView;
    this.btnLogoutCancelLayout = btnLogoutCancelLayout;
    this.btnLogoutSureLayout = btnLogoutSureLayout;
    this.btnQuickLoginLayout = btnQuickLoginLayout;
    this.dialogLogoutBg = dialogLogoutBg;
    this.dialogLogoutIconsAndTextLayout = dialogLogoutIconsAndTextLayout;
    this.dialogLogoutRoot = dialogLogoutRoot;
    this.dialogLogoutSubtitle = dialogLogoutSubtitle;
    this.dialogLogoutTitle = dialogLogoutTitle;
    this.iconTextLayout1 = iconTextLayout1;
    this.iconTextLayout2 = iconTextLayout2;
    this.iconTextLayout3 = iconTextLayout3;
    this.iconTextLayout4 = iconTextLayout4;
    this.logoutDivider = logoutDivider;
    this.tvLogoutCancelText = tvLogoutCancelText;
    this.tvLogoutSureText = tvLogoutSureText;
    this.tvQuickLogin = tvQuickLogin;
    this.tvSaveAccountText = tvSaveAccountText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LibDialogAccountLogoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout params are not generated, so a container that adds it
    // later supplies its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LibDialogAccountLogoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the root get layout params from the parent while inflate
    // still returns the dialog's own root for bind to cast.
    View root = inflater.inflate(LayoutIds.libDialogAccountLogout, parent, false);
    if (attachToParent) {
      // Needs a non-null parent; a true flag with a null parent fails here with
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LibDialogAccountLogoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Sixteen ids are searched in turn. Any failure breaks out with id holding that child's id,
    // and later ids are not checked.
    missingId: {
      id = LibViewIds.btnLogoutCancelLayout;
      ConstraintLayout btnLogoutCancelLayout = rootView.findViewById(id);
      if (btnLogoutCancelLayout == null) {
        break missingId;
      }

      id = LibViewIds.btnLogoutSureLayout;
      ConstraintLayout btnLogoutSureLayout = rootView.findViewById(id);
      if (btnLogoutSureLayout == null) {
        break missingId;
      }

      id = LibViewIds.btnQuickLoginLayout;
      ConstraintLayout btnQuickLoginLayout = rootView.findViewById(id);
      if (btnQuickLoginLayout == null) {
        break missingId;
      }

      id = LibViewIds.dialogLogoutBg;
      ImageView dialogLogoutBg = rootView.findViewById(id);
      if (dialogLogoutBg == null) {
        break missingId;
      }

      // findViewById searches the whole subtree, so these views may sit at any depth under the
      // root, not only as direct children.
      id = LibViewIds.dialogLogoutIconsAndTextLayout;
      LinearLayout dialogLogoutIconsAndTextLayout = rootView.findViewById(id);
      if (dialogLogoutIconsAndTextLayout == null) {
        break missingId;
      }

      // No id lookup happens here; the root itself becomes dialogLogoutRoot. The cast throws
      // ClassCastException if the root is another type. id keeps its previous value, but every
      // later break follows a fresh assignment.
      ConstraintLayout dialogLogoutRoot = (ConstraintLayout) rootView;

      id = LibViewIds.dialogLogoutSubtitle;
      TextView dialogLogoutSubtitle = rootView.findViewById(id);
      if (dialogLogoutSubtitle == null) {
        break missingId;
      }

      id = LibViewIds.dialogLogoutTitle;
      TextView dialogLogoutTitle = rootView.findViewById(id);
      if (dialogLogoutTitle == null) {
        break missingId;
      }

      // Checked from 1 to 4. For example, with iconTextLayout2 and iconTextLayout4 both absent,
      // the message names iconTextLayout2.
      id = LibViewIds.iconTextLayout1;
      LinearLayout iconTextLayout1 = rootView.findViewById(id);
      if (iconTextLayout1 == null) {
        break missingId;
      }

      id = LibViewIds.iconTextLayout2;
      LinearLayout iconTextLayout2 = rootView.findViewById(id);
      if (iconTextLayout2 == null) {
        break missingId;
      }

      id = LibViewIds.iconTextLayout3;
      LinearLayout iconTextLayout3 = rootView.findViewById(id);
      if (iconTextLayout3 == null) {
        break missingId;
      }

      id = LibViewIds.iconTextLayout4;
      LinearLayout iconTextLayout4 = rootView.findViewById(id);
      if (iconTextLayout4 == null) {
        break missingId;
      }

      id = LibViewIds.logoutDivider;
      View logoutDivider = rootView.findViewById(id);
      if (logoutDivider == null) {
        break missingId;
      }

      id = LibViewIds.tvLogoutCancelText;
      TextView tvLogoutCancelText = rootView.findViewById(id);
      if (tvLogoutCancelText == null) {
        break missingId;
      }

      id = LibViewIds.tvLogoutSureText;
      TextView tvLogoutSureText = rootView.findViewById(id);
      if (tvLogoutSureText == null) {
        break missingId;
      }

      id = LibViewIds.tvQuickLogin;
      TextView tvQuickLogin = rootView.findViewById(id);
      if (tvQuickLogin == null) {
        break missingId;
      }

      id = LibViewIds.tvSaveAccountText;
      TextView tvSaveAccountText = rootView.findViewById(id);
      if (tvSaveAccountText == null) {
        break missingId;
      }

      // The root is cast a second time here. Both casts see the same object, so dialogLogoutRoot
      // and rootView end up identical.
      return new LibDialogAccountLogoutBinding((ConstraintLayout) rootView, btnLogoutCancelLayout,
          btnLogoutSureLayout, btnQuickLoginLayout, dialogLogoutBg, dialogLogoutIconsAndTextLayout,
          dialogLogoutRoot, dialogLogoutSubtitle, dialogLogoutTitle, iconTextLayout1,
          iconTextLayout2, iconTextLayout3, iconTextLayout4, logoutDivider, tvLogoutCancelText,
          tvLogoutSureText, tvQuickLogin, tvSaveAccountText);
    }
    // Reached only through a break, so id belongs to the failing child. getResourceName gives its
    // package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
