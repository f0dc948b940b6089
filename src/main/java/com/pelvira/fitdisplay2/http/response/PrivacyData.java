/*
 * Holds a success flag and a text body nested under data; data and body both start null.
 */
package com.pelvira.fitdisplay2.http.response;

public class PrivacyData {

    private boolean success;
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String body;

        public String getBody() {
            return body;
        }
    }
}
