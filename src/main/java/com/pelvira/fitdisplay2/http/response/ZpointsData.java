/*
 * Holds an active flag and an int cost in minutes, both under data.
 */
package com.pelvira.fitdisplay2.http.response;

public class ZpointsData {

    /**
     * Null until filled; check it before reading the flag or the cost.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private boolean isActive;
        private int costMinutes;

        public boolean getIsActive() {
            return isActive;
        }

        public int getCostMinutes() {
            return costMinutes;
        }
    }
}
