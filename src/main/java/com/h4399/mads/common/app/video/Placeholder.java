/*
 * Empty package-private class with no fields, constructors or methods.
 */
package com.h4399.mads.common.app.video;

class Placeholder {
}
