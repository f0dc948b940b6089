/*
 * Holds only a success flag, which is false by default and has no setter.
 */
package com.pelvira.fitdisplay2.http.response;

public class ForgotPasswordData {

    private boolean success;

    public boolean isSuccess() {
        return success;
    }
}
