/*
 * Holds a login outcome: a success flag, message text and an access token under data, all
 * read-only.
 */
package com.pelvira.fitdisplay2.http.response;

public class LoginData {

    private boolean success;
    private String message;
    /**
     * Null until filled, so check it before calling getAccessToken.
     */
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String accessToken;

        public String getAccessToken() {
            return accessToken;
        }
    }
}
