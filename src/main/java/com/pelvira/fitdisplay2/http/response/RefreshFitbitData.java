/*
 * Holds a refreshed access token and refresh token, each read through a getter named after its
 * snake_case field.
 */
package com.pelvira.fitdisplay2.http.response;

public class RefreshFitbitData {

    private String access_token;
    private String refresh_token;

    public String getAccess_token() {
        return access_token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }
}
