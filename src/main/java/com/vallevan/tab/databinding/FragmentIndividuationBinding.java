/*
 * Wraps the views of the layout at LayoutIds.fragmentIndividuation in a binding whose fields are
 * all non-null. inflate builds the tree and passes its root to bind. bind looks up seven children
 * in a fixed order and builds the binding only if all of them are found; otherwise it throws,
 * naming the first absent id. The root must be a FrameLayout, since both bind and getRoot treat it
 * as one.
 */
package com.vallevan.tab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galrator.tv.yst.widget.BaseRecyclerView;
import com.galrator.tv.yst.widget.IdvAdLayer;
import com.galrator.tv.yst.widget.IdvBottomBar;
import com.galrator.tv.yst.widget.IdvShadeView;
import com.galrator.tv.yst.widget.MainPlayView;
import com.vallevan.tab.LayoutIds;
import com.vallevan.tab.ViewIds;

public final class FragmentIndividuationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final IdvAdLayer adLayer;

  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final MainPlayView playView;

  @NonNull
  public final BaseRecyclerView rvList;

  @NonNull
  public final IdvBottomBar tabBr;

  /**
   * Typed only as View, so a view of any class with this id satisfies the lookup.
   */
  @NonNull
  public final View vPlaceHolder;

  @NonNull
  public final IdvShadeView vShade;

  /**
   * Private; bind is the only caller, and it calls this only after all seven lookups succeed.
   */
  private FragmentIndividuationBinding(@NonNull FrameLayout rootView,
      @NonNull IdvAdLayer adLayer, @NonNull FrameLayout flContent,
      @NonNull MainPlayView playView, @NonNull BaseRecyclerView rvList,
      @NonNull IdvBottomBar tabBr, @NonNull View vPlaceHolder, @NonNull IdvShadeView vShade) {
    this.rootView = rootView;
    this.adLayer = adLayer;
    this.flContent = flContent;
    this.playView = playView;
    this.rvList = rvList;
    this.tabBr = tabBr;
    this.vPlaceHolder = vPlaceHolder;
    this.vShade = vShade;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and does not attach.
   */
  @NonNull
  public static FragmentIndividuationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent supplies layout params only. It must be non-null if attachToParent is true, because
   * addView is called on it directly.
   */
  @NonNull
  public static FragmentIndividuationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.fragmentIndividuation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIndividuationBinding bind(@NonNull View rootView) {
    // Updated before each lookup so the code after the block can report which id was absent.
    int id;
    // Breaking out of this block is the only way to reach the throw; a full pass returns from
    // inside it.
    missingId: {
      id = ViewIds.adLayer;
      IdvAdLayer adLayer = rootView.findViewById(id);
      if (adLayer == null) {
        break missingId;
      }

      id = ViewIds.flContent;
      FrameLayout flContent = rootView.findViewById(id);
      if (flContent == null) {
        break missingId;
      }

      id = ViewIds.playView;
      MainPlayView playView = rootView.findViewById(id);
      if (playView == null) {
        break missingId;
      }

      id = ViewIds.rvList;
      BaseRecyclerView rvList = rootView.findViewById(id);
      if (rvList == null) {
        break missingId;
      }

      id = ViewIds.tabBr;
      IdvBottomBar tabBr = rootView.findViewById(id);
      if (tabBr == null) {
        break missingId;
      }

      id = ViewIds.vPlaceHolder;
      View vPlaceHolder = rootView.findViewById(id);
      if (vPlaceHolder == null) {
        break missingId;
      }

      id = ViewIds.vShade;
      IdvShadeView vShade = rootView.findViewById(id);
      if (vShade == null) {
        break missingId;
      }

      // The cast to FrameLayout happens only after every lookup passes, so a wrong root type fails
      // here with ClassCastException rather than earlier.
      return new FragmentIndividuationBinding((FrameLayout) rootView, adLayer, flContent, playView,
          rvList, tabBr, vPlaceHolder, vShade);
    }
    // Turns the int id into its resource name for a readable message; for example, a missing tabBr
    // reports the tabBr entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
