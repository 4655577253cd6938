/*
 * Horizontal alignment choices: parent's left edge, right edge, or centred.
 */
package com.h4399.robot.uiframework.banner.helper;

public enum PageIndicatorAlign {
    ALIGN_PARENT_LEFT, ALIGN_PARENT_RIGHT, CENTER_HORIZONTAL
}
