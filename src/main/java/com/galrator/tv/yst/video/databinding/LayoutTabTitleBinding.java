/*
 * Binds a tab title layout that is inflated straight into a caller-supplied parent, so the
 * binding's root is that parent rather than a view the layout creates. bind then finds the
 * TextView with ID textview anywhere under the given root.
 */
package com.galrator.tv.yst.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.galrator.tv.yst.video.LayoutIds;
import com.galrator.tv.yst.video.ViewIds;

public final class LayoutTabTitleBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView textview;

  private LayoutTabTitleBinding(@NonNull View rootView, @NonNull TextView textview) {
    this.rootView = rootView;
    this.textview = textview;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTabTitleBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, this two-argument inflate adds the layout's contents to parent. That
    // is why bind receives parent and why no attachToParent choice is offered.
    inflater.inflate(LayoutIds.layout_tab_title, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutTabTitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.textview;
      TextView textview = rootView.findViewById(id);
      if (textview == null) {
        break missingId;
      }

      return new LayoutTabTitleBinding(rootView, textview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
