/*
 * Binds a small LinearLayout badge whose root doubles as the llLive reference and which contains
 * one required TextView. The inflate overloads build the tree and call bind, which casts the root
 * and looks up only tvLiveText. The thrown NullPointerException can therefore only ever name
 * tvLiveText.
 */
package com.vallevan.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.vallevan.lib.LibViewIds;
import com.vallevan.lib.LayoutIds;

public final class LayoutPinkLiveBadgeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as the root view, set by the cast in bind.
   */
  @NonNull
  public final LinearLayout llLive;

  @NonNull
  public final TextView tvLiveText;

  private LayoutPinkLiveBadgeBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llLive,
      @NonNull TextView tvLiveText) {
    this.rootView = rootView;
    this.llLive = llLive;
    this.tvLiveText = tvLiveText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPinkLiveBadgeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPinkLiveBadgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the layout's own root, which bind then casts. Attaching
    // is done by hand below and needs a non-null parent.
    View root = inflater.inflate(LayoutIds.layoutPinkLiveBadge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPinkLiveBadgeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The cast comes before any lookup and throws ClassCastException when the root is not a
      // LinearLayout. No break precedes the assignment of id, so the error path always has a
      // value.
      LinearLayout llLive = (LinearLayout) rootView;

      id = LibViewIds.tvLiveText;
      TextView tvLiveText = rootView.findViewById(id);
      if (tvLiveText == null) {
        break missingId;
      }

      return new LayoutPinkLiveBadgeBinding((LinearLayout) rootView, llLive, tvLiveText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
