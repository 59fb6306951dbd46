/*
 * Wraps the machine info layout, R.layout.activity_machine_info, whose root is a FrameLayout, and
 * resolves its two required text views in bind, which both inflate overloads end in. Unlike the
 * other fields, frame is not looked up: it is the root itself, so frame and getRoot() return the
 * same object. A lookup that fails throws a NullPointerException naming that id.
 */
package com.galrator.tv.yst.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galrator.tv.yst.R;
import com.galrator.tv.yst.widget.TvTextView;

public final class ActivityMachineInfoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final TvTextView machineInfo;

  @NonNull
  public final TextView uiTvTribeVersion;

  private ActivityMachineInfoBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout frame,
      @NonNull TvTextView machineInfo, @NonNull TextView uiTvTribeVersion) {
    this.rootView = rootView;
    this.frame = frame;
    this.machineInfo = machineInfo;
    this.uiTvTribeVersion = uiTvTribeVersion;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMachineInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMachineInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_machine_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMachineInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // No findViewById and no null check here: the root is taken as frame directly, so a root
      // that is not a FrameLayout fails with ClassCastException instead of the
      // NullPointerException below.
      FrameLayout frame = (FrameLayout) rootView;

      id = R.id.machine_info;
      TvTextView machineInfo = (TvTextView) rootView.findViewById(id);
      if (machineInfo == null) {
        break missingId;
      }

      // id is overwritten only after machine_info was found, so the thrown message always names
      // the view whose lookup actually returned null.
      id = R.id.ui_tv_tribe_version;
      TextView uiTvTribeVersion = (TextView) rootView.findViewById(id);
      if (uiTvTribeVersion == null) {
        break missingId;
      }

      return new ActivityMachineInfoBinding((FrameLayout) rootView, frame, machineInfo,
          uiTvTribeVersion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
