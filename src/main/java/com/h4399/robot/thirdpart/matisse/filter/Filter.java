package com.h4399.robot.thirdpart.matisse.filter;

/**
 * A rule that a picked item must meet.
 */
public abstract class Filter {
}
