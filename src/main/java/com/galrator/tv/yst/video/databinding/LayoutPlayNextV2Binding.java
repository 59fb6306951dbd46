/*
 * Binds a FrameLayout-rooted layout whose three named children are ViewStub placeholders, so
 * holders of this binding get the stubs themselves and must inflate them before using what they
 * stand in for. inflate feeds bind, which resolves the stubs in a fixed order and throws on the
 * first one it cannot find.
 */
package com.galrator.tv.yst.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galrator.tv.yst.video.LayoutIds;
import com.galrator.tv.yst.video.ViewIds;

public final class LayoutPlayNextV2Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ViewStub clsPgc;

  @NonNull
  public final ViewStub clsUgc;

  @NonNull
  public final ViewStub flNextEp;

  private LayoutPlayNextV2Binding(@NonNull FrameLayout rootView, @NonNull ViewStub clsPgc,
      @NonNull ViewStub clsUgc, @NonNull ViewStub flNextEp) {
    this.rootView = rootView;
    this.clsPgc = clsPgc;
    this.clsUgc = clsUgc;
    this.flNextEp = flNextEp;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPlayNextV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPlayNextV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.layout_play_next_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPlayNextV2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.cls_pgc;
      // The lookup can return the stub only while it is still in the hierarchy, because a ViewStub
      // removes itself from its parent when inflated.
      ViewStub clsPgc = rootView.findViewById(id);
      if (clsPgc == null) {
        break missingId;
      }

      id = ViewIds.cls_ugc;
      ViewStub clsUgc = rootView.findViewById(id);
      if (clsUgc == null) {
        break missingId;
      }

      id = ViewIds.fl_next_ep;
      ViewStub flNextEp = rootView.findViewById(id);
      if (flNextEp == null) {
        break missingId;
      }

      return new LayoutPlayNextV2Binding((FrameLayout) rootView, clsPgc, clsUgc, flNextEp);
    }
    // getResourceName turns the numeric ID left in id by the failed step into its full resource
    // name for the message; it runs only on the failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
