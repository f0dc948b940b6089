/*
 * Fetches leaderboards through WorkoutService, either by program type with a LeaderBoardRequest or
 * by course id. Each response passes through refactorLeaderBoard. That step unwraps the paged
 * envelope to its entry list and flags the logged-in user's entries. It finds them by comparing
 * ids against the profile returned by SPUtils.decryptString("userData"). An unsuccessful or empty
 * envelope becomes a stream error. Callers share one instance obtained from getInstance.
 */
package com.pelvira.fitdisplay2.http.repository.impl;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelvira.fitdisplay2.http.repository.WorkoutRepository;
import com.pelvira.fitdisplay2.http.request.workout.LeaderBoardRequest;
import com.pelvira.fitdisplay2.http.response.ProfileData;
import com.pelvira.fitdisplay2.http.response.base.BaseHttpResponse;
import com.pelvira.fitdisplay2.http.response.base.BasePageBean;
import com.pelvira.fitdisplay2.http.response.workout.LeaderBoard;
import com.pelvira.fitdisplay2.http.service.WorkoutService;
import com.pelvira.fitdisplay2.util.SPUtils;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

public class WorkoutRepositoryImpl implements WorkoutRepository {

  private final String TAG = "WorkoutRepository";

  private static WorkoutRepositoryImpl INSTANCE;

  private final WorkoutService workoutService;

  private WorkoutRepositoryImpl(WorkoutService workoutService) {
    this.workoutService = workoutService;
  }

  /**
   * Later calls return the first instance and ignore the service they pass.
   */
  public static WorkoutRepositoryImpl getInstance(WorkoutService workoutService) {
    if (INSTANCE == null) {
      INSTANCE = new WorkoutRepositoryImpl(workoutService);
    }
    return INSTANCE;
  }

  @Override
  public Single<List<LeaderBoard>> getLeaderBoardByProgramType(String programType, LeaderBoardRequest leaderBoardRequest) {
    return workoutService.getLeaderBoardByProgramType(programType,leaderBoardRequest).map(this::refactorLeaderBoard);
  }

  @Override
  public Single<List<LeaderBoard>> getLeaderBoardByCourseId(String courseId) {
    return workoutService.getLeaderBoardByCourseId(courseId).map(this::refactorLeaderBoard);
  }

  /**
   * Requires isSuccess plus non-null data and list; otherwise the IllegalStateException at the end
   * makes the Single emit an error instead of a list.
   */
  private List<LeaderBoard> refactorLeaderBoard(BaseHttpResponse<BasePageBean<LeaderBoard>> logsResponseBaseHttpResponse) {
    if (logsResponseBaseHttpResponse.isSuccess() && logsResponseBaseHttpResponse.getData() != null && logsResponseBaseHttpResponse.getData().getList() != null) {
      // The anonymous TypeToken subclass supplies ProfileData as the target type; a null stored
      // string makes Gson return null, which leads to the unmarked fallback below.
      ProfileData profileData = new Gson().fromJson(SPUtils.getInstance().decryptString("userData"), new TypeToken<ProfileData>() {
      }.getType());
      if (profileData != null && profileData.getData() != null && profileData.getData().getUser() != null) {
        List<LeaderBoard> oldList = logsResponseBaseHttpResponse.getData().getList();
        List<LeaderBoard> newList = new ArrayList<>();
        // Mark the entry belonging to the logged-in user
        for (LeaderBoard l : oldList) {
          // Ids match case-insensitively, so user id "ab12" flags an entry "AB12". Every matching
          // entry is flagged, and the flag is set on the original objects, which newList shares.
          if (l.getUserId().equalsIgnoreCase(profileData.getData().getUser().getId())) {
            l.setCurrentUser(true);
          }
          newList.add(l);
        }
        return newList;
      }
      // With no stored user, the server list is returned as is and no entry is flagged.
      return logsResponseBaseHttpResponse.getData().getList();
    }
    throw new IllegalStateException("Failed to load leaderboard");
  }

}
