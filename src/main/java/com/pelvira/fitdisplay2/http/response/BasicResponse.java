/*
 * Public mutable fields with no accessors or logic; unset fields keep Java defaults (false, null,
 * 0).
 */
package com.pelvira.fitdisplay2.http.response;

public class BasicResponse {
    public boolean success;
    public boolean error;
    public String errorCode;
    public String errorMsg;

    public int statusCode;
    public String message;
    public int version;
}
