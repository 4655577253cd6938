/*
 * Empty package-private class with no fields or methods.
 */
package com.h4399.mads.util.banner;

class ReservedHolder {
}
