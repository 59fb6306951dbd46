/*
 * Shared singleton that reads the device identifier from BuvidGenerator and derives a non-negative
 * hash of it, cached after the first success.
 */
package com.bilibili.lib.biliid.api;

import com.bilibili.lib.biliid.internal.buvid.refactor.BuvidGenerator;

public final class BuvidHelper {
  private BuvidHelper() {
  }

  private static class InstanceHolder {
    private static final BuvidHelper instance = new BuvidHelper();
  }

  public static final BuvidHelper getInstance() {
    return InstanceHolder.instance;
  }

  /**
   * -1 means not computed yet; it stays -1 while the identifier is null, so later calls retry.
   */
  private int buvidHash = -1;

  /**
   * 获得设备ID
   */
  public String getBuvid() {
    return BuvidGenerator.INSTANCE.getBuvid();
  }

  /**
   * 取与 getBuvid() 相对应的值
   */
  public int getBuvidHash() {
    if (buvidHash == -1) {
      String buvid = getBuvid();
      if (buvid != null) {
        //获取hashCode之后需要防止正负不一样
        int buvidHashCode = buvid.hashCode();
        // Math.abs(Integer.MIN_VALUE) is still negative, so that one value maps to
        // Integer.MAX_VALUE instead.
        if (buvidHashCode == Integer.MIN_VALUE) {
          buvidHash = Integer.MAX_VALUE;
        } else {
          buvidHash = Math.abs(buvidHashCode);
        }
      }
    }
    return buvidHash;
  }
}
