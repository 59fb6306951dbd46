/*
 * Binds the module list views, which are inflated directly into a caller's parent rather than
 * under a root of their own. The two-argument inflate adds the layout's views to parent and then
 * binds parent itself. As a result, getRoot returns that parent and the lookups search all of its
 * descendants. bind needs two RecyclerViews and a BoldTextView title, and throws naming the first
 * one missing.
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

public final class LayoutModuleListBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RecyclerView groupRvList;

  @NonNull
  public final RecyclerView videoRvList;

  @NonNull
  public final BoldTextView videoTvTitle;

  private LayoutModuleListBinding(@NonNull View rootView, @NonNull RecyclerView groupRvList,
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
  public static LayoutModuleListBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at runtime, so a null parent fails here with the message "parent"
    // before any inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, LayoutInflater attaches the inflated views to
    // parent. That is why bind receives parent rather than the inflate result.
    inflater.inflate(LayoutIds.layout_module_list, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutModuleListBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
    int id;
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

      // The root is stored as a plain View, so no cast is made and any parent type is accepted.
      return new LayoutModuleListBinding(rootView, groupRvList, videoRvList, videoTvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
