/*
 * Wraps the network diagnosis screen, R.layout.activity_net_diagnosis, whose root is a
 * ConstraintLayout. bind resolves nine required descendants in this order: a result TextView, four
 * NetDiagnosisItem views, three NetEllipsisView views and a FrameLayout top area, and it
 * constructs the binding only if every lookup succeeds. Both inflate overloads inflate without
 * attaching, optionally add the root to parent themselves, and then hand the root to bind. The
 * first id that is not found ends the search and is reported in a NullPointerException.
 */
package com.galrator.tv.yst.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.galrator.tv.yst.R;
import com.galrator.tv.yst.widget.diagnosis.NetDiagnosisItem;
import com.galrator.tv.yst.widget.diagnosis.NetEllipsisView;

public final class ActivityNetDiagnosisBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView checkResult;

  @NonNull
  public final NetDiagnosisItem diagnosisNet;

  @NonNull
  public final NetDiagnosisItem diagnosisRoute;

  @NonNull
  public final NetDiagnosisItem diagnosisServer;

  @NonNull
  public final NetDiagnosisItem diagnosisTv;

  /**
   * There are only three of these, for net, route and tv; diagnosisServer has no matching ellipsis
   * field.
   */
  @NonNull
  public final NetEllipsisView ellipsisNet;

  @NonNull
  public final NetEllipsisView ellipsisRoute;

  @NonNull
  public final NetEllipsisView ellipsisTv;

  @NonNull
  public final FrameLayout topArea;

  private ActivityNetDiagnosisBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView checkResult, @NonNull NetDiagnosisItem diagnosisNet,
      @NonNull NetDiagnosisItem diagnosisRoute, @NonNull NetDiagnosisItem diagnosisServer,
      @NonNull NetDiagnosisItem diagnosisTv, @NonNull NetEllipsisView ellipsisNet,
      @NonNull NetEllipsisView ellipsisRoute, @NonNull NetEllipsisView ellipsisTv,
      @NonNull FrameLayout topArea) {
    this.rootView = rootView;
    this.checkResult = checkResult;
    this.diagnosisNet = diagnosisNet;
    this.diagnosisRoute = diagnosisRoute;
    this.diagnosisServer = diagnosisServer;
    this.diagnosisTv = diagnosisTv;
    this.ellipsisNet = ellipsisNet;
    this.ellipsisRoute = ellipsisRoute;
    this.ellipsisTv = ellipsisTv;
    this.topArea = topArea;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNetDiagnosisBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNetDiagnosisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the ConstraintLayout root itself, which bind needs;
    // the cast in bind would fail if parent were returned instead.
    View root = inflater.inflate(R.layout.activity_net_diagnosis, parent, false);
    if (attachToParent) {
      // Adding the root here rather than through inflate keeps the returned value the layout root;
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNetDiagnosisBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each step writes id before its lookup, so whichever lookup first returns null leaves its
      // id behind for the message. For example, if only ellipsis_route is absent, the first six
      // lookups pass and the error names id/ellipsis_route.
      id = R.id.check_result;
      TextView checkResult = (TextView) rootView.findViewById(id);
      if (checkResult == null) {
        break missingId;
      }

      id = R.id.diagnosis_net;
      NetDiagnosisItem diagnosisNet = (NetDiagnosisItem) rootView.findViewById(id);
      if (diagnosisNet == null) {
        break missingId;
      }

      id = R.id.diagnosis_route;
      NetDiagnosisItem diagnosisRoute = (NetDiagnosisItem) rootView.findViewById(id);
      if (diagnosisRoute == null) {
        break missingId;
      }

      id = R.id.diagnosis_server;
      NetDiagnosisItem diagnosisServer = (NetDiagnosisItem) rootView.findViewById(id);
      if (diagnosisServer == null) {
        break missingId;
      }

      id = R.id.diagnosis_tv;
      NetDiagnosisItem diagnosisTv = (NetDiagnosisItem) rootView.findViewById(id);
      if (diagnosisTv == null) {
        break missingId;
      }

      id = R.id.ellipsis_net;
      NetEllipsisView ellipsisNet = (NetEllipsisView) rootView.findViewById(id);
      if (ellipsisNet == null) {
        break missingId;
      }

      id = R.id.ellipsis_route;
      NetEllipsisView ellipsisRoute = (NetEllipsisView) rootView.findViewById(id);
      if (ellipsisRoute == null) {
        break missingId;
      }

      id = R.id.ellipsis_tv;
      NetEllipsisView ellipsisTv = (NetEllipsisView) rootView.findViewById(id);
      if (ellipsisTv == null) {
        break missingId;
      }

      id = R.id.top_area;
      FrameLayout topArea = (FrameLayout) rootView.findViewById(id);
      if (topArea == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout; any other root fails this cast with
      // ClassCastException even though all nine views were found.
      return new ActivityNetDiagnosisBinding((ConstraintLayout) rootView, checkResult, diagnosisNet,
          diagnosisRoute, diagnosisServer, diagnosisTv, ellipsisNet, ellipsisRoute, ellipsisTv,
          topArea);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
