/*
 * Declares an empty public class that has no fields or methods.
 */
package com.h4399.robot.sdk;

public class SdkManager {

}
