/*
 * Gives typed access to the views of the activity_detail_label layout, so callers avoid their own
 * lookups and casts. Either inflate overload builds the layout and hands its root to bind. bind
 * finds the four required children, casts the root to LinearLayout and passes them all to the
 * private constructor. bind can also be called on a view inflated elsewhere. All fields are final
 * and set once, so a binding keeps pointing at the views it was built from.
 */
package com.galrator.tv.yst.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galrator.tv.yst.R;
import com.galrator.tv.yst.widget.TvRecyclerView;

public final class ActivityDetailLabelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TvRecyclerView labelList;

  @NonNull
  public final TextView tip;

  @NonNull
  public final View tipIcon;

  @NonNull
  public final TextView title;

  private ActivityDetailLabelBinding(@NonNull LinearLayout rootView,
      @NonNull TvRecyclerView labelList, @NonNull TextView tip, @NonNull View tipIcon,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.labelList = labelList;
    this.tip = tip;
    this.tipIcon = tipIcon;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDetailLabelBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDetailLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent but attaching false lets the inflater derive the root's layout params from
    // that parent; attaching is then done by hand, so bind sees the same root either way.
    View root = inflater.inflate(R.layout.activity_detail_label, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDetailLabelBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Breaking out of this labeled block skips the return and leaves id at the lookup that failed;
    // for example, if tip is absent, id still holds R.id.tip when the block exits.
    missingId: {
      id = R.id.label_list;
      TvRecyclerView labelList = (TvRecyclerView) rootView.findViewById(id);
      if (labelList == null) {
        break missingId;
      }

      id = R.id.tip;
      TextView tip = (TextView) rootView.findViewById(id);
      if (tip == null) {
        break missingId;
      }

      id = R.id.tip_icon;
      View tipIcon = rootView.findViewById(id);
      if (tipIcon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // This cast requires the layout's top element to be a LinearLayout; any other root type
      // fails here with ClassCastException rather than with the missing-view error.
      return new ActivityDetailLabelBinding((LinearLayout) rootView, labelList, tip, tipIcon,
          title);
    }
    // getResourceName turns the numeric ID back into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
