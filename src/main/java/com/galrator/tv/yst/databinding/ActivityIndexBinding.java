/*
 * Wraps the index screen layout, R.layout.activity_index: both inflate overloads inflate it and
 * call bind, which looks up six descendant views by id and stores them in final fields so callers
 * skip their own findViewById calls. bind can also wrap a view tree inflated elsewhere. Building
 * is all or nothing: either every view is found, or a NullPointerException names the first id not
 * found.
 */
package com.galrator.tv.yst.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galrator.tv.yst.R;
import com.galrator.tv.yst.widget.TvRecyclerView;
import com.galrator.tv.yst.widget.TvTextView;

public final class ActivityIndexBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final TvTextView contentName;

  @NonNull
  public final TextView filterResult;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final LinearLayout indexLayer;

  @NonNull
  public final TvRecyclerView recyclerView;

  private ActivityIndexBinding(@NonNull LinearLayout rootView, @NonNull ImageView arrow,
      @NonNull TvTextView contentName, @NonNull TextView filterResult,
      @NonNull FrameLayout fragmentContainer, @NonNull LinearLayout indexLayer,
      @NonNull TvRecyclerView recyclerView) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.contentName = contentName;
    this.filterResult = filterResult;
    this.fragmentContainer = fragmentContainer;
    this.indexLayer = indexLayer;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIndexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies LayoutParams here. attachToRoot stays false because with true, inflate
    // would return parent rather than the layout root, and bind would then search and cast the
    // wrong view. Attaching, if asked, happens on the next line.
    View root = inflater.inflate(R.layout.activity_index, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIndexBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id on the first view not found. For
    // example, if content_name is absent, arrow has already passed, the block exits there, and the
    // message names id/content_name.
    missingId: {
      id = R.id.arrow;
      ImageView arrow = (ImageView) rootView.findViewById(id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.content_name;
      TvTextView contentName = (TvTextView) rootView.findViewById(id);
      if (contentName == null) {
        break missingId;
      }

      id = R.id.filter_result;
      TextView filterResult = (TextView) rootView.findViewById(id);
      if (filterResult == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = (FrameLayout) rootView.findViewById(id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.index_layer;
      LinearLayout indexLayer = (LinearLayout) rootView.findViewById(id);
      if (indexLayer == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      TvRecyclerView recyclerView = (TvRecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; rootView must itself be a LinearLayout or this
      // cast throws ClassCastException.
      return new ActivityIndexBinding((LinearLayout) rootView, arrow, contentName, filterResult,
          fragmentContainer, indexLayer, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
