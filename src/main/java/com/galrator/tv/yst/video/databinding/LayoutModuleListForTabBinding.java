/*
 * Binds the tab variant of the module list, whose views are inflated straight into a given parent.
 * inflate attaches the layout to parent and binds parent, so the binding's root is the caller's
 * container. bind requires group_rv_list and video_rv_list and reports the first one it cannot
 * find.
 */
package com.galrator.tv.yst.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.galrator.tv.yst.video.LayoutIds;
import com.galrator.tv.yst.video.ViewIds;

public final class LayoutModuleListForTabBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RecyclerView groupRvList;

  @NonNull
  public final RecyclerView videoRvList;

  private LayoutModuleListForTabBinding(@NonNull View rootView, @NonNull RecyclerView groupRvList,
      @NonNull RecyclerView videoRvList) {
    this.rootView = rootView;
    this.groupRvList = groupRvList;
    this.videoRvList = videoRvList;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutModuleListForTabBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not checked at runtime, so a null parent is rejected here with the message
    // "parent" before any inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent because the root is non-null.
    inflater.inflate(LayoutIds.layout_module_list_for_tab, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutModuleListForTabBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
    int id;
    // group_rv_list is checked first, so if both lists are missing, its id is the one reported.
    missingId: {
      id = ViewIds.group_rv_list;
      RecyclerView groupRvList = rootView.findViewById(id);
      if (groupRvList == null) {
        break missingId;
      }

      id = ViewIds.video_rv_list;
      RecyclerView videoRvList = rootView.findViewById(id);
      if (videoRvList == null) {
        break missingId;
      }

      return new LayoutModuleListForTabBinding(rootView, groupRvList, videoRvList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
