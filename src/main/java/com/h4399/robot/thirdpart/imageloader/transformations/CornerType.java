package com.h4399.robot.thirdpart.imageloader.transformations;

/**
 * Which corners of an image are rounded.
 */
public enum CornerType {
    ALL, TOP, BOTTOM, LEFT, RIGHT
}
