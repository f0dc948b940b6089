/*
 * Declares two leaderboard endpoints that each return one page of LeaderBoard entries: a GET keyed
 * by course id, and a POST keyed by program type.
 */
package com.pelvira.fitdisplay2.http.service;

import com.pelvira.fitdisplay2.http.request.workout.LeaderBoardRequest;
import com.pelvira.fitdisplay2.http.response.base.BaseHttpResponse;
import com.pelvira.fitdisplay2.http.response.base.BasePageBean;
import com.pelvira.fitdisplay2.http.response.workout.LeaderBoard;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface WorkoutService {

    @GET("/api/client/v2/leaderboard/courses/{id}")
    Single<BaseHttpResponse<BasePageBean<LeaderBoard>>> getLeaderBoardByCourseId(@Path("id") String id);

    /**
     * The LeaderBoardRequest is serialized as the request body, so its filters travel in the body
     * rather than the query. The program_type path segment is bound from programType.
     */
    @POST("/api/client/v2/leaderboard/programs/{program_type}")
    Single<BaseHttpResponse<BasePageBean<LeaderBoard>>> getLeaderBoardByProgramType(@Path("program_type") String programType, @Body LeaderBoardRequest leaderboardPostData);
}
