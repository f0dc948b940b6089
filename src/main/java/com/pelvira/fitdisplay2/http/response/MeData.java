/*
 * Holds a success flag and an int count of free video seconds nested under data.
 */
package com.pelvira.fitdisplay2.http.response;

public class MeData {

    private boolean success;
    /**
     * Null until filled, so guard it before reading the seconds.
     */
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int freeVideoSeconds;

        public int getFreeVideoSeconds() {
            return freeVideoSeconds;
        }
    }
}
