/*
 * Loads typefaces from the app's assets and keeps them in a static map keyed by asset path, so a
 * path that loaded once is reused without reading the asset again.
 */
package com.bilibili.droid;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;

import androidx.annotation.Nullable;

import java.util.HashMap;

public class TypefaceCache {

  /**
   * Not synchronized, and never cleared by this class.
   */
  private static final HashMap<String, Typeface> cache = new HashMap<>();

  @Nullable
  public static Typeface load(Context context, String asset) {
    Typeface tf = cache.get(asset);
    if (tf != null) {
      return tf;
    }
    final AssetManager assets = context.getAssets();
    if (assets == null) {
      return null;
    }
    try {
      tf = Typeface.createFromAsset(assets, asset);
      cache.put(asset, tf);
    } catch (RuntimeException ignore) {
      cache.put(asset, null);
    }
    return tf;
  }
}
