/*
 * Adds authentication and common headers to each outgoing OkHttp request and reshapes some
 * responses. The Authorization value is picked by host and path: stored tokens for two fixed
 * music-API hosts and the Fitbit host, a Bearer app token for other hosts, and an empty value for
 * the login POST. Fitbit responses come back rewrapped as BaseHttpResponse JSON with status 200,
 * while a non-login 401 with error code 101 triggers a synchronous token refresh and one retry.
 * Tokens live in the SPUtils singleton, which the refresh and the retry share.
 */
package com.pelvira.fitdisplay2.http;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.pelvira.fitdisplay2.controller.AppApplication;
import com.pelvira.fitdisplay2.http.response.base.BaseHttpResponse;
import com.pelvira.fitdisplay2.http.response.login.RefreshTokenBean;
import com.pelvira.fitdisplay2.util.Helper;
import com.pelvira.fitdisplay2.util.SPUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class HttpInterceptor implements Interceptor {

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();

        request.url().toString();

        String authorization;

        // The checks run in this order and the first match wins; isFitbitMethod also excludes
        // oauth2 paths, so the two Fitbit branches never overlap.
        if (isSpotifyMethod(request)) {
            authorization = SPUtils.getInstance().getSpotifyToken();
        } else if (isAppleMethod(request)) {
            authorization = SPUtils.getInstance().getAppleToken();
        } else if (isFitbitBasicMethod(request)) {
            authorization = SPUtils.getInstance().getFitBitBasicToken();
        } else if (isFitbitMethod(request)) {
            authorization = SPUtils.getInstance().getFitBitToken();
        } else {
            // Any other host gets the stored app token as a Bearer value; the login POST instead
            // carries an empty Authorization header.
            if (!isLoginMethod(request)) {
                authorization = "Bearer " + SPUtils.getInstance().getAtZoneToken();
            } else {
                authorization = "";
            }
        }

        String locale = Helper.getLocale(AppApplication.getContext());
        Request newRequest = request.newBuilder()
                .addHeader("Authorization", authorization)
                .addHeader("User-Agent", "Android App")
                .addHeader("Accept", "application/json")
                .addHeader("Version", "1.6.3")
                .addHeader("Accept-Language", locale)
                .build();

        Response response = chain.proceed(newRequest);

        // Fitbit calls never pass through unchanged: any status becomes a 200 response whose body
        // is the wrapper JSON, so Retrofit reports no HTTP error and callers read success and
        // errorCode instead. For example, a Fitbit 401 turns into HTTP 200 with success false and
        // errorCode 401.
        if (isFitbitRequest(request)) {
            BaseHttpResponse baseHttpResponse = new BaseHttpResponse<>();
            if (response.code() != 200) {
                baseHttpResponse.setSuccess(false);
                baseHttpResponse.setErrorCode(response.code());

            } else {
                baseHttpResponse.setSuccess(true);
                if (response.body() != null) {
                    // All backslashes are removed before parsing; a body that is then not a JSON
                    // object makes this line throw.
                    JsonObject jsonObject = JsonParser.parseString(response.body().string().replace("\\","")).getAsJsonObject();
                    baseHttpResponse.setData(jsonObject);
                }
            }

            baseHttpResponse.setErrorCode(response.code());
            String responseJSON = new Gson().toJson(baseHttpResponse);

            ResponseBody newResponseBody = ResponseBody.create(responseJSON,
                    MediaType.parse("application/json"));
            response = response.newBuilder()
                    .code(200)
                    .body(newResponseBody)
                    .request(newRequest)
                    .protocol(Protocol.HTTP_1_0)
                    .build();
            return response;
        } else if (!isLoginMethod(request) && response.code() == 401) {
            MediaType errorType = response.body().contentType();
            String errorBody = response.body().string();
            BaseHttpResponse baseHttpResponse = new Gson().fromJson(
                    errorBody, new TypeToken<BaseHttpResponse>() {
                    }.getType());

            // getRefreshToken runs only when the error code is 101, and it runs before the retry
            // request is built because it stores the new token that the retry reads from SPUtils;
            // an empty result, as on any refresh failure, skips the retry.
            if (baseHttpResponse.getErrorCode() == 101 && !TextUtils.isEmpty(getRefreshToken())) {
                //更新当前使用的token
                Request newSignRequest = chain.request()
                        .newBuilder()
                        .addHeader("Authorization", "Bearer " + SPUtils.getInstance().getAtZoneToken())
                        .build();

                // The retry starts from the original chain request, so it carries the fresh
                // Authorization header but none of the other headers added to newRequest.
                response = chain.proceed(newSignRequest);
            } else {
                // Without a retry, the caller still gets the 401 with its body restored from the
                // saved text.
                response = response.newBuilder()
                        .body(ResponseBody.create(errorBody, errorType))
                        .build();
            }
        }

        return response.newBuilder().build();
    }

    /**
     * Matches a POST, in any letter case, whose path ends in login, e.g. POST
     * /api/client/account/login.
     */
    private boolean isLoginMethod(Request request) {
        String method = request.method();
        return TextUtils.equals(method.toUpperCase(), "POST") && request.url().url().getPath().endsWith("login");
    }

    private boolean isAppleMethod(Request request) {
        String host = request.url().url().getHost();
        return host.equalsIgnoreCase("api.music.apple.com");
    }

    private boolean isSpotifyMethod(Request request) {
        String host = request.url().url().getHost();
        return host.equalsIgnoreCase("api.spotify.com");
    }

    /**
     * Matches the Fitbit host, read from the fitdisplay.fitbit system property with a default,
     * when the path begins with oauth2 with or without a leading slash, e.g. /oauth2/token.
     */
    private boolean isFitbitBasicMethod(Request request) {
        String host = request.url().url().getHost();
        return host.equals(HttpUrl.get(System.getProperty("fitdisplay.fitbit", "https://api.fitbit.com/")).host())
                && (request.url().url().getPath().startsWith("oauth2") ||
                request.url().url().getPath().startsWith("/oauth2"));
    }

    private boolean isFitbitMethod(Request request) {
        String host = request.url().url().getHost();
        return host.equals(HttpUrl.get(System.getProperty("fitdisplay.fitbit", "https://api.fitbit.com/")).host()) && !isFitbitBasicMethod(request);
    }

    private boolean isFitbitRequest(Request request) {
        return isFitbitBasicMethod(request) || isFitbitMethod(request);
    }

    /**
     * @return 刷新后的 access token，失败时为空字符串
     */
    private String getRefreshToken() {
        // Uses a new OkHttpClient without this interceptor, so the refresh POST is not itself
        // rewritten here. It sends an empty JSON body with the current app token and, on a
        // successful response with data, saves the new access token to SPUtils.
        final MediaType JSON = MediaType.parse("application/json;charset=utf-8");
        OkHttpClient okHttpClient = new OkHttpClient();

        RequestBody requestBody = RequestBody.create(JSON, "");

        Request request = new Request.Builder()
                .url(System.getProperty("fitdisplay.server", "https://server.example") + "/api/client/account/refresh")
                .addHeader("Authorization", "Bearer " + SPUtils.getInstance().getAtZoneToken())
                .post(requestBody)
                .build();

        Call call = okHttpClient.newCall(request);
        try {
            Response response = FirebasePerfOkHttpClient.execute(call);

            BaseHttpResponse baseHttpResponse = new Gson().fromJson(response.body().string(),
                    new TypeToken<BaseHttpResponse<RefreshTokenBean>>() {
                    }.getType());

            String accessToken = "";
            if (baseHttpResponse != null && baseHttpResponse.isSuccess() &&
                    baseHttpResponse.getData() != null) {
                accessToken = ((RefreshTokenBean) baseHttpResponse.getData()).getAccessToken();
                SPUtils.getInstance().setAtZoneToken(accessToken);
            }
            return accessToken;
        } catch (IOException e) {
            e.printStackTrace();
        }

        return "";
    }
}
