/*
 * Inflates the fragment_zone_slogan layout and exposes its top bar as a nested binding. Both
 * inflate overloads end in bind, which finds the include view, binds it with
 * CommonMainDetailTopBarBinding and builds the holder, or throws if the view is absent.
 */
package com.galrator.tv.yst.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galrator.tv.yst.R;

public final class FragmentZoneSloganBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CommonMainDetailTopBarBinding includeTopBar;

  private FragmentZoneSloganBinding(@NonNull FrameLayout rootView,
      @NonNull CommonMainDetailTopBarBinding includeTopBar) {
    this.rootView = rootView;
    this.includeTopBar = includeTopBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentZoneSloganBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentZoneSloganBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout parameters. When attachToParent is
    // true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.fragment_zone_slogan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentZoneSloganBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id still set to the missing view's id, which is turned into
    // a resource name for the exception.
    missingId: {
      id = R.id.includeTopBar;
      View includeTopBar = rootView.findViewById(id);
      if (includeTopBar == null) {
        break missingId;
      }
      CommonMainDetailTopBarBinding binding_includeTopBar = CommonMainDetailTopBarBinding.bind(includeTopBar);

      return new FragmentZoneSloganBinding((FrameLayout) rootView, binding_includeTopBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
