/*
 * One read-only success flag; a newly constructed instance reports false.
 */
package com.pelvira.fitdisplay2.http.response;

public class DeleteData {

    private boolean success;

    public boolean isSuccess() {
        return success;
    }
}
