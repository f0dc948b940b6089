/*
 * Holds one mutable int level, which starts at 0 until set.
 */
package com.pelvira.fitdisplay2.http.request.workout;

public class Sprint8LeaderBoardRequest {

    private int level;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
