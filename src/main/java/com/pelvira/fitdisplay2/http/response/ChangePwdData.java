/*
 * Exposes one success flag, which stays false unless it is filled from outside.
 */
package com.pelvira.fitdisplay2.http.response;

public class ChangePwdData {

    private boolean success;

    public boolean isSuccess() {
        return success;
    }
}
