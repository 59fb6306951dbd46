/*
 * Binds a LinearLayout root that holds a single RecyclerView for player info. inflate creates the
 * root, optionally attaches it, then calls bind, whose only lookup either yields the binding or
 * throws with the resource name of the missing ID.
 */
package com.galrator.tv.yst.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.galrator.tv.yst.video.LayoutIds;
import com.galrator.tv.yst.video.ViewIds;

public final class LayoutPlayerInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerInfoRoot;

  private LayoutPlayerInfoBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerInfoRoot) {
    this.rootView = rootView;
    this.recyclerInfoRoot = recyclerInfoRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPlayerInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPlayerInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater give the root layout params from
    // the parent without adding it; addView below does the attaching when asked.
    View root = inflater.inflate(LayoutIds.layout_player_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPlayerInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.recycler_info_root;
      // findViewById searches the root and all its descendants, so the RecyclerView may sit at any
      // depth below the LinearLayout.
      RecyclerView recyclerInfoRoot = rootView.findViewById(id);
      if (recyclerInfoRoot == null) {
        break missingId;
      }

      return new LayoutPlayerInfoBinding((LinearLayout) rootView, recyclerInfoRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
