/*
 * Response model with no logic: an envelope with success, status code, message and a DataBean,
 * plus public paging fields currentPage and nextPageUrl. DataBean holds free and purchased totals
 * in minutes and, separately, free and purchased video seconds. It also holds accrued and used
 * history lists of HistoryBean entries, each with a minute count, time text and title. Nothing
 * converts between the minute and second fields; each is stored as received.
 */
package com.pelvira.fitdisplay2.http.response;

import java.util.List;

public class ZminutesListDataResponse {

    /**
     * Wrapper types, so a missing key reads as null rather than false or 0; unboxing getSuccess()
     * or getStatusCode() directly throws NullPointerException in that case.
     */
    private Boolean success;
    private Integer statusCode;
    /**
     * Typed Object, so it holds whatever the deserializer produced for this key, including null.
     */
    private Object message;
    private DataBean data;

    /**
     * Public and outside the accessors; an absent value leaves currentPage at 0 and nextPageUrl
     * null.
     */
    public int currentPage;
    public String nextPageUrl;

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public Integer getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(Integer statusCode) {
        this.statusCode = statusCode;
    }

    public Object getMessage() {
        return message;
    }

    public void setMessage(Object message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private Integer freeMinutes;
        private Integer purchaseMinutes;

        /**
         * The seconds pair is independent of the minute pair: this returns freeVideoSeconds as
         * received, not freeMinutes times 60.
         */
        public Integer getFreeVideoSeconds() {
            return freeVideoSeconds;
        }

        public void setFreeVideoSeconds(Integer freeVideoSeconds) {
            this.freeVideoSeconds = freeVideoSeconds;
        }

        public Integer getPurchaseVideoSeconds() {
            return purchaseVideoSeconds;
        }

        public void setPurchaseVideoSeconds(Integer purchaseVideoSeconds) {
            this.purchaseVideoSeconds = purchaseVideoSeconds;
        }

        private Integer freeVideoSeconds;
        private Integer purchaseVideoSeconds;

        /**
         * Accrued and used entries share HistoryBean, so only the list a record sits in tells
         * which kind it is.
         */
        private List<HistoryBean> accrued;
        private List<HistoryBean> used;

        public Integer getFreeMinutes() {
            return freeMinutes;
        }

        public void setFreeMinutes(Integer freeMinutes) {
            this.freeMinutes = freeMinutes;
        }

        public Integer getPurchaseMinutes() {
            return purchaseMinutes;
        }

        public void setPurchaseMinutes(Integer purchaseMinutes) {
            this.purchaseMinutes = purchaseMinutes;
        }

        public List<HistoryBean> getAccrued() {
            return accrued;
        }

        public void setAccrued(List<HistoryBean> accrued) {
            this.accrued = accrued;
        }

        public List<HistoryBean> getUsed() {
            return used;
        }

        public void setUsed(List<HistoryBean> used) {
            this.used = used;
        }

        public static class HistoryBean {

            private Integer zMinutes;
            /**
             * Kept as raw text; nothing here parses or checks its format.
             */
            private String time;
            private String title;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public Integer getZMinutes() {
                return zMinutes;
            }

            public void setZMinutes(Integer zMinutes) {
                this.zMinutes = zMinutes;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }
        }
    }
}
