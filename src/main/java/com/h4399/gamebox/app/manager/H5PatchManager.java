/*
 * Holds one process-wide static flag, patchApplied, which starts false.
 */
package com.h4399.gamebox.app.manager;

/***
 * h5热修复控制类
 */

public class H5PatchManager {

    public static boolean patchApplied = false;

}
