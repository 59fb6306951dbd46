/*
 * Gives typed access to the activity_video_info_detail view tree. inflate() builds the tree and
 * hands the root to bind(), which finds the ScalableImageView, the image and the text view in
 * order and keeps them with the root. A missing view stops the lookups and throws, naming its id.
 */
package com.galrator.tv.yst.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galrator.tv.yst.R;
import com.galrator.tv.yst.widget.ScalableImageView;

/**
 * Binds R.layout.activity_video_info_detail. Each lookup is cast to its field type, so a view of
 * another class under one of these ids throws ClassCastException rather than the missing-view
 * exception.
 */
public final class ActivityVideoInfoDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ScalableImageView blur;

  @NonNull
  public final ImageView phoneWatch;

  @NonNull
  public final TextView videoInfoDescribe;

  private ActivityVideoInfoDetailBinding(@NonNull FrameLayout rootView,
      @NonNull ScalableImageView blur, @NonNull ImageView phoneWatch,
      @NonNull TextView videoInfoDescribe) {
    this.rootView = rootView;
    this.blur = blur;
    this.phoneWatch = phoneWatch;
    this.videoInfoDescribe = videoInfoDescribe;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoInfoDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoInfoDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the layout's own root. With attachToParent true,
    // the addView below attaches it, and a null parent then throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_video_info_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoInfoDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The blur lookup comes first, so if both blur and phone_watch are missing, only blur is
      // named in the exception.
      id = R.id.blur;
      ScalableImageView blur = rootView.findViewById(id);
      if (blur == null) {
        break missingId;
      }

      id = R.id.phone_watch;
      ImageView phoneWatch = rootView.findViewById(id);
      if (phoneWatch == null) {
        break missingId;
      }

      id = R.id.video_info_describe;
      TextView videoInfoDescribe = rootView.findViewById(id);
      if (videoInfoDescribe == null) {
        break missingId;
      }

      // The root cast is the last step, so a root of another type fails only after all three child
      // lookups have succeeded.
      return new ActivityVideoInfoDetailBinding((FrameLayout) rootView, blur, phoneWatch,
          videoInfoDescribe);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
