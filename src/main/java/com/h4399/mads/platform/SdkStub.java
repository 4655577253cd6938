/*
 * Empty package-private class with no members or behavior.
 */
package com.h4399.mads.platform;

class SdkStub {
}
