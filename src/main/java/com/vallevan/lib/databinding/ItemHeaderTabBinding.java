/*
 * Binds the item_header_tab layout. Its ConstraintLayout root is also exposed as clTabItem,
 * alongside an inner ConstraintLayout bgTabTitle, a tab title text and two plain View fields.
 * inflate builds the tree and delegates to bind, which looks up the children in order and throws,
 * naming the first missing id. bind takes the cast root between its first and second lookups.
 */
package com.vallevan.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.vallevan.lib.LayoutIds;
import com.vallevan.lib.LibViewIds;

public final class ItemHeaderTabBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bgTabTitle;

  /**
   * This is the same object as rootView; bind takes it by casting the root, not by id.
   */
  @NonNull
  public final ConstraintLayout clTabItem;

  @NonNull
  public final TextView tabTitle;

  /**
   * It is typed as plain View, so a view of any class with this id is accepted.
   */
  @NonNull
  public final View viewHeaderTabItemLineSelected;

  @NonNull
  public final View viewVerticalLine;

  private ItemHeaderTabBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bgTabTitle, @NonNull ConstraintLayout clTabItem,
      @NonNull TextView tabTitle, @NonNull View viewHeaderTabItemLineSelected,
      @NonNull View viewVerticalLine) {
    this.rootView = rootView;
    this.bgTabTitle = bgTabTitle;
    this.clTabItem = clTabItem;
    this.tabTitle = tabTitle;
    this.viewHeaderTabItemLineSelected = viewHeaderTabItemLineSelected;
    this.viewVerticalLine = viewVerticalLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHeaderTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHeaderTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout parameters here; the addView below attaches the view, and
    // it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutIds.item_header_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHeaderTabBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = LibViewIds.bg_tab_title;
      ConstraintLayout bgTabTitle = rootView.findViewById(id);
      if (bgTabTitle == null) {
        break missingId;
      }

      // The root's type is checked here, after bg_tab_title and before tab_title. A wrong root
      // type therefore throws ClassCastException only once bg_tab_title has been found.
      ConstraintLayout clTabItem = (ConstraintLayout) rootView;

      id = LibViewIds.tab_title;
      TextView tabTitle = rootView.findViewById(id);
      if (tabTitle == null) {
        break missingId;
      }

      id = LibViewIds.view_header_tab_item_line_selected;
      View viewHeaderTabItemLineSelected = rootView.findViewById(id);
      if (viewHeaderTabItemLineSelected == null) {
        break missingId;
      }

      id = LibViewIds.view_vertical_line;
      View viewVerticalLine = rootView.findViewById(id);
      if (viewVerticalLine == null) {
        break missingId;
      }

      return new ItemHeaderTabBinding((ConstraintLayout) rootView, bgTabTitle, clTabItem, tabTitle,
          viewHeaderTabItemLineSelected, viewVerticalLine);
    }
    // id still holds the last id tried; for example, it is view_vertical_line when only that view
    // is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
