/*
 * Binds a layout with a single required LinearLayout, inflated directly into a caller's container
 * and bound against that container.
 */
package com.vallevan.tab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.vallevan.tab.LayoutIds;
import com.vallevan.tab.ViewIds;

public final class LayoutQuickButtonBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout llBtnContainer;

  private LayoutQuickButtonBinding(@NonNull View rootView,
      @NonNull LinearLayout llBtnContainer) {
    this.rootView = rootView;
    this.llBtnContainer = llBtnContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutQuickButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent with the message "parent", since the layout is always attached during
    // inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches to parent, so getRoot later returns parent itself rather than a view from this
    // layout.
    inflater.inflate(LayoutIds.layout_quick_button, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutQuickButtonBinding bind(@NonNull View rootView) {
    // With only one view to find, a plain if replaces the labeled block; a missing view throws a
    // NullPointerException naming ll_btn_container.
    int id = ViewIds.ll_btn_container;
    LinearLayout llBtnContainer = rootView.findViewById(id);
    if (llBtnContainer == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new LayoutQuickButtonBinding(rootView, llBtnContainer);
  }
}
