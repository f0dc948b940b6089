/*
 * Holds the access token carried by a token-refresh response. It has only a getter.
 */
package com.pelvira.fitdisplay2.http.response.login;

public class RefreshTokenBean {

    private String accessToken;

    public String getAccessToken() {
        return accessToken;
    }
}
