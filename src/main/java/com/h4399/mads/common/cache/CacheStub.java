/*
 * Declares an empty package-private class with no members.
 */
package com.h4399.mads.common.cache;

class CacheStub {
}
