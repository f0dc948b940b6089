/*
 * Declares leaderboard lookups, either by program type with a request object or by course ID, each
 * returning one list.
 */
package com.pelvira.fitdisplay2.http.repository;

import com.pelvira.fitdisplay2.http.request.workout.LeaderBoardRequest;
import com.pelvira.fitdisplay2.http.response.workout.LeaderBoard;

import io.reactivex.Single;

import java.util.List;

public interface WorkoutRepository {
    Single<List<LeaderBoard>> getLeaderBoardByProgramType(String type, LeaderBoardRequest request);
    Single<List<LeaderBoard>> getLeaderBoardByCourseId(String courseId);
}
