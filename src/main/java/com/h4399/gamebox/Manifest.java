package com.h4399.gamebox;

public final class Manifest {
  /**
   * Permission name strings under this package; the values are the permission names themselves.
   */
  public static final class permission {
    public static final String JPUSH_MESSAGE_PERMISSION = "com.h4399.gamebox.permission.JPUSH_MESSAGE";
    public static final String TT_PANGOLIN_PERMISSION = "com.h4399.gamebox.openadsdk.permission.TT_PANGOLIN";
  }
}
