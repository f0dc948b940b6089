/*
 * Declares the Fitbit calls: exchange an authorization code for tokens, upload one activity
 * record, and refresh or revoke a token. Only the code exchange returns an Observable; the rest
 * return a Single.
 */
package com.pelvira.fitdisplay2.http.repository;

import com.pelvira.fitdisplay2.http.response.fitbit.FitbitAccess;

import io.reactivex.Observable;
import io.reactivex.Single;

public interface FitbitRepository {

    Observable<FitbitAccess> getFitbitToken(String clientId, String clientSecret, String code, String verify);

    Single<String> uploadFitbit(String token, String startDate, String endDate, String duration, String calories, String translation, String steps, String goal);

    Single<FitbitAccess> refreshFitbitToken(String clientId, String clientSecret, String refreshToken);

    Single<Boolean> revokeFitbit(String clientId, String token);
}
