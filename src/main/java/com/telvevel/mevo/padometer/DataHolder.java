/*
 * Passes one TrackerEntity between components through an enum singleton; getData returns the
 * stored value once and clears it, so a second call returns null.
 */
package com.telvevel.mevo.padometer;

import com.telvevel.mevo.padometer.run.TrackerEntity;

public enum DataHolder {

  INSTANCE;

  private TrackerEntity mData;

  public static boolean hasData() {
    return DataHolder.INSTANCE.mData != null;
  }

  public static void setData(TrackerEntity data) {
    DataHolder.INSTANCE.mData = data;
  }

  public static TrackerEntity getData() {
    TrackerEntity res = INSTANCE.mData;
    INSTANCE.mData = null;
    return res;
  }

}
