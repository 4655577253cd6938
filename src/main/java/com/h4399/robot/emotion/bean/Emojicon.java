package com.h4399.robot.emotion.bean;

/**
 * An emoji as the keyboard shows it: its id, its name in text ("[:001]") and the UTF-8 bytes of
 * its character.
 */
public class Emojicon {

    private int id;
    private String name;
    private byte[] code;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public byte[] getCode() {
        return code;
    }

    public void setCode(byte[] code) {
        this.code = code;
    }

    /** The emoji's character(s), as text; its name when it has no code. */
    public String getValue() {
        return code == null ? name : new String(code, java.nio.charset.StandardCharsets.UTF_8);
    }
}
