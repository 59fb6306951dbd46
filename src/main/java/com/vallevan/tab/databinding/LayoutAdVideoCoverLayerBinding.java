/*
 * Binds an ad cover layer that is inflated straight into a caller-supplied container, exposing a
 * QR code view, an image and a text view. inflate adds the layout's views to parent and then binds
 * against parent itself, so the binding's root is that container rather than a new view. bind
 * throws a NullPointerException naming the first of its three required IDs that it cannot find.
 */
package com.vallevan.tab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.galrator.tv.yst.support.ad.AdQrCodeView;
import com.vallevan.tab.LayoutIds;
import com.vallevan.tab.ViewIds;

public final class LayoutAdVideoCoverLayerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AdQrCodeView adQrCode;

  @NonNull
  public final ImageView ivOkTip;

  @NonNull
  public final TextView tvAdMark;

  private LayoutAdVideoCoverLayerBinding(@NonNull View rootView, @NonNull AdQrCodeView adQrCode,
      @NonNull ImageView ivOkTip, @NonNull TextView tvAdMark) {
    this.rootView = rootView;
    this.adQrCode = adQrCode;
    this.ivOkTip = ivOkTip;
    this.tvAdMark = tvAdMark;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAdVideoCoverLayerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // This explicit check runs despite the annotation, so a null parent fails with the message
    // "parent" before any inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to a non-null parent, so the new views become children of
    // parent immediately.
    inflater.inflate(LayoutIds.layout_ad_video_cover_layer, parent);
    // Binds the parent rather than the inflated layout, so lookups search everything parent
    // contains; a view elsewhere in parent with the same ID could be matched first.
    return bind(parent);
  }

  @NonNull
  public static LayoutAdVideoCoverLayerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.ad_qr_code;
      AdQrCodeView adQrCode = rootView.findViewById(id);
      if (adQrCode == null) {
        break missingId;
      }

      id = ViewIds.iv_ok_tip;
      ImageView ivOkTip = rootView.findViewById(id);
      if (ivOkTip == null) {
        break missingId;
      }

      id = ViewIds.tv_ad_mark;
      TextView tvAdMark = rootView.findViewById(id);
      if (tvAdMark == null) {
        break missingId;
      }

      return new LayoutAdVideoCoverLayerBinding(rootView, adQrCode, ivOkTip, tvAdMark);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
