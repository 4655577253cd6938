package com.h4399.robot.foundation.net.exception;

/**
 * A server answer whose code is not the success code: the code and the server's message.
 */
public class ApiException extends RuntimeException {

    private final int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
