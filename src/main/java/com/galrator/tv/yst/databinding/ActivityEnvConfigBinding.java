/*
 * Binds the activity_env_config layout, which has nine required children: two check boxes, three
 * image views, a text view and three linear layouts. The dot image views and ll linear layouts
 * form parallel groups for pre, release and uat, matched by suffix. inflate builds the tree and
 * optionally attaches it, then hands off to bind. bind builds the binding only after every child
 * is found.
 */
package com.galrator.tv.yst.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galrator.tv.yst.R;

public final class ActivityEnvConfigBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbReport;

  /**
   * dotPre, dotRelease and dotUat share their suffixes with llPre, llRelease and llUat, so code
   * that pairs them relies on the layout keeping both groups in step.
   */
  @NonNull
  public final ImageView dotPre;

  @NonNull
  public final ImageView dotRelease;

  @NonNull
  public final ImageView dotUat;

  /**
   * The field name matches its resource ID exactly, unlike the snake_case IDs of the other
   * children.
   */
  @NonNull
  public final TextView ioCanaryTv;

  @NonNull
  public final CheckBox liteDanmaku;

  /**
   * Held as LinearLayout rather than View, so callers can use LinearLayout methods without
   * casting.
   */
  @NonNull
  public final LinearLayout llPre;

  @NonNull
  public final LinearLayout llRelease;

  @NonNull
  public final LinearLayout llUat;

  /**
   * The constructor is private, so instances exist only through bind, which checks each view for
   * null first.
   */
  private ActivityEnvConfigBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbReport,
      @NonNull ImageView dotPre, @NonNull ImageView dotRelease, @NonNull ImageView dotUat,
      @NonNull TextView ioCanaryTv, @NonNull CheckBox liteDanmaku, @NonNull LinearLayout llPre,
      @NonNull LinearLayout llRelease, @NonNull LinearLayout llUat) {
    this.rootView = rootView;
    this.cbReport = cbReport;
    this.dotPre = dotPre;
    this.dotRelease = dotRelease;
    this.dotUat = dotUat;
    this.ioCanaryTv = ioCanaryTv;
    this.liteDanmaku = liteDanmaku;
    this.llPre = llPre;
    this.llRelease = llRelease;
    this.llUat = llUat;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEnvConfigBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout params come from the inflated root alone, and the caller must attach
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEnvConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is consulted for layout params only; attachment happens in the explicit step
    // below.
    View root = inflater.inflate(R.layout.activity_env_config, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEnvConfigBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Lookups follow the order of the constructor's parameters, and the first absent view ends the
    // search; for example, a layout without ll_pre stops before ll_release and ll_uat are checked.
    missingId: {
      id = R.id.cb_report;
      // Both check boxes are cast to CheckBox, so a view of another type under these IDs throws
      // ClassCastException.
      CheckBox cbReport = (CheckBox) rootView.findViewById(id);
      if (cbReport == null) {
        break missingId;
      }

      id = R.id.dot_pre;
      ImageView dotPre = (ImageView) rootView.findViewById(id);
      if (dotPre == null) {
        break missingId;
      }

      id = R.id.dot_release;
      ImageView dotRelease = (ImageView) rootView.findViewById(id);
      if (dotRelease == null) {
        break missingId;
      }

      id = R.id.dot_uat;
      ImageView dotUat = (ImageView) rootView.findViewById(id);
      if (dotUat == null) {
        break missingId;
      }

      id = R.id.ioCanaryTv;
      // The ID is used in camelCase as declared; R.id.ioCanaryTv is resolved like any other
      // generated ID.
      TextView ioCanaryTv = (TextView) rootView.findViewById(id);
      if (ioCanaryTv == null) {
        break missingId;
      }

      id = R.id.lite_danmaku;
      CheckBox liteDanmaku = (CheckBox) rootView.findViewById(id);
      if (liteDanmaku == null) {
        break missingId;
      }

      id = R.id.ll_pre;
      LinearLayout llPre = (LinearLayout) rootView.findViewById(id);
      if (llPre == null) {
        break missingId;
      }

      id = R.id.ll_release;
      LinearLayout llRelease = (LinearLayout) rootView.findViewById(id);
      if (llRelease == null) {
        break missingId;
      }

      id = R.id.ll_uat;
      LinearLayout llUat = (LinearLayout) rootView.findViewById(id);
      if (llUat == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws.
      return new ActivityEnvConfigBinding((LinearLayout) rootView, cbReport, dotPre, dotRelease,
          dotUat, ioCanaryTv, liteDanmaku, llPre, llRelease, llUat);
    }
    // id holds whichever of the nine IDs failed, and it is resolved to a readable name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
