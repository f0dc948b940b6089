/*
 * Pairs a read-only success flag with an access token nested under data.
 */
package com.pelvira.fitdisplay2.http.response;

public class ForgotPasswordVerifyData {

    private boolean success;
    /**
     * Null until filled, and independent of the success flag, so check it before calling
     * getAccessToken.
     */
    private DataBean data;

    public boolean isSuccess() {
        return success;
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
