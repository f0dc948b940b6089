/*
 * Declares the Fitbit REST calls: logging an activity, plus the OAuth2 token exchange, refresh and
 * revoke. All four are form-encoded POSTs, so each @Field becomes a key in the request body rather
 * than a query parameter.
 */
package com.pelvira.fitdisplay2.http.service;

import com.pelvira.fitdisplay2.http.response.base.BaseHttpResponse;
import com.pelvira.fitdisplay2.http.response.fitbit.FitbitAccess;

import io.reactivex.Observable;
import io.reactivex.Single;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface FitbitService {
    String SERVER_URL = "https://api.fitbit.com/";

    /**
     * The "-" in the path stands for the user who owns the access token. Every value, including
     * calories, duration and distance, is passed as a string, so callers format numbers
     * themselves. The reply comes back as a raw String, not a BaseHttpResponse.
     */
    @FormUrlEncoded
    @POST("1/user/-/activities.json")
    Single<String> uploadFitbit(@Field("activityId") String activityId,
                                @Field("activityName") String activityName,
                                @Field("manualCalories") String manualCalories,
                                @Field("startTime") String startTime,
                                @Field("durationMillis") String durationMillis,
                                @Field("date") String date,
                                @Field("distance") String distance,
                                @Field("distanceUnit") String distanceUnit);

    /**
     * The code exchange returns an Observable, while refresh and revoke return a Single, so
     * subscribers handle different stream types.
     */
    @FormUrlEncoded
    @POST("oauth2/token")
    Observable<BaseHttpResponse<FitbitAccess>> getFitbitToken(
            @Field("clientId") String clientId,
            @Field("grant_type") String grantType,
            @Field("redirect_uri") String url,
            @Field("code") String code);

    /**
     * Refresh sends the token under refresh_token together with the given grant type. No redirect
     * URI or code is sent here.
     */
    @FormUrlEncoded
    @POST("oauth2/token")
    Single<BaseHttpResponse<FitbitAccess>> refreshFitbitToken(
            @Field("clientId") String clientId,
            @Field("grant_type") String grantType,
            @Field("refresh_token") String token);

    @FormUrlEncoded
    @POST("oauth2/revoke")
    Single<BaseHttpResponse> revokeFitbit(@Field("clientId") String clientId, @Field("token") String token);
}
