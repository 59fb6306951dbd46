/*
 * Mutable holder for every value EnvironmentCache keeps, written to and read from the environment
 * file; clone makes the shallow copy that saveToFile writes.
 */
package com.bilibili.lib.biliid.internal.storage.external;

import androidx.annotation.Keep;

@Keep
public class PersistEnv implements Cloneable {
  public String guid;
  public String imei;
  public String androidid;
  public String did;
  /**
   * First install version and first run time in seconds; 0 means unset.
   */
  public int fiv;
  public long fts;

  // buvid上下文
  public String buvid;
  public String buvid2;
  public String buvidLocal;
  public String buvidServer;

  public String buvidBackup;

  @Override
  public PersistEnv clone() {
    try {
      return (PersistEnv) super.clone();
    } catch (CloneNotSupportedException e) {
      throw new RuntimeException(e);
    }
  }
}
