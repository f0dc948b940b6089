/*
 * Runtime exception that carries an HTTP or server error code with its message.
 */
package com.pelvira.fitdisplay2.http;

public class AppHttpException extends RuntimeException {

    private final int code;

    public AppHttpException(int code, String message) {
        super(message);
        this.code = code;
    }
}
