/*
 * Holds an access and refresh token pair; Gson maps the snake_case JSON keys onto these camel-case
 * fields through SerializedName.
 */
package com.pelvira.fitdisplay2.http.response.fitbit;

import com.google.gson.annotations.SerializedName;

public class FitbitAccess {

    @SerializedName("access_token")
    private String accessToken;
    @SerializedName("refresh_token")
    private String refreshToken;

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }
}
