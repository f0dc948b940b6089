/*
 * Generic envelope that pairs a success flag and an int error code with a payload of any type T;
 * every field has a setter.
 */
package com.pelvira.fitdisplay2.http.response.base;

public class BaseHttpResponse<T> {

    private boolean success;
    private int errorCode;
    /**
     * Null until set and independent of success, so a true flag does not by itself guarantee a
     * payload.
     */
    private T data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
