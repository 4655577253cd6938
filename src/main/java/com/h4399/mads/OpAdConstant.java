/*
 * Orientation codes for video ads: 0 means portrait, 1 means landscape.
 */
package com.h4399.mads;

public class OpAdConstant {
    public final static int VERTICAL = 0;//竖屏
    public final static int HORIZONTAL = 1;//横屏

}
