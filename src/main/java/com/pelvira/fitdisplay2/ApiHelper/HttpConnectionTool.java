/*
 * Builds Volley requests for the app's API and FitBit endpoints, adds authorization, language,
 * version and user-agent headers, queues them on requestQueue and reports to DataProxy listeners.
 * Requests go out as a StringRequest with query or form fields, a JsonObjectRequest with a JSON
 * body, or one of two multipart uploads. Most entry points show a full-screen retry dialog when
 * offline, yet still queue the request. On a 401, a JSON errorCode or FitBit errorType selects
 * logout or a token refresh, and after a successful refresh the same call is re-run. requestQueue
 * must be set before any request, and isProfile is written per call and read when headers are
 * built.
 */
package com.pelvira.fitdisplay2.ApiHelper;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.pelvira.fitdisplay2.R;
import com.pelvira.fitdisplay2.controller.AppApplication;
import com.pelvira.fitdisplay2.controller.MainActivity;
import com.pelvira.fitdisplay2.http.response.RefreshData;
import com.pelvira.fitdisplay2.http.response.RefreshFitbitData;
import com.pelvira.fitdisplay2.model.DataProxy;
import com.pelvira.fitdisplay2.util.Helper;
import com.pelvira.fitdisplay2.util.SPUtils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpConnectionTool {
    /**
     * Log tag passed to every Helper.log call in this class.
     */
    public static final String TAG = "HttpConnectionTool";
    /**
     * 240000 ms, that is 240 seconds or four minutes.
     */
    static public final int DEF_TIMEOUT_CONNECTION = 240000;
    /**
     * Used as the initial timeout of the DefaultRetryPolicy in both non-multipart request methods,
     * so a single attempt may wait up to 240000 ms before Volley reports a TimeoutError.
     */
    static public final int DEF_TIMEOUT_SOCKET = 240000;
    public int timeout_connection = DEF_TIMEOUT_CONNECTION;
    public int timeout_socket = DEF_TIMEOUT_SOCKET;
    /**
     * Static slot set to the application context each time isAvailable runs; logout uses its own
     * context argument instead.
     */
    public static Context ct;
    /**
     * Counts failed AtZone token refreshes in the two non-multipart methods; it is only logged,
     * and logout sets it back to 0.
     */
    private static int refreshCount = 0;

    /**
     * Chooses which stored credential goes into the Authorization header and how a 401 is read in
     * the query/form method: AtZone uses the numeric errorCode in the body, while FitBit and
     * FitBitBasic use the first entry of an errors array.
     */
    public enum TokenType {
        AtZone,
        FitBit,
        FitBitBasic
    }

    /**
     * Written by the request methods just before queuing and read later, when Volley calls
     * getHeaders; when true, Accept-Language is left out in the paths that test it. Because it is
     * an instance field, getHeaders sees whatever the most recent call on this object stored.
     */
    private boolean isProfile;
    private boolean userStop = false;
    /**
     * Shared queue for every request built here; each request method ends by adding to it, so it
     * must be non-null by then.
     */
    protected RequestQueue requestQueue;

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }
    /**
     * Passed as the body argument of every MultipartRequest constructed below.
     */
    private byte[] multipartBody;

    /**
     * Returns true only when an active network exists and reports itself available; a null
     * NetworkInfo, meaning no default network, yields false. As a side effect it stores the
     * application context in ct, while ctx is used only to look up the ConnectivityManager.
     */
    static public boolean isAvailable(Context ctx)
    {
        ct = AppApplication.getContext();
        ConnectivityManager connectivity =(ConnectivityManager)ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        if (info == null) {
            return false;
        } else {
            if (info.isAvailable()) {
                return true;
            }
            return false;
        }

    }

    /**
     * True only for an active network of WIFI or WIMAX type; it checks the type alone, not
     * availability, and returns false when there is no active network.
     */
    static public boolean isWIFI(Context ctx)
    {
        ConnectivityManager connectivity =(ConnectivityManager)ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        if (info == null) {
            return false;
        } else {
            int type = info.getType();
            if (type == ConnectivityManager.TYPE_WIFI
                    || type == ConnectivityManager.TYPE_WIMAX) {
                return true;
            }
        }
        return false;
    }

    protected String formatUrl(String url) {

        if (url.indexOf("http") < 0)
            url = "http:" + url;
        return url;
    }

    /**
     * Appends pairs as a query string, URL-encoding each value as UTF-8 but leaving keys as given.
     * The first pair always opens with "?", so url is expected to carry no query yet. A null list
     * returns url unchanged, and an empty list adds nothing.
     */
    protected String appendQueryString(String url,
                                       List<Pair<String, String>> para) {
        Helper.log(TAG, "#########" + para);
        if (para != null) {
            String s = "";
            for (Pair<String, String> a : para) {
                if (s.length() == 0) {
                    s += "?";
                } else {
                    s += "&";
                }
                Helper.log(TAG, "first=======" + a.first);
                Helper.log(TAG, "second=======" + a.second);
                // The separator is added before this check, so a skipped pair still leaves it
                // behind: [(a,1),(b,null)] yields "?a=1&".
                if (a.first == null || a.second == null) {
                    continue;
                }
                try {
                    // UTF-8 is a charset every Java platform must support, so the catch below is
                    // not expected to run; a space in a value becomes "+".
                    s += a.first + "=" + URLEncoder.encode(a.second, "UTF-8");

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            url += s;
            Helper.log(TAG, "==================url====================" + url);
        }
        return url;
    }

    /**
     * Splits a form-style string such as "a=1&b=2" into a map without decoding anything. A piece
     * is skipped when "=" is missing (pos -1), first (pos 0) or last (pos greater than length-2),
     * so "a=1&=x&b=&c" gives {a=1}. For "a=1=2" only "1" is kept, a repeated key keeps its last
     * value, and an empty string gives an empty map.
     */
    public static HashMap<String, String> parseParamsByResponse(String urlstring) {
        HashMap<String, String> params = new HashMap<String, String>();
        String keyvalues[] = urlstring.split("&");
        for (String keyvalue : keyvalues) {
            int pos = keyvalue.indexOf("=");
            if (pos < 1 || pos > keyvalue.length() - 2) {
                continue;
            }
            String item[] = keyvalue.split("=");
            params.put(item[0], item[1]);
        }
        return params;
    }

    /**
     * Form-encodes the whole string as UTF-8, then turns the "+" that URLEncoder writes for spaces
     * into "%20". A literal "+" in the input is already "%2B" at that point, so only spaces
     * change: "a b+c" becomes "a%20b%2Bc".
     */
    public static String encodeUrl(String url) {
        try {
            url = URLEncoder.encode(url, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return url.replace("+", "%20");

    }

    /**
     * Reverses form encoding, so both "+" and "%20" become a space. Malformed escapes such as a
     * lone "%" make URLDecoder throw IllegalArgumentException, which is not caught here.
     */
    public static String decodeUrl(String url) {
        try {
            url = URLDecoder.decode(url, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return url;
    }

    /**
     * @param c            context
     * @param sendToken    whether to send the authorization header
     * @param type         token type
     * @param url          api url
     * @param listener     raw response listener
     * @param responseType response class type
     */
    protected void performRequest(Context c, boolean sendToken, TokenType type, String url,
                                  final DataProxy.ResponseRawListener listener, Class responseType) {
        // Shortcut for a GET with no parameters and token refresh allowed; with a null params list
        // appendQueryString leaves the URL as given.
        performRequest(c, Request.Method.GET, sendToken, type, url, null, true, listener, responseType);
    }

    /**
     * @param c                 context
     * @param method            get/post/
     * @param sendToken         whether to send the authorization header
     * @param type              token type
     * @param url               api url
     * @param params            request params
     * @param needRefreshToken  whether an expired token may be refreshed and the request retried
     * @param listener          responseRawListener listener
     * @param responseType      return response class
     */
    protected void performRequest(final Context c, final int method, final boolean sendToken, final TokenType type, final String url,
                                  final List<Pair<String, String>> params, final boolean needRefreshToken,
                                  final DataProxy.ResponseRawListener listener, final Class responseType) {
        Helper.log(TAG, "request =======" + params);
        Helper.log(TAG, "Url = " + url);

        // Only GET carries the pairs in the URL; other methods send them as form fields through
        // the getParams override below.
        String result_url = url;
        if (method == Request.Method.GET)
            result_url = appendQueryString(url, params);
        Helper.log(TAG, "Url2 = " + result_url);
        // A final copy is needed because the anonymous listeners and the retry calls capture it.
        final String finalUrl = result_url;

        // Offline case. The dialog is shown but the method does not return, so the request below
        // is queued as well.
        if (!ApiHelper.isAvailable(c)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(c);
            LayoutInflater inflater = (LayoutInflater) c
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v = inflater
                    .inflate(R.layout.connecting_error_popup, null);
            builder.setView(v);
            final Dialog dialog = builder.create();
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            View layout = v.findViewById(R.id.try_btn);
            v.findViewById(R.id.close_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Try closes the dialog only once the network is back; while still offline the
                    // tap leaves the dialog up.
                    if (ApiHelper.isAvailable(c)) {
                        dialog.dismiss();
                    }
                }
            });
            dialog.show();
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(android.graphics.Color.TRANSPARENT));
            v.setPadding(0, 0, 0, 0);
            // Both buttons end in a dismiss; the request is re-issued only if the network is
            // available at that moment, with refresh allowed again. Closing while still offline
            // re-issues nothing.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (ApiHelper.isAvailable(c)) {
                        dialog.dismiss();
                        performRequest(c, method, sendToken, type, finalUrl, params, true, listener,
                                responseType);
                    }
                }
            });
        }
        // Any URL containing "profile" anywhere, including in the query string appended above for
        // GET, marks this call as a profile request, which leaves out Accept-Language.
        if (finalUrl.contains("profile")) {
            isProfile = true;
        } else {
            isProfile = false;
        }

        // On success the raw body text goes to the listener; its boolean result is ignored, and a
        // JsonSyntaxException thrown while the listener parses is swallowed here.
        StringRequest jsonRequest = new StringRequest(method, finalUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Helper.log(TAG, "_______" + response.toString());
                        try {
                            listener.onDataResponse(response);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // null for timeouts and connection failures, where no HTTP response was received.
                NetworkResponse response = error.networkResponse;
                JSONObject responseObj = null;
                // raw body of the error response
                String errerString = null;
                // There is no body to inspect, so these end in the last fallback, onError(0,
                // error.toString()), when no response is attached.
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    responseObj = null;
                    Helper.log(TAG, "Time Out");
                } else if (error instanceof AuthFailureError) {
                    if (response != null) {
                        try {
                            // Decodes the body with the charset named in Content-Type, falling
                            // back to UTF-8.
                            errerString = new String(response.data,
                                    HttpHeaderParser.parseCharset(response.headers, "utf-8"));
                            responseObj = new JSONObject(errerString);// 获得从服务器返回的错误信息
                            Helper.log(TAG, "============error================1" + responseObj);
                            Helper.log(TAG, "============error================1" + error.networkResponse.statusCode);
                            if (responseObj.has("message")) {
                                Helper.log(TAG, "============error================1" + (responseObj.getString("message").toString().compareTo("User not found") == 0));
                            }
                            Helper.log(TAG, "token==111" + (Helper.getToken(c) != null));
                            // AtZone 401s are routed by the errorCode in the body: 100, 103 and
                            // 104 log out, 102 logs out only when this call sent a token, and 101
                            // starts a refresh if allowed. Other codes only report.
                            if (error.networkResponse.statusCode == 401 && type == TokenType.AtZone) {
                                switch (responseObj.getInt("errorCode")) {
                                    case 100:
                                        logout(c);
                                        break;
                                    case 101:
                                        // A started refresh returns without calling the listener;
                                        // the caller hears back only from the re-issued request.
                                        // That retry again passes true, so another 101 on it
                                        // starts another refresh.
                                        if (needRefreshToken) {
                                            ApiHelper.getInstance()
                                                    .refreshToken(c, new DataProxy.ResponseRawListener() {
                                                        @Override
                                                        public void onError(int errorCode, String msg) {
                                                            Helper.toast(c, msg);
                                                            refreshCount++;
                                                            Helper.log(TAG, "refreshCount" + refreshCount);
                                                            logout(c);
                                                        }
                                                        @Override
                                                        public boolean onDataResponse(String raw_data) {
                                                            // An unsuccessful refresh body ends here with no
                                                            // retry, no logout and no callback to the caller's
                                                            // listener.
                                                            RefreshData refereshData = new Gson().fromJson(raw_data, RefreshData.class);
                                                            Helper.log(TAG, "LoginData=" + refereshData);
                                                            if(!refereshData.isSuccess()){
                                                                return false;
                                                            }
                                                            // The new token is stored before retrying, because
                                                            // getHeaders reads Helper.getToken only when Volley
                                                            // sends the retried request.
                                                            Helper.setToken(AppApplication.getContext(), refereshData.getData().getAccessToken());
                                                            Helper.log(TAG, "token=" + (refereshData.getData().getAccessToken() != null));
                                                            performRequest(c, method, sendToken, type, finalUrl, params, true, listener,
                                                                    responseType);
                                                            return false;
                                                        }
                                                    });
                                            return;
                                        }
                                        break;
                                    case 102:
                                        if(sendToken)
                                            logout(c);
                                        break;
                                    case 103:
                                        logout(c);
                                        break;
                                    case 104:
                                        logout(c);
                                        break;
                                }

                                // Reached after logout for codes 100 and 102 to 104, for 101 when
                                // refresh is not allowed, and for any other code; the listener
                                // gets the body's errorCode and message.
                                listener.onError(responseObj.getInt("errorCode"), responseObj.getString("message"));
                                return;
                            } else if (error.networkResponse.statusCode == 401 && (type == TokenType.FitBitBasic || type == TokenType.FitBit)) {
                                JSONArray a = responseObj.getJSONArray("errors");
                                JSONObject errerObj = a.getJSONObject(0);
                                if (needRefreshToken && errerObj.getString("errorType").compareTo("expired_token") == 0) {

                                    ApiHelper.getInstance().refreshTokenFitbit(c, SPUtils.getInstance().getFitBitRefreshToken(),
                                            new DataProxy.ResponseRawListener() {
                                                @Override
                                                public void onError(int errorCode, String msg) {
                                                    // FitBit refresh failure only shows a toast: no
                                                    // logout and no callback to the caller's listener.
                                                    Helper.toast(c, msg);
                                                }

                                                @Override
                                                public boolean onDataResponse(String raw_data) {
                                                    RefreshFitbitData refereshData = new Gson().fromJson(raw_data, RefreshFitbitData.class);
                                                    Helper.log(TAG, "LoginData=" + refereshData);
                                                    // A response without an access token stops here
                                                    // without a retry.
                                                    if (refereshData.getAccess_token() == null) {
                                                        return false;
                                                    }
                                                    // Both the access and the refresh token are saved
                                                    // before the retry, whose getHeaders reads the
                                                    // access token.
                                                    SPUtils.getInstance().setFitBitToken(refereshData.getAccess_token());
                                                    SPUtils.getInstance().setFitBitRefreshToken(refereshData.getRefresh_token());
                                                    performRequest(c, method, sendToken, type, finalUrl, params, true, listener,
                                                            responseType);
                                                    return false;
                                                }
                                            });
                                    return;
                                }

                                // Any other FitBit 401 reports the HTTP status with the first
                                // error's message.
                                listener.onError(error.networkResponse.statusCode, errerObj.getString("message"));
                                return;
                            } else {
                                // Other auth failures, such as a 403, report errorCode and message
                                // from the body.
                                listener.onError(responseObj.getInt("errorCode"), responseObj.getString("message"));
                                return;
                            }

                        } catch (UnsupportedEncodingException e1) {
                            e1.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (error instanceof ServerError) {
                    try {
                        errerString = new String(response.data,
                                HttpHeaderParser.parseCharset(response.headers, "utf-8"));
                        responseObj = new JSONObject(errerString);
                        Helper.log(TAG, "============error================" + responseObj);
                    } catch (UnsupportedEncodingException e1) {
                        e1.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else if (error instanceof NetworkError && response != null) {
                    try {
                        errerString = new String(response.data,
                                HttpHeaderParser.parseCharset(response.headers, "utf-8"));
                        responseObj = new JSONObject(errerString);
                        Helper.log(TAG, "============error================" + responseObj);
                    } catch (UnsupportedEncodingException e1) {
                        e1.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (error instanceof ParseError) {
                    try {
                        errerString = new String(response.data,
                                HttpHeaderParser.parseCharset(response.headers, "utf-8"));
                        responseObj = new JSONObject(errerString);
                        Helper.log(TAG, "============error================" + responseObj);
                    } catch (UnsupportedEncodingException e1) {
                        e1.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                Helper.log(TAG, error.getMessage());
                Helper.log(TAG, "============error================" + responseObj + "====res===" + errerString);
                if (listener == null) return;
                // Generic reporting needs both the raw text and a parsed JSON object; a non-JSON
                // body goes to the "Http error" branch instead. This block can call onError
                // several times for one failure.
                if (errerString != null && responseObj != null) {

                    // Envelope body with success and message. If "data" is not JSON null
                    // (getString returns the text "null" for it), data.errors is expected to map
                    // field names to arrays, each giving one onError. Example: status 422 with
                    // {"success":false,"message":"Invalid","data":{"errors":{"email":["taken"]}}}
                    // gives onError(422, "email error!  taken") and then onError(422, "Invalid").
                    // A missing data key throws into the catch and skips both.
                    if (responseObj.has("success") && responseObj.has("message")) {

                        if (responseObj.has("success")) {
                            try {
                                if (responseObj.getString("data").compareTo("null") != 0) {
                                    JSONObject errors = responseObj.getJSONObject("data").getJSONObject("errors");
                                    if (errors != null) {
                                        Iterator<String> iter = errors.keys();
                                        while (iter.hasNext()) {
                                            String key = iter.next();
                                            try {
                                                JSONArray value = (JSONArray) errors.get(key);
                                                System.out.println(key);
                                                System.out.println(value.get(0).toString());

                                                listener.onError(error.networkResponse.statusCode, key + " error!  " + value.get(0).toString());
                                            } catch (JSONException e) {
                                                // Something went wrong!
                                            }
                                        }
                                    }
                                } else {
                                    // With data null the message is reported with the body's
                                    // errorCode if present, else the HTTP status; the call after
                                    // this block then reports the message again with the status.
                                    if (responseObj.has("message")) {
                                        int errorCode = error.networkResponse.statusCode;
                                        if(responseObj.has("errorCode"))
                                            errorCode = responseObj.getInt("errorCode");
                                        listener.onError(errorCode, responseObj.getString("message"));
                                    }
                                }
                                listener.onError(error.networkResponse.statusCode, responseObj.getString("message"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // A top-level errors field adds one more call carrying its text.
                        if (responseObj.has("errors")) {
                            try {
                                listener.onError(error.networkResponse.statusCode, responseObj.getString("errors"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } else if (responseObj.has("errors")) {
                        try {
                            listener.onError(error.networkResponse.statusCode, responseObj.getJSONArray("errors").toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Otherwise every key whose value is a non-empty array yields
                        // onError(status, "key error!  " plus its first element); other keys throw
                        // JSONException and are skipped, so {"msg":"x"} produces no call at all.
                        Iterator<String> iter = responseObj.keys();
                        while (iter.hasNext()) {
                            String key = iter.next();
                            try {
                                JSONArray value = responseObj.getJSONArray(key);
                                System.out.println(key);
                                System.out.println(value.get(0).toString());

                                listener.onError(error.networkResponse.statusCode, key + " error!  " + value.get(0).toString());
                            } catch (JSONException e) {
                                // Something went wrong!
                            }
                        }
                    }
                } else if (error.networkResponse != null) {
                    // A response whose body was missing or not JSON reports, for example,
                    // onError(500, "Http error 500").
                    listener.onError(error.networkResponse.statusCode, "Http error " + String.valueOf(error.networkResponse.statusCode));
                } else {
                    // No response at all, as for timeouts or no connection: code 0 and the error's
                    // text.
                    listener.onError(0, error.toString());
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params_map = new HashMap<String, String>();

                for (Pair<String, String> a : params) {
                    try {
                        Helper.log(TAG, "___________________________________" + URLEncoder.encode(a.second, "UTF-8"));
                        params_map.put(a.first, a.second);

                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                return params_map;
            }

            // Volley builds these when the request is sent, so tokens are read at send time; that
            // is what lets a retry after a refresh carry the new token.
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                String token = null;

                String language = null;

                if (Helper.getLocale(AppApplication.getContext()) != null)
                    language = Helper.getLocale(AppApplication.getContext());
                // Authorization is added only when sendToken is set: AtZone puts "Bearer " plus
                // the token if one is stored, while FitBit and FitBitBasic put the stored value as
                // is, with no prefix added here.
                if (sendToken) {
                    switch (type) {
                        case AtZone:
                            if (Helper.getToken(AppApplication.getContext()) != null) {
                                token = Helper.getToken(AppApplication.getContext());
                                params.put("Authorization",
                                        "Bearer " + token);
                            }
                            break;
                        case FitBit:
                            params.put("Authorization", SPUtils.getInstance().getFitBitToken());
                            break;
                        case FitBitBasic:
                            params.put("Authorization", SPUtils.getInstance().getFitBitBasicToken());
                            break;
                    }
                    Helper.log(TAG, "token==" + (token != null));
                    Helper.log(TAG, "Language==" + params.keySet());
                }

                // Added for non-profile URLs even when no locale is stored, in which case the
                // value is null.
                if (!isProfile)
                    params.put("Accept-Language", language);
                params.put("Accept", "application/json");
                if (Helper.version != null)
                    params.put("Version", Helper.version);
                params.put("User-Agent", "Android App");

                Helper.log(TAG, "=-=-=-params=-=-=-=-=" + params.keySet());
                return params;
            }
        };
        // One attempt of up to 240000 ms; a retry count of 0 stops Volley from resending, so the
        // backoff multiplier has no effect.
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(DEF_TIMEOUT_SOCKET, 0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        Helper.log(TAG, "request===1" + jsonRequest);
        Helper.log(TAG, "request===2" + getRequestQueue());
        // Adding to requestQueue requires it to be non-null here.
        getRequestQueue().add(jsonRequest);

    }

    /**
     * @param c                 context
     * @param method            get/post/
     * @param url               api url
     * @param params            request params
     * @param needRefreshToken  whether an expired token may be refreshed and the request retried
     * @param type              token type
     * @param listener          responseRawListener listener
     * @param className         return response class
     */
    protected void performRequest(final Context c, final int method, final String url,
                                  final JSONObject params,
                                  final boolean needRefreshToken, final TokenType type,
                                  final DataProxy.ResponseRawListener listener, final Class className) {


        Helper.log(TAG, "REQUEST:" + url);

        // params must be non-null, since toString is called on it here and it also becomes the
        // request body.
        Helper.log(TAG, "PARAS:" + params.toString());
        // Same offline dialog as in the query/form method, and again the request is queued
        // regardless; dismissal while online re-runs this method.
        if (!ApiHelper.isAvailable(c)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(c);
            LayoutInflater inflater = (LayoutInflater) c
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v = inflater
                    .inflate(R.layout.connecting_error_popup, null);
            builder.setView(v);
            final Dialog dialog = builder.create();
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            View layout = v.findViewById(R.id.try_btn);
            v.findViewById(R.id.close_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ApiHelper.isAvailable(c)) {
                        dialog.dismiss();
                    }
                }
            });
            dialog.show();
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(android.graphics.Color.TRANSPARENT));
            v.setPadding(0, 0, 0, 0);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (ApiHelper.isAvailable(c)) {
                        dialog.dismiss();
                        performRequest(c, method, url, params, true, type, listener, className);
                    }
                }
            });
        }
        if (url.contains("profile")) {
            isProfile = true;
        } else {
            isProfile = false;
        }

        // The JSONObject is sent as the JSON body; on success the parsed reply is turned back into
        // text for onDataResponse, whose result is ignored.
        JsonObjectRequest jsonRequest = new JsonObjectRequest(method, url, params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Helper.log(TAG, response.toString());

                        if (listener != null) {
                            listener.onDataResponse(String.valueOf(response));
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                NetworkResponse response = error.networkResponse;
                JSONObject responseObj = null;
                // raw body of the error response
                String errerString = null;
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    responseObj = null;
                } else if (error instanceof AuthFailureError) {
                    if (response != null) {
                        try {
                            errerString = new String(response.data,
                                    HttpHeaderParser.parseCharset(response.headers, "utf-8"));
                            responseObj = new JSONObject(errerString);
                            Helper.log(TAG, "============error================2" + responseObj);
                            Helper.log(TAG, "============error================2" + error.networkResponse.statusCode);
                            // The message field is read here for logging, so a body without it
                            // throws JSONException, skips the 401 handling and, below, again finds
                            // no message, leaving the listener uncalled.
                            Helper.log(TAG, "============error================211" + (responseObj.getString("message").toString().compareTo("User not found") == 0));
                            // 401 handling here ignores the token type and sendToken: codes 100,
                            // 102, 103 and 104 log out, and 101 starts a refresh if allowed.
                            if (error.networkResponse.statusCode == 401) {
                                switch (responseObj.getInt("errorCode")) {
                                    case 100:
                                        logout(c);
                                        break;
                                    case 101:
                                        // Unlike the query/form method, a started refresh does not
                                        // return: the listener gets onError right away, and a
                                        // successful refresh later re-runs the call, so the same
                                        // listener may also receive a result afterwards.
                                        if (needRefreshToken) {
                                            ApiHelper.getInstance()
                                                    .refreshToken(c, new DataProxy.ResponseRawListener() {
                                                        @Override
                                                        public void onError(int errorCode, String msg) {
                                                            // Refresh failure toasts, bumps the counter and logs
                                                            // out.
                                                            Helper.toast(c, msg);
                                                            refreshCount++;
                                                            Helper.log(TAG, "refreshCount" + refreshCount);
                                                            logout(c);
                                                        }

                                                        @Override
                                                        public boolean onDataResponse(String raw_data) {
                                                            RefreshData refereshData = new Gson().fromJson(raw_data, RefreshData.class);
                                                            Helper.log(TAG, "LoginData=" + refereshData);
                                                            if (!refereshData.isSuccess()) {
                                                                return false;
                                                            }
                                                            Helper.setToken(AppApplication.getContext(), refereshData.getData().getAccessToken());
                                                            Helper.log(TAG, "token=" + (refereshData.getData().getAccessToken() != null));
                                                            performRequest(c, method, url, params, true, type, listener,
                                                                    className);
                                                            return false;
                                                        }
                                                    });
                                        }
                                        break;
                                    case 102:
                                        logout(c);
                                        break;
                                    case 103:
                                        logout(c);
                                        break;
                                    case 104:
                                        logout(c);
                                        break;
                                }
                                listener.onError(responseObj.getInt("errorCode"),
                                        responseObj.getString("message"));
                                return;
                            } else {
                                // Non-401 auth failures, such as a 403, report errorCode and
                                // message from the body.
                                listener.onError(responseObj.getInt("errorCode"), responseObj.getString("message"));
                                return;
                            }
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (error instanceof ServerError) {
                    // Error statuses outside the auth cases are parsed only when a response is
                    // attached.
                    if (response != null) {
                        try {
                            errerString = new String(response.data,
                                    HttpHeaderParser.parseCharset(response.headers, "utf-8"));
                            responseObj = new JSONObject(errerString);
                            Helper.log(TAG, "============error================" + responseObj);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (error instanceof NetworkError) {
                } else if (error instanceof ParseError) {
                }
                // NetworkError and ParseError set nothing above, so, like timeouts, they are
                // reported by the two fallbacks at the end.
                if (error.getMessage() != null) {
                    Helper.log(TAG, "=-=-=-=Err-=-=-=" + error.getMessage());
                }
                if (listener == null) return;
                // A raw body is reported only through its message field; a body that is not JSON,
                // or has no message, produces no callback.
                if (errerString != null) {

                    if (responseObj != null) {
                        try {
                            listener.onError(error.networkResponse.statusCode, responseObj.getString("message"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                } else if (error.networkResponse != null) {
                    // With a response but no body text, the status goes out with Volley's message,
                    // which can be null.
                    listener.onError(error.networkResponse.statusCode, error.getMessage());
                } else {
                    listener.onError(0, error.toString());
                }
            }
        }) {

            // Unlike the query/form method, Authorization is set by type on every call, and FitBit
            // and FitBitBasic tokens get a "Bearer " prefix here. AtZone still needs a stored
            // token; without one no Authorization header is sent.
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                Helper.log(TAG, "1token=====================" + AppApplication.getContext());
                String token = null;

                if (Helper.getToken(AppApplication.getContext()) != null) {
                    token = Helper.getToken(AppApplication.getContext());
                    Helper.log(TAG, "2token=====================" + (token != null));
                }
                String language = null;

                if (Helper.getLocale(AppApplication.getContext()) != null)
                    language = Helper.getLocale(AppApplication.getContext());

                switch (type) {
                    case AtZone:
                        if (Helper.getToken(AppApplication.getContext()) != null) {
                            token = Helper.getToken(AppApplication.getContext());
                            params.put("Authorization",
                                    "Bearer " + token);
                        }
                        break;
                    case FitBit:
                        params.put("Authorization", "Bearer " + SPUtils.getInstance().getFitBitToken());
                        break;
                    case FitBitBasic:
                        params.put("Authorization", "Bearer " + SPUtils.getInstance().getFitBitBasicToken());
                        break;
                }
                Helper.log(TAG, "token==" + (token != null));
                Helper.log(TAG, "Language==" + params.keySet());
                if (!isProfile)
                    params.put("Accept-Language", language);
                params.put("Accept", "application/json");
                if (Helper.version != null)
                    params.put("Version", Helper.version);
                params.put("User-Agent", "Android App");

                Helper.log(TAG, "=-=-=-params=-=-=-=-=" + params.keySet());
                return params;
            }
        };
        // Same single attempt of up to 240000 ms as the query/form method.
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(DEF_TIMEOUT_SOCKET, 0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        getRequestQueue().add(jsonRequest);

    }

    /**
     * @param c                 context
     * @param method            post/get
     * @param url               api url
     * @param params            request params
     * @param file_params       upload files data
     * @param needRefreshToken  whether an expired token may be refreshed and the request retried
     * @param listener          responseRawListener listener
     * @param className         return response class
     */
    protected void performMultipartRequest(final Context c, final int method, final String url,
                                           final Map<String, String> params, final List<Pair<String, DataPart>> file_params,
                                           final boolean needRefreshToken,
                                           final DataProxy.ResponseRawListener listener, final Class className) {

        Helper.log(TAG, "Url = " + url);
        Helper.log(TAG, "params = " + params);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(bos);
        // Same offline dialog; the upload is queued anyway. This method never updates isProfile,
        // so the header check below uses the value left by the last call on this object.
        if (!ApiHelper.isAvailable(c)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(c);
            LayoutInflater inflater = (LayoutInflater) c
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v = inflater
                    .inflate(R.layout.connecting_error_popup, null);
            builder.setView(v);
            final Dialog dialog = builder.create();
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            View layout = v.findViewById(R.id.try_btn);
            v.findViewById(R.id.close_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ApiHelper.isAvailable(c)) {
                        dialog.dismiss();
                    }
                }
            });
            dialog.show();
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(android.graphics.Color.TRANSPARENT));
            v.setPadding(0, 0, 0, 0);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (ApiHelper.isAvailable(c)) {
                        dialog.dismiss();
                        performMultipartRequest(c, method, url, params, file_params, true, listener, className);
                    }
                }
            });
        }

        // Text fields come from the getParams override and file parts from getByteData below; on
        // success the body is decoded by its charset and passed raw to the listener.
        MultipartRequest multiRequest = new MultipartRequest(url, null, multipartBody, method,
                new Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        Helper.log(TAG, "response===========" + response);
                        String mFinalResponse;
                        try {
                            mFinalResponse = new String(response.data,
                                    HttpHeaderParser.parseCharset(response.headers, "utf-8"));
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                            mFinalResponse = null;
                        }
                        JSONObject responseObj = null;
                        // Parsing serves only the log line; the listener receives the text even
                        // when it is not JSON.
                        try {
                            responseObj = new JSONObject(mFinalResponse);
                            Helper.log(TAG, "response=" + responseObj);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (listener != null) {
                            listener.onDataResponse(mFinalResponse);
                        }
                        Helper.log(TAG, "============success================" + responseObj);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                NetworkResponse response = error.networkResponse;
                JSONObject responseObj = null;
                // raw body of the error response
                String errerString = null;
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    responseObj = null;
                } else if (error instanceof AuthFailureError) {
                    if (response != null) {
                        try {
                            errerString = new String(response.data,
                                    HttpHeaderParser.parseCharset(response.headers, "utf-8"));
                            responseObj = new JSONObject(errerString);
                            Helper.log(TAG, "============error================3" + responseObj);
                            Helper.log(TAG, "============error================3" + error.networkResponse.statusCode);
                            Helper.log(TAG, "============error================3111" + (responseObj.getString("message").toString().compareTo("User not found") == 0));
                            // 401 routing matches the JSON method, but a failed refresh here only
                            // toasts, with no logout and no counter change. Both the 401 and the
                            // other auth branch return before the upload-failed toast at the end.
                            if (error.networkResponse.statusCode == 401) {
                                switch (responseObj.getInt("errorCode")) {
                                    case 100:
                                        logout(c);

                                        break;
                                    case 101:

                                        // A started refresh still falls through to onError with
                                        // the body's errorCode; a successful refresh later re-runs
                                        // the upload with the same fields and files.
                                        if (needRefreshToken) {


                                            ApiHelper.getInstance()
                                                    .refreshToken(c, new DataProxy.ResponseRawListener() {
                                                        @Override
                                                        public void onError(int errorCode, String msg) {
                                                            Helper.toast(c, msg);
                                                        }

                                                        @Override
                                                        public boolean onDataResponse(String raw_data) {
                                                            RefreshData refereshData = new Gson().fromJson(raw_data, RefreshData.class);
                                                            Helper.log(TAG, "LoginData=" + refereshData);
                                                            if (!refereshData.isSuccess()) {
                                                                return false;
                                                            }
                                                            Helper.setToken(AppApplication.getContext(), refereshData.getData().getAccessToken());
                                                            Helper.log(TAG, "token=" + (refereshData.getData().getAccessToken() != null));
                                                            performMultipartRequest(c, method, url, params, file_params, true, listener, className);
                                                            return false;
                                                        }
                                                    });
                                        }
                                        break;

                                    case 102:
                                        logout(c);
                                        break;
                                    case 103:
                                        logout(c);
                                        break;
                                    case 104:
                                        logout(c);
                                        break;
                                }
                                listener.onError(responseObj.getInt("errorCode"),
                                        responseObj.getString("message"));
                                return;
                            } else {
                                listener.onError(responseObj.getInt("errorCode"), responseObj.getString("message"));
                                return;
                            }
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (error instanceof ServerError) {
                    if (response != null) {
                        try {
                            errerString = new String(response.data,
                                    HttpHeaderParser.parseCharset(response.headers, "utf-8"));
                            responseObj = new JSONObject(errerString);
                            Helper.log(TAG, "============error================" + responseObj);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (error instanceof NetworkError) {
                } else if (error instanceof ParseError) {
                }
                if (error.getMessage() != null) {
                    Helper.log(TAG, "=-=-=-=Err-=-=-=" + error.getMessage());
                }
                if (listener == null) return;
                // Reporting mirrors the JSON method: the body's message with the status, the
                // status with Volley's message, or 0 with the error text.
                if (errerString != null) {

                    if (responseObj != null) {
                        try {
                            listener.onError(error.networkResponse.statusCode, responseObj.getString("message"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                } else if (error.networkResponse != null) {
                    listener.onError(error.networkResponse.statusCode, error.getMessage());

                } else {
                    listener.onError(0, error.toString());
                }
                // Every error that reaches this point while a listener is set, including timeouts
                // and server errors, also shows an "Upload failed!" toast with the error text,
                // using the application context.
                Toast.makeText(AppApplication.getContext(), "Upload failed!\r\n" + error.toString(), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Returns the caller's map as given.
                return params;
            }

            @Override
            protected List<Pair<String, DataPart>> getByteData() {
                return file_params;
            }

            // Authorization is added whenever a token is stored under Helper; no token type is
            // involved in this method.
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                String jwt = null;
                String language = null;
                if (Helper.getToken(c) != null) {
                    jwt = Helper.getToken(c);
                }
                if (Helper.getLocale(c) != null) {
                    language = Helper.getLocale(AppApplication.getContext());
                }

                if (jwt != null) {

                    params.put("Authorization",
                            "Bearer " + jwt);
                }
                params.put("Accept", "application/json");

                // Accept-Language ends up set in every case, because it is put again
                // unconditionally below, holding the locale or null.
                if (!isProfile)
                    params.put("Accept-Language", language);
                if (Helper.version != null)
                    params.put("Version", Helper.version);
                params.put("User-Agent", "Android App");
                params.put("Accept-Language", language);
                Helper.log(TAG, "=-=-=-params=-=-=-=-=" + params.keySet());
                return params;
            }


        };
        getRequestQueue().add(multiRequest);

    }

    /**
     * @param c                     context
     * @param method                get/post/
     * @param url                   api url
     * @param params                request params
     * @param file_params           upload files data
     * @param needRefreshToken      whether an expired token may be refreshed and the request retried
     * @param listener              parsed response listener
     * @param className             return response class
     */
    protected void performMultipartRequestImageSearch(final Context c, final int method, final String url,
                                                      final Map<String, String> params, final List<Pair<String, DataPart>> file_params,
                                                      final boolean needRefreshToken,
                                                      final DataProxy.ResponseListener listener, final Class className) {

        Helper.log(TAG, "Url = " + url);
        Helper.log(TAG, "params = " + params);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(bos);

        // Unlike the other upload method, this one sets isProfile, but it has no offline check or
        // dialog.
        if (url.contains("profile")) {
            isProfile = true;
        } else {
            isProfile = false;
        }

        MultipartRequest multiRequest = new MultipartRequest(url, null, multipartBody, method,
                new Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        Helper.log(TAG, "response===========" + response);
                        String mFinalResponse;
                        try {
                            mFinalResponse = new String(response.data,
                                    HttpHeaderParser.parseCharset(response.headers, "utf-8"));
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                            mFinalResponse = null;
                        }
                        JSONObject responseObj = null;
                        try {
                            responseObj = new JSONObject(mFinalResponse);
                            Helper.log(TAG, "response=" + responseObj);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (listener != null) {
                            // The body is parsed with Gson into className and cast to
                            // BasicResponse, so className must name a BasicResponse type; the
                            // second argument is the NetworkResponse object's string form, not the
                            // body text.
                            listener.onDataResponse((com.pelvira.fitdisplay2.http.response.BasicResponse) new Gson().fromJson(mFinalResponse, className), String.valueOf(response));
                        }
                        Helper.log(TAG, "============success================" + responseObj);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                NetworkResponse response = error.networkResponse;
                JSONObject responseObj = null;
                // raw body of the error response
                String errerString = null;
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    responseObj = null;
                } else if (error instanceof AuthFailureError) {
                    if (response != null) {
                        try {
                            errerString = new String(response.data,
                                    HttpHeaderParser.parseCharset(response.headers, "utf-8"));
                            responseObj = new JSONObject(errerString);
                            Helper.log(TAG, "============error================4" + responseObj);
                            Helper.log(TAG, "============error================4" + error.networkResponse.statusCode);
                            Helper.log(TAG, "============error================4111" + (responseObj.getString("message").toString().compareTo("User not found") == 0));
                            // 401 routing matches the upload method, but the listener gets only
                            // the status as text, such as "401". There is no return, so control
                            // continues to the reporting below: a 401 with
                            // {"errorCode":100,"message":"Expired"} logs out, then yields
                            // onError("401") and onError("Expired").
                            if (error.networkResponse.statusCode == 401) {
                                switch (responseObj.getInt("errorCode")) {
                                    case 100:
                                        logout(c);

                                        break;
                                    case 101:

                                        // On a successful refresh the search is re-run with the
                                        // same fields and files; a failed one only toasts.
                                        if (needRefreshToken) {


                                            ApiHelper.getInstance()
                                                    .refreshToken(c, new DataProxy.ResponseRawListener() {
                                                        @Override
                                                        public void onError(int errorCode, String msg) {
                                                            Helper.toast(c, msg);
                                                        }

                                                        @Override
                                                        public boolean onDataResponse(String raw_data) {
                                                            RefreshData refereshData = new Gson().fromJson(raw_data, RefreshData.class);
                                                            Helper.log(TAG, "LoginData=" + refereshData);
                                                            if (!refereshData.isSuccess()) {
                                                                return false;
                                                            }
                                                            Helper.setToken(AppApplication.getContext(), refereshData.getData().getAccessToken());
                                                            Helper.log(TAG, "token=" + (refereshData.getData().getAccessToken() != null));
                                                            performMultipartRequestImageSearch(c, method, url, params, file_params, true, listener, className);
                                                            return false;
                                                        }
                                                    });
                                        }
                                        break;
                                    case 102:
                                        logout(c);
                                        break;
                                    case 103:
                                        logout(c);
                                        break;
                                    case 104:
                                        logout(c);
                                        break;
                                }
                                listener.onError(error.networkResponse.statusCode + "");
                            } else {
                                // Non-401 auth failures likewise report the status text and then
                                // fall through to the message report below.
                                listener.onError(error.networkResponse.statusCode + "");

                            }
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (error instanceof ServerError) {
                    if (response != null) {
                        try {
                            errerString = new String(response.data,
                                    HttpHeaderParser.parseCharset(response.headers, "utf-8"));
                            responseObj = new JSONObject(errerString);
                            Helper.log(TAG, "============error================" + responseObj);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (error instanceof NetworkError) {
                } else if (error instanceof ParseError) {
                }
                if (error.getMessage() != null) {
                    Helper.log(TAG, "=-=-=-=Err-=-=-=" + error.getMessage());
                }
                if (listener == null) return;
                // Body errors are reported by their message text only; everything else, timeouts
                // included, passes Volley's message, which may be null.
                if (errerString != null) {

                    if (responseObj != null) {
                        try {
                            listener.onError(responseObj.getString("message"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                } else {
                    listener.onError(error.getMessage());

                }
                // Shown after every error while a listener is set, auth failures included, since
                // no branch above returns early.
                Toast.makeText(AppApplication.getContext(), "Upload failed!\r\n" + error.toString(), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }

            @Override
            protected List<Pair<String, DataPart>> getByteData() {
                return file_params;
            }

            // Headers match the upload method: a Bearer token when one is stored, plus version and
            // user agent.
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                String jwt = null;
                String language = null;
                if (Helper.getToken(c) != null) {
                    jwt = Helper.getToken(c);
                }
                if (Helper.getLocale(c) != null)
                    language = Helper.getLocale(AppApplication.getContext());

                if (jwt != null) {

                    params.put("Authorization",
                            "Bearer " + jwt);
                }
                params.put("Accept", "application/json");
                if (Helper.version != null)
                    params.put("Version", Helper.version);
                params.put("User-Agent", "Android App");
                // Put unconditionally, so the isProfile test just below cannot leave it out.
                params.put("Accept-Language", language);
                if (!isProfile)
                    params.put("Accept-Language", language);
                Helper.log(TAG, "=-=-=-params=-=-=-=-=" + params.keySet());
                return params;
            }
        };
        getRequestQueue().add(multiRequest);
    }


    /**
     * Resets the refresh counter, clears the stored token and starts MainActivity.
     * FLAG_ACTIVITY_NEW_TASK lets startActivity work when ct is not an Activity, such as the
     * application context.
     */
    private void logout(Context ct){
        refreshCount = 0;
        Helper.setToken(AppApplication.getContext(), null);
        Intent intent = new Intent(AppApplication.getContext(), MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ct.startActivity(intent);
    }

}
