/*
 * Provides typed access to the activity_tribe_config view tree. inflate() creates the tree under
 * an optional parent and passes its root to bind(). bind() looks up the recycler list, two text
 * inputs and a button in a fixed order and stores them with the root. Callers reach the views
 * through the public final fields once bind() returns.
 */
package com.galrator.tv.yst.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.galrator.tv.yst.R;

/**
 * Binds the four views of R.layout.activity_tribe_config. All four are required, and bind() throws
 * rather than return a partial binding.
 */
public final class ActivityTribeConfigBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final EditText tribeBundleNumber;

  @NonNull
  public final EditText tribeBundleType;

  @NonNull
  public final Button tribeInstall;

  private ActivityTribeConfigBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recycler, @NonNull EditText tribeBundleNumber,
      @NonNull EditText tribeBundleType, @NonNull Button tribeInstall) {
    this.rootView = rootView;
    this.recycler = recycler;
    this.tribeBundleNumber = tribeBundleNumber;
    this.tribeBundleType = tribeBundleType;
    this.tribeInstall = tribeInstall;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTribeConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTribeConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false, so the layout's own root is returned rather than parent.
    // Attaching, when asked for, happens in the next step through addView.
    View root = inflater.inflate(R.layout.activity_tribe_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTribeConfigBinding bind(@NonNull View rootView) {
    // id holds the id of the lookup in progress, so the first lookup that returns null is the one
    // named in the exception, and later lookups are skipped.
    int id;
    missingId: {
      id = R.id.recycler;
      RecyclerView recycler = rootView.findViewById(id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.tribe_bundle_number;
      EditText tribeBundleNumber = rootView.findViewById(id);
      if (tribeBundleNumber == null) {
        break missingId;
      }

      id = R.id.tribe_bundle_type;
      EditText tribeBundleType = rootView.findViewById(id);
      if (tribeBundleType == null) {
        break missingId;
      }

      id = R.id.tribe_install;
      Button tribeInstall = rootView.findViewById(id);
      if (tribeInstall == null) {
        break missingId;
      }

      // The root is cast only after all four lookups succeed, so a root that is not a
      // ConstraintLayout surfaces here as ClassCastException, not as a missing view.
      return new ActivityTribeConfigBinding((ConstraintLayout) rootView, recycler,
          tribeBundleNumber, tribeBundleType, tribeInstall);
    }
    // getResourceName turns the int id into its package:type/entry form; for example, the name
    // ends in id/tribe_install when the button lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
