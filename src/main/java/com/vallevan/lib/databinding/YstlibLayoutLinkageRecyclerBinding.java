/*
 * Binds a layout of two RecyclerViews and a title text that is inflated straight into a
 * caller-supplied parent rather than as a standalone tree. inflate requires a non-null parent,
 * adds the layout's views to it, and then binds against that parent, so the binding's root is the
 * parent itself. bind looks up the three children in order and throws a NullPointerException
 * naming the first missing id.
 */
package com.vallevan.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.vallevan.lib.LibViewIds;
import com.vallevan.lib.LayoutIds;

public final class YstlibLayoutLinkageRecyclerBinding implements ViewBinding {
  /**
   * Kept as plain View with no cast. After inflate, this is the caller's parent, not a view
   * created from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final RecyclerView linkageEps;

  @NonNull
  public final RecyclerView linkageSections;

  @NonNull
  public final TextView linkageTitle;

  private YstlibLayoutLinkageRecyclerBinding(@NonNull View rootView,
      @NonNull RecyclerView linkageEps, @NonNull RecyclerView linkageSections,
      @NonNull TextView linkageTitle) {
    this.rootView = rootView;
    this.linkageEps = linkageEps;
    this.linkageSections = linkageSections;
    this.linkageTitle = linkageTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static YstlibLayoutLinkageRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // An explicit check gives a NullPointerException tagged "parent" before anything is inflated.
    // This is needed because this method cannot fall back to a detached tree.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, this two-argument inflate attaches the inflated views to parent. No
    // separate addView call is needed.
    inflater.inflate(LayoutIds.ystlib_layout_linkage_recycler, parent);
    // The lookups search the whole parent tree, which includes the views just added and any others
    // already in parent.
    return bind(parent);
  }

  @NonNull
  public static YstlibLayoutLinkageRecyclerBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    missingId: {
      id = LibViewIds.linkage_eps;
      RecyclerView linkageEps = (RecyclerView) rootView.findViewById(id);
      if (linkageEps == null) {
        break missingId;
      }

      id = LibViewIds.linkage_sections;
      RecyclerView linkageSections = (RecyclerView) rootView.findViewById(id);
      if (linkageSections == null) {
        break missingId;
      }

      id = LibViewIds.linkage_title;
      TextView linkageTitle = (TextView) rootView.findViewById(id);
      if (linkageTitle == null) {
        break missingId;
      }

      // rootView is passed through uncast, so bind accepts any View that contains the three
      // children.
      return new YstlibLayoutLinkageRecyclerBinding(rootView, linkageEps, linkageSections,
          linkageTitle);
    }
    // The name comes from the failed step's id. For example, if linkage_sections is missing, the
    // message names linkage_sections, and linkage_title is not looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
