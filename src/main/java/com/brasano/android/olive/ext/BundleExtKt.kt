/*
 * Builds a Bundle from key/value pairs by choosing the typed put method that matches each value's
 * runtime class. Unsupported types throw IllegalArgumentException, so a bad pair fails the whole
 * call.
 */
package com.brasano.android.olive.ext

import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.Parcelable
import android.util.Pair
import android.util.Size
import android.util.SizeF
import java.io.Serializable

fun toBundle(vararg pairs: Pair<String, Any?>): Bundle {
    // The pair count is only an initial capacity hint.
    val bundle = Bundle(pairs.size)

    // The index from withIndex is discarded, and pairs are handled in order, so a repeated key
    // keeps the last value.
    for ((_, t) in pairs.withIndex()) {
        val first = t.first
        val second = t.second
        // Order matters: Bundle is tested before Parcelable, and arrays before Serializable. A
        // String such as "x" matches CharSequence and is stored with putCharSequence.
        when (second) {
            // A null value is stored as a null String under its key.
            null -> bundle.putString(first, null)
            is Boolean -> bundle.putBoolean(first, second)
            is Byte -> bundle.putByte(first, second)
            is Char -> bundle.putChar(first, second)
            is Double -> bundle.putDouble(first, second)
            is Float -> bundle.putFloat(first, second)
            is Int -> bundle.putInt(first, second)
            is Long -> bundle.putLong(first, second)
            is Short -> bundle.putShort(first, second)
            is Bundle -> bundle.putBundle(first, second)
            is CharSequence -> bundle.putCharSequence(first, second)
            is Parcelable -> bundle.putParcelable(first, second)

            is BooleanArray -> bundle.putBooleanArray(first, second)
            is ByteArray -> bundle.putByteArray(first, second)
            is CharArray -> bundle.putCharArray(first, second)
            is DoubleArray -> bundle.putDoubleArray(first, second)
            is FloatArray -> bundle.putFloatArray(first, second)
            is IntArray -> bundle.putIntArray(first, second)
            is LongArray -> bundle.putLongArray(first, second)
            is ShortArray -> bundle.putShortArray(first, second)

            is Array<*> -> {
                // Typed object arrays are dispatched on their declared element class, not on their
                // contents.
                val unboxed = second.javaClass.componentType!!
                when {
                    Parcelable::class.java.isAssignableFrom(unboxed) ->
                        @Suppress("UNCHECKED_CAST")
                        bundle.putParcelableArray(first, second as Array<Parcelable>)

                    // String is tested before CharSequence, so Array<String> becomes a string
                    // array.
                    String::class.java.isAssignableFrom(unboxed) ->
                        @Suppress("UNCHECKED_CAST")
                        bundle.putStringArray(first, second as Array<String>)

                    CharSequence::class.java.isAssignableFrom(unboxed) ->
                        @Suppress("UNCHECKED_CAST")
                        bundle.putCharSequenceArray(first, second as Array<CharSequence>)

                    // Any other Serializable element type is stored as a single serialized array
                    // object.
                    Serializable::class.java.isAssignableFrom(unboxed) ->
                        bundle.putSerializable(first, second as java.io.Serializable)

                    else -> throw IllegalArgumentException("Illegal element.second array type $t.secondType for element.first \"$t.first\"")
                }
            }

            is Serializable -> bundle.putSerializable(first, second)

            else -> {
                // IBinder, Size and SizeF are accepted only on API levels that have the matching
                // put method. On older levels they fall through to the exception.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && second is IBinder) {
                    bundle.putBinder(first, second)
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && second is Size) {
                    bundle.putSize(first, second)
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && second is SizeF) {
                    bundle.putSizeF(first, second)
                } else {
                    throw IllegalArgumentException("Illegal element.second type $t.secondType for element.first \"$t.first\"")
                }
            }
        }
    }

    return bundle
}
