/*
 * One leaderboard row: the user's id, nickname, avatar, region and total score, plus a flag that
 * marks the viewer's own row.
 */
package com.pelvira.fitdisplay2.http.response.workout;

public class LeaderBoard {

    private String userId;
    private String nickName;
    private String avatar;
    private String region;
    private int totalScore;
    /**
     * This is the only field with a setter, so it can be set on a row after the row is built,
     * unlike the values read from the response.
     */
    private boolean currentUser;

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getRegion() {
        return region;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public boolean isCurrentUser() {
        return currentUser;
    }

    public void setCurrentUser(boolean currentUser) {
        this.currentUser = currentUser;
    }
}
