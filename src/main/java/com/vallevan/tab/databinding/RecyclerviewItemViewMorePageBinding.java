/*
 * Binds layout recyclerview_item_view_more_page: a RelativeLayout root with one required TextView
 * under expand_btn. inflate builds the tree and hands the root to bind. bind finds the text view,
 * casts the root and returns the binding, or throws a NullPointerException naming expand_btn when
 * it is absent.
 */
package com.vallevan.tab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.vallevan.tab.LayoutIds;
import com.vallevan.tab.ViewIds;

public final class RecyclerviewItemViewMorePageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView expandBtn;

  private RecyclerviewItemViewMorePageBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView expandBtn) {
    this.rootView = rootView;
    this.expandBtn = expandBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerviewItemViewMorePageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerviewItemViewMorePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's LayoutParams here; a true attachToParent then calls
    // addView, which needs a non-null parent.
    View root = inflater.inflate(LayoutIds.recyclerview_item_view_more_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerviewItemViewMorePageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.expand_btn;
      TextView expandBtn = rootView.findViewById(id);
      if (expandBtn == null) {
        break missingId;
      }

      // The RelativeLayout cast fails with ClassCastException if the given root is another type,
      // even though expandBtn was found.
      return new RecyclerviewItemViewMorePageBinding((RelativeLayout) rootView, expandBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
