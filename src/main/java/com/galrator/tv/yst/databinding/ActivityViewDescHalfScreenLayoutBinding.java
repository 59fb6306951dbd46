/*
 * Gives typed access to the activity_view_desc_half_screen_layout view tree. inflate() builds the
 * tree and passes its root to bind(), which finds a ScrollView and two text views in order and
 * stores them with the root. The holder exists only when all three lookups succeed.
 */
package com.galrator.tv.yst.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galrator.tv.yst.R;

/**
 * Binds R.layout.activity_view_desc_half_screen_layout, whose root must be a LinearLayout. The
 * resource ids here keep their camelCase names.
 */
public final class ActivityViewDescHalfScreenLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ScrollView scrollViewDesc;

  @NonNull
  public final TextView tvTextContent;

  @NonNull
  public final TextView tvTextTitle;

  private ActivityViewDescHalfScreenLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ScrollView scrollViewDesc, @NonNull TextView tvTextContent,
      @NonNull TextView tvTextTitle) {
    this.rootView = rootView;
    this.scrollViewDesc = scrollViewDesc;
    this.tvTextContent = tvTextContent;
    this.tvTextTitle = tvTextTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityViewDescHalfScreenLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityViewDescHalfScreenLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only. Attaching is done below by addView, so
    // attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_view_desc_half_screen_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityViewDescHalfScreenLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Setting id before each lookup keeps it on the view that failed. If tvTextContent is
      // missing, the message names id/tvTextContent and tvTextTitle is never searched.
      id = R.id.scrollViewDesc;
      ScrollView scrollViewDesc = rootView.findViewById(id);
      if (scrollViewDesc == null) {
        break missingId;
      }

      id = R.id.tvTextContent;
      TextView tvTextContent = rootView.findViewById(id);
      if (tvTextContent == null) {
        break missingId;
      }

      id = R.id.tvTextTitle;
      TextView tvTextTitle = rootView.findViewById(id);
      if (tvTextTitle == null) {
        break missingId;
      }

      // The LinearLayout cast is done after the lookups, so a root of another type throws
      // ClassCastException here instead of the missing-view exception.
      return new ActivityViewDescHalfScreenLayoutBinding((LinearLayout) rootView, scrollViewDesc,
          tvTextContent, tvTextTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
