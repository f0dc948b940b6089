/*
 * Wraps FitbitService calls for revoking, obtaining and refreshing Fitbit tokens as RxJava
 * streams. A single process-wide instance comes from getInstance. The revoke and refresh calls
 * turn any service failure into an AppHttpException. That exception carries the HTTP status code
 * when the failure is a retrofit HttpException, and -1 otherwise. They then reduce the
 * BaseHttpResponse envelope to its success flag or to its FitbitAccess payload. Token retrieval
 * unwraps the payload the same way but passes service errors through unchanged.
 */
package com.pelvira.fitdisplay2.http.repository.impl;

import com.pelvira.fitdisplay2.http.AppHttpException;
import com.pelvira.fitdisplay2.http.repository.FitbitRepository;
import com.pelvira.fitdisplay2.http.response.base.BaseHttpResponse;
import com.pelvira.fitdisplay2.http.response.fitbit.FitbitAccess;
import com.pelvira.fitdisplay2.http.service.FitbitService;

import io.reactivex.Observable;
import io.reactivex.Single;

import retrofit2.HttpException;

public class FitbitRepositoryImpl implements FitbitRepository {

    private final String TAG = "FitbitRepository";

    /**
     * Shared by all callers; it is set by the first getInstance call and never replaced.
     */
    private static FitbitRepositoryImpl INSTANCE;

    private final FitbitService fitbitService;

    private FitbitRepositoryImpl(FitbitService fitbitService) {
        this.fitbitService = fitbitService;
    }

    /**
     * Only the first call's service is kept; later calls return the existing instance and ignore
     * their argument.
     */
    public static FitbitRepositoryImpl getInstance(FitbitService fitbitService) {
        if (INSTANCE == null) {
            INSTANCE = new FitbitRepositoryImpl(fitbitService);
        }
        return INSTANCE;
    }


    @Override
    public Single<Boolean> revokeFitbit(String clientId, String token) {
        // Errors are mapped before map runs, so map only ever sees a response that arrived, and it
        // emits that envelope's isSuccess flag.
        return fitbitService.revokeFitbit(clientId,token)
                .onErrorResumeNext(e -> {
                            // The resume function always throws, so no failure resumes with a
                            // value and the Single still ends in error, now as an
                            // AppHttpException.
                            e.printStackTrace();
                            // An HttpException means the server answered, so its status code is
                            // kept; any other failure, such as no response at all, gets -1.
                            if (e instanceof HttpException) {
                                throw new AppHttpException(((HttpException) e).code(), "服务器错误！");
                            }
                            throw new AppHttpException(-1, "网络错误！");
                        }
                ).map(BaseHttpResponse::isSuccess);
    }

    @Override
    public Observable<FitbitAccess> getFitbitToken(String clientId, String grantType, String redirectURI, String code) {
        // There is no error mapping here, so subscribers see the service's own exceptions rather
        // than AppHttpException.
        return fitbitService.getFitbitToken(clientId,grantType,redirectURI,code)
                .map(fitbitTokenResponseBaseHttpResponse -> {
                    if (fitbitTokenResponseBaseHttpResponse.isSuccess()){
                        return fitbitTokenResponseBaseHttpResponse.getData();
                    }
                    return null;
                });
    }

    @Override
    public Single<String> uploadFitbit(String activityId, String activityName, String manualCalories, String startTime, String durationMillis, String date, String distance, String unit) {
        return null;
    }

    @Override
    public Single<FitbitAccess> refreshFitbitToken(String clientId, String grantType, String refreshToken) {
        // Uses the same error mapping as revokeFitbit; a successful envelope is then unwrapped to
        // its FitbitAccess data.
        return fitbitService.refreshFitbitToken(clientId,grantType,refreshToken)
                .onErrorResumeNext(e -> {
                    e.printStackTrace();
                    if (e instanceof HttpException) {
                        throw new AppHttpException(((HttpException) e).code(), "服务器错误！");
                    }
                    throw new AppHttpException(-1, "网络错误！");
                }).map(fitbitTokenResponseBaseHttpResponse -> {
                    if (fitbitTokenResponseBaseHttpResponse.isSuccess()){
                        return fitbitTokenResponseBaseHttpResponse.getData();
                    }
                    return null;
                });
    }

}
