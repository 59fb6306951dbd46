/*
 * Binds the V2 module list views inside a caller-supplied parent: two RecyclerViews and a
 * BoldTextView title. inflate attaches the inflated views to parent and binds parent, so getRoot
 * returns the caller's container and lookups cover all its descendants. bind throws
 * NullPointerException with the resource name of the first missing child.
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
import com.galrator.tv.yst.widget.BoldTextView;

public final class LayoutModuleListV2Binding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RecyclerView groupRvList;

  @NonNull
  public final RecyclerView videoRvList;

  @NonNull
  public final BoldTextView videoTvTitle;

  private LayoutModuleListV2Binding(@NonNull View rootView, @NonNull RecyclerView groupRvList,
      @NonNull RecyclerView videoRvList, @NonNull BoldTextView videoTvTitle) {
    this.rootView = rootView;
    this.groupRvList = groupRvList;
    this.videoRvList = videoRvList;
    this.videoTvTitle = videoTvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutModuleListV2Binding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is only an annotation, so a null parent is caught here with the message "parent"
    // instead of failing inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Non-null root with the default attach flag, so the views become children of parent.
    inflater.inflate(LayoutIds.layout_module_list_v2, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutModuleListV2Binding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
    int id;
    // Checks run group list, video list, then title. For a parent holding both lists but no title,
    // id ends as video_tv_title and that name is reported.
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

      id = ViewIds.video_tv_title;
      BoldTextView videoTvTitle = rootView.findViewById(id);
      if (videoTvTitle == null) {
        break missingId;
      }

      return new LayoutModuleListV2Binding(rootView, groupRvList, videoRvList, videoTvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
