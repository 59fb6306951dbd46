/*
 * Gives typed access to the activity_upgrade_dialog view tree. inflate() builds the tree and
 * passes its root to bind(), which fetches the button row, progress bar and text views in a fixed
 * order and keeps them with the root. The dialog field holds the root under a second name, so no
 * lookup is done for it. The holder is created only when every lookup succeeds; otherwise bind()
 * throws, naming the first absent id.
 */
package com.galrator.tv.yst.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galrator.tv.yst.R;

/**
 * Binds the eight views of R.layout.activity_upgrade_dialog. The dialog field is the root
 * FrameLayout itself, not a child of it.
 */
public final class ActivityUpgradeDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout action;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final FrameLayout dialog;

  @NonNull
  public final TextView downloading;

  @NonNull
  public final TextView ensure;

  @NonNull
  public final TextView message;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView title;

  private ActivityUpgradeDialogBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout action,
      @NonNull TextView cancel, @NonNull FrameLayout dialog, @NonNull TextView downloading,
      @NonNull TextView ensure, @NonNull TextView message, @NonNull ProgressBar progress,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.action = action;
    this.cancel = cancel;
    this.dialog = dialog;
    this.downloading = downloading;
    this.ensure = ensure;
    this.message = message;
    this.progress = progress;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUpgradeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUpgradeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters. Attaching is left to addView below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_upgrade_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUpgradeDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each id assignment comes before its lookup, so when a lookup yields null the break leaves id
    // naming that view; for example, a missing progress bar gives a message ending in id/progress.
    missingId: {
      id = R.id.action;
      LinearLayout action = rootView.findViewById(id);
      if (action == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancel = rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      // This cast sits in the middle of the lookups and does not change id. A root that is not a
      // FrameLayout throws ClassCastException here, even though action and cancel were already
      // found.
      FrameLayout dialog = (FrameLayout) rootView;

      id = R.id.downloading;
      TextView downloading = rootView.findViewById(id);
      if (downloading == null) {
        break missingId;
      }

      id = R.id.ensure;
      TextView ensure = rootView.findViewById(id);
      if (ensure == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = rootView.findViewById(id);
      if (message == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new ActivityUpgradeDialogBinding((FrameLayout) rootView, action, cancel, dialog,
          downloading, ensure, message, progress, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
