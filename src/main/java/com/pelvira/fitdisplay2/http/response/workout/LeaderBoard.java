package com.pelvira.fitdisplay2.http.response.workout;

public class LeaderBoard {

    private int rank;
    private String userId;
    private String nickName;
    private String avatar;
    private String countryCode;
    private int totalScore;
    private String workoutId;
    private boolean currentUser;

    public int getRank() {
        return rank;
    }

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public String getWorkoutId() {
        return workoutId;
    }

    public boolean isCurrentUser() {
        return currentUser;
    }

    public void setCurrentUser(boolean currentUser) {
        this.currentUser = currentUser;
    }
}
