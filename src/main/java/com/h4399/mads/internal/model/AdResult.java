/*
 * Holds a result code with a message and extra text. The one-argument constructor sets both to
 * empty strings.
 */
package com.h4399.mads.internal.model;

public class AdResult {
    public int code;
    public String extra;
    public String message;

    public AdResult(int code) {
        this(code, "", "");
    }

    public AdResult(int code, String message, String extra) {
        this.code = code;
        this.message = message;
        this.extra = extra;
    }
}
