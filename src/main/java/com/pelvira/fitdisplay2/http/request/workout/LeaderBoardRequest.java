/*
 * Wrapper passed to the leaderboard-by-program-type request, holding one nested sprint8 value that
 * stays null until set.
 */
package com.pelvira.fitdisplay2.http.request.workout;

public class LeaderBoardRequest {

    private Sprint8LeaderBoardRequest sprint8;

    public Sprint8LeaderBoardRequest getSprint8() {
        return sprint8;
    }

    public void setSprint8(Sprint8LeaderBoardRequest sprint8) {
        this.sprint8 = sprint8;
    }
}
