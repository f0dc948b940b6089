/*
 * Gson model for a video address response. A top-level envelope holds a success flag, status code,
 * message and a Data payload, plus a public errorCode field. Data carries identifier and code
 * strings, an encrypt value as an int, and two address lists. Its videoUrl entries are
 * VideoUrlData objects holding one string per quality variant. Beyond plain accessors there is no
 * logic: each value is exactly what Gson read, and keys absent from the JSON leave Java defaults
 * (false, 0 or null).
 */
package com.pelvira.fitdisplay2.http.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WsVideoUrlData {


    private boolean success;
    private int statusCode;
    private String message;
    private Data data;

    /**
     * Public and without accessors, unlike the other envelope fields; Gson still fills it from an
     * "errorCode" key, and if the key is absent it stays 0.
     */
    public int errorCode;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Returns null when the response had no data object, so check it before reading Data fields.
     */
    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {

        @SerializedName("tryWatchAutoCode")
        private String tryWatchAutoCode;
        @SerializedName("customCode")
        private String customCode;
        @SerializedName("videoId")
        private String videoId;
        @SerializedName("swfCode")
        private String swfCode;
        /**
         * Read as an int, so a JSON boolean or a fractional number here makes parsing fail instead
         * of being coerced.
         */
        @SerializedName("encrypt")
        private int encrypt;
        @SerializedName("autoCode")
        private String autoCode;
        /**
         * The wildcard element type gives Gson no target class, so entries arrive as generic
         * values (maps for objects, strings, doubles for numbers) and callers must cast them.
         */
        @SerializedName("tryWatchVideoUrl")
        private List<?> tryWatchVideoUrl;
        /**
         * A typed list, so each entry is mapped field by field into VideoUrlData.
         */
        @SerializedName("videoUrl")
        private List<VideoUrlData> videoUrl;

        /**
         * Returns the list Gson built, not a copy, so a caller's changes are seen by every holder
         * of this object.
         */
        public List<?> getTryWatchVideoUrl() {
            return tryWatchVideoUrl;
        }

        public void setTryWatchVideoUrl(List<?> tryWatchVideoUrl) {
            this.tryWatchVideoUrl = tryWatchVideoUrl;
        }

        public String getTryWatchAutoCode() {
            return tryWatchAutoCode;
        }

        public void setTryWatchAutoCode(String tryWatchAutoCode) {
            this.tryWatchAutoCode = tryWatchAutoCode;
        }

        public List<VideoUrlData> getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(List<VideoUrlData> videoUrl) {
            this.videoUrl = videoUrl;
        }

        public String getAutoCode() {
            return autoCode;
        }

        public void setAutoCode(String autoCode) {
            this.autoCode = autoCode;
        }

        public String getSwfCode() {
            return swfCode;
        }

        public void setSwfCode(String swfCode) {
            this.swfCode = swfCode;
        }

        public int getEncrypt() {
            return encrypt;
        }

        public void setEncrypt(int encrypt) {
            this.encrypt = encrypt;
        }

        public String getVideoId() {
            return videoId;
        }

        public void setVideoId(String videoId) {
            this.videoId = videoId;
        }

        public String getCustomCode() {
            return customCode;
        }

        public void setCustomCode(String customCode) {
            this.customCode = customCode;
        }

        /**
         * Static for the same reason as Data. Every field is a string, and any variant missing
         * from an entry stays null, so check each address before use.
         */
        public static class VideoUrlData {

            @SerializedName("urlType")
            private String urlType;
            @SerializedName("highUrl")
            private String highUrl;
            @SerializedName("hdPullUrl")
            private String hdPullUrl;
            @SerializedName("adaptiveUrl")
            private String adaptiveUrl;
            @SerializedName("originUrl")
            private String originUrl;
            @SerializedName("sdUrl")
            private String sdUrl;
            @SerializedName("fluentUrl")
            private String fluentUrl;

            /**
             * Two more address fields, matched like the rest by their serialized names.
             */
            @SerializedName("video2kUrl")
            private String video2kUrl;
            @SerializedName("video4kUrl")
            private String video4kUrl;

            public String getUrlType() {
                return urlType;
            }

            public void setUrlType(String urlType) {
                this.urlType = urlType;
            }

            public String getVideo4kUrl() {
                return video4kUrl;
            }

            public void setVideo4kUrl(String video4kUrl) {
                this.video4kUrl = video4kUrl;
            }

            public String getOriginUrl() {
                return originUrl;
            }

            public void setOriginUrl(String originUrl) {
                this.originUrl = originUrl;
            }

            public String getVideo2kUrl() {
                return video2kUrl;
            }

            public void setVideo2kUrl(String video2kUrl) {
                this.video2kUrl = video2kUrl;
            }

            public String getFluentUrl() {
                return fluentUrl;
            }

            public void setFluentUrl(String fluentUrl) {
                this.fluentUrl = fluentUrl;
            }

            public String getHighUrl() {
                return highUrl;
            }

            public void setHighUrl(String highUrl) {
                this.highUrl = highUrl;
            }

            public String getSdUrl() {
                return sdUrl;
            }

            public void setSdUrl(String sdUrl) {
                this.sdUrl = sdUrl;
            }

            public String getAdaptiveUrl() {
                return adaptiveUrl;
            }

            public void setAdaptiveUrl(String adaptiveUrl) {
                this.adaptiveUrl = adaptiveUrl;
            }

            public String getHdPullUrl() {
                return hdPullUrl;
            }

            public void setHdPullUrl(String hdPullUrl) {
                this.hdPullUrl = hdPullUrl;
            }
        }
    }
}
