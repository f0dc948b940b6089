/*
 * Parsed logout reply that holds only a read-only success flag.
 */
package com.pelvira.fitdisplay2.http.response;

public class LogoutData {

    private boolean success;

    public boolean isSuccess() {
        return success;
    }
}
