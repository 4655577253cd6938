/*
 * Reads an attribute of the tag being parsed by reaching into private fields of the XML reader
 * through reflection. It also finds the last span of a given type in a text, and the tag handler
 * uses both to pair opening and closing tags.
 */
package com.h4399.gamebox.module.game.detail.introduction.controller;

import android.text.Spanned;
import android.util.Log;

import java.lang.reflect.Field;

import org.xml.sax.XMLReader;

public final class HtmlTagHelper {
    public static final String TAG = "HtmlTagHelper";

    /**
     * get tag attrs value
     *
     * @param tagReader {@linkplain  XMLReader}
     * @param attrName  the attributes value to get
     *
     * @return the result
     */
    public static String getAttribute(XMLReader tagReader, String attrName) {
        return getAttributeOrDefault(tagReader, attrName, null);
    }

    /**
     * Any failure along the reflection path, such as a missing field, a null element or a wrong
     * type, is logged and defVal is returned.
     */
    public static String getAttributeOrDefault(XMLReader tagReader, String name, String defVal) {
        try {
            Field elementField = tagReader.getClass().getDeclaredField("theNewElement");
            elementField.setAccessible(true);
            Object element = elementField.get(tagReader);
            Field attsField = element.getClass().getDeclaredField("theAtts");
            attsField.setAccessible(true);
            Object atts = attsField.get(element);
            Field dataField = atts.getClass().getDeclaredField("data");
            dataField.setAccessible(true);
            String[] data = (String[]) dataField.get(atts);
            Field lengthField = atts.getClass().getDeclaredField("length");
            lengthField.setAccessible(true);
            int len = (int) lengthField.get(atts);
            // The attribute store holds five strings per attribute, with the name compared at
            // offset 1 and the value returned from offset 4. For the second attribute (i = 1)
            // these are data[6] and data[9], and the first matching name wins.
            for (int i = 0; i < len; i++) {
                if (name.equals(data[i * 5 + 1])) {
                    return data[i * 5 + 4];
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "handleTag: ", e);
        }
        return defVal;
    }

    @SuppressWarnings("SameParameterValue")
    public static <T> T getLastSpan(Spanned output, Class<T> typeClz) {
        T[] spans = output.getSpans(0, output.length(), typeClz);
        if (spans.length == 0) {
            return null;
        } else {
            return spans[spans.length - 1];
        }
    }
}
