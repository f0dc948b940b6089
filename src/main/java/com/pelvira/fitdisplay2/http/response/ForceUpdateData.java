/*
 * Wraps a single version string in data; both data and version are null until filled.
 */
package com.pelvira.fitdisplay2.http.response;

public class ForceUpdateData {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String version;

        public String getVersion() {
            return version;
        }
    }
}
