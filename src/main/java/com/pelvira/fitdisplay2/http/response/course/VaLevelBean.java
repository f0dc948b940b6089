/*
 * One timed step whose resistance and incline arrive as strings, so callers must parse them into
 * numbers.
 */
package com.pelvira.fitdisplay2.http.response.course;

public class VaLevelBean {

    private int time;
    private String resistance;
    private String incline;

    public int getTime() {
        return time;
    }

    public String getResistance() {
        return resistance;
    }

    public String getIncline() {
        return incline;
    }
}
