/*
 * Sends the app's requests to the back-end server and to Fitbit through one shared Volley queue.
 * Each public method names an endpoint path and turns its arguments into form pairs with params.
 * It passes them, the listener and the expected response class to performRequest or
 * performMultipartRequest, both inherited from DataProxy. The get and post helpers build the
 * server URL with api and use the AtZone token type. The Fitbit token refresh uses fitbit and the
 * FitBitBasic type instead. Workout data goes as a Gson-built JSON body, and purchase receipts go
 * as the JSONObject given.
 */
package com.pelvira.fitdisplay2.ApiHelper;

import android.content.Context;
import android.util.Pair;

import com.android.volley.Request;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.pelvira.fitdisplay2.controller.AppApplication;
import com.pelvira.fitdisplay2.http.response.BasicResponse;
import com.pelvira.fitdisplay2.http.response.BestScoreByProgramTypeData;
import com.pelvira.fitdisplay2.http.response.ChangePwdData;
import com.pelvira.fitdisplay2.http.response.DeleteData;
import com.pelvira.fitdisplay2.http.response.EmailVerification;
import com.pelvira.fitdisplay2.http.response.EquipmentInfoData;
import com.pelvira.fitdisplay2.http.response.ForceUpdateData;
import com.pelvira.fitdisplay2.http.response.ForgotPasswordData;
import com.pelvira.fitdisplay2.http.response.ForgotPasswordVerifyData;
import com.pelvira.fitdisplay2.http.response.IAPProductIDsData;
import com.pelvira.fitdisplay2.http.response.LoginData;
import com.pelvira.fitdisplay2.http.response.LogoutData;
import com.pelvira.fitdisplay2.http.response.MeData;
import com.pelvira.fitdisplay2.http.response.PrivacyData;
import com.pelvira.fitdisplay2.http.response.ProfileData;
import com.pelvira.fitdisplay2.http.response.RefreshData;
import com.pelvira.fitdisplay2.http.response.RefreshFitbitData;
import com.pelvira.fitdisplay2.http.response.RegisterData;
import com.pelvira.fitdisplay2.http.response.ReportListData;
import com.pelvira.fitdisplay2.http.response.ReportTopData;
import com.pelvira.fitdisplay2.http.response.SearchData;
import com.pelvira.fitdisplay2.http.response.SearchDataHome;
import com.pelvira.fitdisplay2.http.response.UploadAvatarData;
import com.pelvira.fitdisplay2.http.response.WorkoutDetailData;
import com.pelvira.fitdisplay2.http.response.WorkoutIDData;
import com.pelvira.fitdisplay2.http.response.ZminutesListDataResponse;
import com.pelvira.fitdisplay2.http.response.ZpointsData;
import com.pelvira.fitdisplay2.model.DataProxy;
import com.pelvira.fitdisplay2.model.WorkoutData;
import com.pelvira.fitdisplay2.util.Helper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiHelper extends DataProxy {
    public static final String TAG = "ApiHelper";

    // Fitbit app credentials (the placeholders ConnectAppsActivity also names)
    public static String clientId = "YOUR_FITBIT_CLIENT_ID";
    public static String clientSecret = "YOUR_FITBIT_CLIENT_SECRET";

    /**
     * Created on the first getInstance call; every later call returns the same object, and so the
     * same request queue.
     */
    private static ApiHelper instance;

    public static ApiHelper getInstance() {
        if (instance == null) {
            instance = new ApiHelper();
        }
        return instance;
    }

    private ApiHelper() {
        // Uses the application Context, so the queue is not tied to any activity; getContext
        // returns null until AppApplication.onCreate has run, so getInstance must come after it.
        requestQueue = Volley.newRequestQueue(AppApplication.getContext());
    }

    // the back-end server: the setting fitdisplay.server, by default the app's server
    private static String api(String path) {
        // E.g. the path account/login becomes the server base followed by
        // /api/client/account/login; the system property is read on each call, so a change applies
        // to the next request.
        return System.getProperty("fitdisplay.server", "https://server.example") + "/api/client/" + path;
    }

    // the Fitbit API: the setting fitdisplay.fitbit, by default Fitbit's
    private static String fitbit(String path) {
        // No separator is added, so the base must end with a slash, as the default does;
        // oauth2/token is appended straight after it.
        return System.getProperty("fitdisplay.fitbit", "https://api.fitbit.com/") + path;
    }

    // the pairs whose value is not null (Volley refuses null values)
    private static List<Pair<String, String>> params(String... keyValues) {
        // Arguments are read as key, value, key, value. A trailing key with no value is ignored,
        // because the loop needs both i and i + 1. E.g. params("email", "a", "code", null) yields
        // only the pair (email, a). With no arguments the result is an empty list, not null.
        List<Pair<String, String>> list = new ArrayList<Pair<String, String>>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            if (keyValues[i + 1] != null) {
                list.add(new Pair<String, String>(keyValues[i], keyValues[i + 1]));
            }
        }
        return list;
    }

    /**
     * Every GET sends the AtZone token; callers pass null params when there is nothing to send.
     */
    private void get(Context c, String path, List<Pair<String, String>> params, DataProxy.ResponseRawListener listener, Class responseType) {
        performRequest(c, Request.Method.GET, true, TokenType.AtZone, api(path), params, true, listener, responseType);
    }

    /**
     * sendToken is false for login, register, the email verification calls and the first two
     * forgot-password steps; it is true for every call that acts on a signed-in account.
     */
    private void post(Context c, boolean sendToken, String path, List<Pair<String, String>> params, DataProxy.ResponseRawListener listener, Class responseType) {
        performRequest(c, Request.Method.POST, sendToken, TokenType.AtZone, api(path), params, true, listener, responseType);
    }

    // account

    public void login(Context c, String email, String password, DataProxy.ResponseRawListener listener) {
        post(c, false, "account/login", params("email", email, "password", password), listener, LoginData.class);
    }

    public void qqLogin(Context c, String accessToken, String openId, DataProxy.ResponseRawListener listener) {
        post(c, false, "account/qq/login", params("accessToken", accessToken, "openId", openId), listener, LoginData.class);
    }

    public void register(Context c, String email, String password, String passwordConfirmation, DataProxy.ResponseRawListener listener) {
        post(c, false, "account/register", params("email", email, "password", password,
                "password_confirmation", passwordConfirmation), listener, RegisterData.class);
    }

    public void verifyEmail(Context c, String email, String code, DataProxy.ResponseRawListener listener) {
        post(c, false, "account/email/verify", params("email", email, "code", code), listener, EmailVerification.class);
    }

    public void verifyEmailResend(Context c, String email, DataProxy.ResponseRawListener listener) {
        post(c, false, "account/email/resend", params("email", email), listener, EmailVerification.class);
    }

    public void forgotPassword(Context c, String email, DataProxy.ResponseRawListener listener) {
        post(c, false, "account/password/forgot", params("email", email), listener, ForgotPasswordData.class);
    }

    public void verifyForgotPassword(Context c, String email, String code, DataProxy.ResponseRawListener listener) {
        post(c, false, "account/password/verify", params("email", email, "code", code), listener, ForgotPasswordVerifyData.class);
    }

    /**
     * Unlike forgotPassword and verifyForgotPassword, this step sends the token, so a token must
     * be held when it is called.
     */
    public void resetPassword(Context c, String password, String passwordConfirmation, DataProxy.ResponseRawListener listener) {
        post(c, true, "account/password/reset", params("password", password,
                "password_confirmation", passwordConfirmation), listener, ForgotPasswordData.class);
    }

    public void changePwd(Context c, String oldPassword, String password, String passwordConfirmation, DataProxy.ResponseRawListener listener) {
        post(c, true, "account/password/change", params("old_password", oldPassword, "password", password,
                "password_confirmation", passwordConfirmation), listener, ChangePwdData.class);
    }

    // an expired token for a new one; never refreshes itself
    public void refreshToken(Context c, DataProxy.ResponseRawListener listener) {
        performRequest(c, Request.Method.POST, true, TokenType.AtZone, api("account/refresh"), params(), false, listener, RefreshData.class);
    }

    public void refreshTokenFitbit(Context c, String refreshToken, DataProxy.ResponseRawListener listener) {
        // Goes to Fitbit rather than the app server, with the FitBitBasic token type; the form
        // carries grant_type refresh_token and the Fitbit refresh token passed in.
        performRequest(c, Request.Method.POST, true, TokenType.FitBitBasic, fitbit("oauth2/token"),
                params("grant_type", "refresh_token", "refresh_token", refreshToken), false, listener, RefreshFitbitData.class);
    }

    public void logout(Context c, DataProxy.ResponseRawListener listener) {
        post(c, true, "account/logout", params(), listener, LogoutData.class);
    }

    public void setDeleteAccount(Context c, DataProxy.ResponseRawListener listener) {
        performRequest(c, Request.Method.DELETE, true, TokenType.AtZone, api("account"), params(), true, listener, DeleteData.class);
    }

    // profile

    public void getProfile(Context c, DataProxy.ResponseRawListener listener) {
        get(c, "profile", null, listener, ProfileData.class);
    }

    public void setProfile(Context c, String firstName, String lastName, String nickName, String continent, String region,
                           String language, String avatar, boolean userInfoComplete, int gender, String dateOfBirth,
                           int height, int weight, int unitOfMeasurement, int privacy, DataProxy.ResponseRawListener listener) {
        // Non-strings go as strings: userInfoComplete as 1 or 0, and the ints through
        // String.valueOf. Null strings, such as an unset avatar, are dropped by params, so those
        // fields are left out of the request.
        post(c, true, "profile", params("firstName", firstName, "lastName", lastName, "nickName", nickName,
                "continent", continent, "region", region, "language", language, "avatar", avatar,
                "userInfoComplete", userInfoComplete ? "1" : "0", "gender", String.valueOf(gender),
                "dateOfBirth", dateOfBirth, "height", String.valueOf(height), "weight", String.valueOf(weight),
                "unitOfMeasurement", String.valueOf(unitOfMeasurement), "privacy", String.valueOf(privacy)),
                listener, ProfileData.class);
    }

    public void setAvatarPhoto(Context c, List<ImageData> images, DataProxy.ResponseRawListener listener) {
        // Each image becomes one part under the field name avatar, typed image/jpeg; an empty list
        // sends no file part, and the empty map means no text fields.
        List<Pair<String, DataPart>> files = new ArrayList<Pair<String, DataPart>>();
        for (ImageData image : images) {
            files.add(new Pair<String, DataPart>("avatar", new DataPart(image.getFileName(), image.getContent(), "image/jpeg")));
        }
        performMultipartRequest(c, Request.Method.POST, api("profile/avatar"), new HashMap<String, String>(), files, true,
                listener, UploadAvatarData.class);
    }

    public void getMeInfo(Context c, DataProxy.ResponseRawListener listener) {
        get(c, "me", null, listener, MeData.class);
    }

    public void getEquipmentInfo(Context c, String machineType, String modelNumber, DataProxy.ResponseRawListener listener) {
        get(c, "equipment", params("machineType", machineType, "modelNumber", modelNumber), listener, EquipmentInfoData.class);
    }

    // workouts and reports

    // param1, param2: two more program values (the callers pass 0)
    public void getWorkoutIDByProgramType(Context c, String programType, int level, String goal, int target, int workoutTime,
                                          int param1, int param2, String paceType, boolean joinRace, String machineType,
                                          DataProxy.ResponseRawListener listener) {
        // Strings that are null, such as an unused paceType or goal, are dropped by params, while
        // the ints are always sent, so 0 goes as "0".
        post(c, true, "workouts", params("programType", programType, "level", String.valueOf(level), "goal", goal,
                "target", String.valueOf(target), "workoutTime", String.valueOf(workoutTime),
                "param1", String.valueOf(param1), "param2", String.valueOf(param2), "paceType", paceType,
                "joinRace", joinRace ? "1" : "0", "machineType", machineType), listener, WorkoutIDData.class);
    }

    public void getWorkoutIDByCourse(Context c, String courseId, boolean joinRace, String machineType, DataProxy.ResponseRawListener listener) {
        // Posts to the same workouts endpoint as getWorkoutIDByProgramType, with courseId in place
        // of the program fields.
        post(c, true, "workouts", params("courseId", courseId, "joinRace", joinRace ? "1" : "0",
                "machineType", machineType), listener, WorkoutIDData.class);
    }

    public void setWorkoutData(Context c, String workoutId, WorkoutData workoutData, DataProxy.ResponseRawListener listener) {
        try {
            // Gson serialises WorkoutData to a string, which is parsed into a JSONObject sent as
            // the PUT body.
            performRequest(c, Request.Method.PUT, api("workouts/" + workoutId), new JSONObject(new Gson().toJson(workoutData)),
                    true, TokenType.AtZone, listener, WorkoutDetailData.class);
        } catch (JSONException e) {
            // On a JSONException no request is made and the listener is not called; the error is
            // only logged.
            Helper.log(TAG, "workout data: " + e);
        }
    }

    public void getWorkoutDetail(Context c, String id, DataProxy.ResponseRawListener listener) {
        get(c, "workouts/" + id, null, listener, WorkoutDetailData.class);
    }

    /**
     * Shares the workouts/best endpoint with getBestScoreByType; the two differ only in sending
     * courseId instead of programType and level.
     */
    public void getBestScoreByCourseId(Context c, String courseId, DataProxy.ResponseRawListener listener) {
        get(c, "workouts/best", params("courseId", courseId), listener, BestScoreByProgramTypeData.class);
    }

    public void getBestScoreByType(Context c, String programType, int level, DataProxy.ResponseRawListener listener) {
        get(c, "workouts/best", params("programType", programType, "level", String.valueOf(level)), listener,
                BestScoreByProgramTypeData.class);
    }

    // from, to: yyyy-MM-dd
    public void getReport(Context c, String from, String to, DataProxy.ResponseRawListener listener) {
        get(c, "reports", params("from", from, "to", to), listener, ReportTopData.class);
    }

    public void getReportList(Context c, String from, String to, int page, DataProxy.ResponseRawListener listener) {
        get(c, "reports/workouts", params("from", from, "to", to, "page", String.valueOf(page)), listener, ReportListData.class);
    }

    // courses

    // d1..d4: the duration filters chosen in SearchFilterActivity
    public void getSearchCourses(Context c, String keyword, boolean d1, boolean d2, boolean d3, boolean d4, int page,
                                 DataProxy.ResponseRawListener listener) {
        // Builds a comma list of the chosen duration numbers with a trailing comma, e.g. d1 and d3
        // give "1,3,". With none chosen the value is an empty string, which is still sent, because
        // params drops only null.
        String durations = (d1 ? "1," : "") + (d2 ? "2," : "") + (d3 ? "3," : "") + (d4 ? "4," : "");
        get(c, "search", params("keyword", keyword, "durations", durations, "page", String.valueOf(page)), listener, SearchData.class);
    }

    public void getSearchCoursesHome(Context c, DataProxy.ResponseRawListener listener) {
        get(c, "search/home", null, listener, SearchDataHome.class);
    }

    // z-minutes and in-app purchases

    public void getZMinutes(Context c, String courseId, DataProxy.ResponseRawListener listener) {
        get(c, "zminutes/courses/" + courseId, null, listener, ZpointsData.class);
    }

    public void getZminutesHistory(Context c, int page, DataProxy.ResponseRawListener listener) {
        get(c, "zminutes/history", params("page", String.valueOf(page)), listener, ZminutesListDataResponse.class);
    }

    public void getIAPProductIDs(Context c, DataProxy.ResponseRawListener listener) {
        get(c, "iap/products", null, listener, IAPProductIDsData.class);
    }

    public void receiptCheck(Context c, JSONObject purchase, DataProxy.ResponseRawListener listener) {
        // The receipt JSON is sent as the body as given, with the AtZone token, and the reply is
        // parsed as BasicResponse.
        performRequest(c, Request.Method.POST, api("iap/receipt"), purchase, true, TokenType.AtZone, listener, BasicResponse.class);
    }

    // pages and versions

    public void getPrivacy(Context c, DataProxy.ResponseRawListener listener) {
        get(c, "pages/privacy", null, listener, PrivacyData.class);
    }

    /**
     * All pages endpoints parse into PrivacyData, so the terms, help and z-minutes pages share one
     * response shape with the privacy page.
     */
    public void getTermsOfUse(Context c, DataProxy.ResponseRawListener listener) {
        get(c, "pages/terms", null, listener, PrivacyData.class);
    }

    public void getHelp(Context c, DataProxy.ResponseRawListener listener) {
        get(c, "pages/help", null, listener, PrivacyData.class);
    }

    public void getZminutesAbout(Context c, DataProxy.ResponseRawListener listener) {
        get(c, "pages/zminutes-about", null, listener, PrivacyData.class);
    }

    public void getZminutesTermOfService(Context c, DataProxy.ResponseRawListener listener) {
        get(c, "pages/zminutes-terms", null, listener, PrivacyData.class);
    }

    public void getForceUpdateVersion(Context c, DataProxy.ResponseRawListener listener) {
        get(c, "version", null, listener, ForceUpdateData.class);
    }
}
