package org.kymjs.chat.bean;

/**
 * One emoji of the chat keyboard: its code (as the server writes it) and the bytes of its text.
 */
public class Emojicon {

    private String code;
    private byte[] bytes;

    public void setCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public void setBytes(byte[] bytes) {
        this.bytes = bytes;
    }

    public byte[] getBytes() {
        return bytes;
    }

    /** The text that goes into an input box. */
    public String getValue() {
        return bytes == null ? "" : new String(bytes);
    }
}
