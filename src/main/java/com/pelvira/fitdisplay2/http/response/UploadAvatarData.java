/*
 * Holds an upload result under data: a URL read through its getter, plus signedUrl and filePath,
 * which are public fields read directly.
 */
package com.pelvira.fitdisplay2.http.response;

public class UploadAvatarData {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        public String signedUrl;
        public String filePath;
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
