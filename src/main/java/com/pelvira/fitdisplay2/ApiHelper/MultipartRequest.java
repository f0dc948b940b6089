/*
 * Sends a multipart/form-data request through Volley and hands back the raw NetworkResponse. The
 * body is either given ready-made or assembled in getBody. Assembly writes the text fields from
 * getParams, then the file parts from getByteData, each opened by a boundary line, then one
 * closing boundary. Subclasses supply content by overriding those two methods. The response is
 * passed on unparsed, with cache headers taken from it.
 */
package com.pelvira.fitdisplay2.ApiHelper;

import android.util.Pair;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Map;

public class MultipartRequest extends Request<NetworkResponse> {
    private final String twoHyphens = "--";
    private final String lineEnd = "\r\n";
    /**
     * Built from the creation time, so each request gets its own boundary; getBodyContentType and
     * getBody both read this one field, which keeps the header and the part separators matching.
     */
    private final String boundary = "apiclient-" + System.currentTimeMillis();

    private Response.Listener<NetworkResponse> mListener;
    private Map<String, String> mHeaders;
    private byte[] mBody;

    /**
     * @param headers  request headers, or null for those of getHeaders()
     * @param body     a ready multipart body, or null to build it from getParams() and getByteData()
     */
    public MultipartRequest(String url, Map<String, String> headers, byte[] body, int method,
                            Response.Listener<NetworkResponse> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.mListener = listener;
        this.mHeaders = headers;
        this.mBody = body;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return (mHeaders != null) ? mHeaders : super.getHeaders();
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data;boundary=" + boundary;
    }

    // file parts: (form field name, file)
    protected List<Pair<String, DataPart>> getByteData() throws AuthFailureError {
        // Returns null, so unless a subclass overrides it, the body carries text fields only.
        return null;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        if (mBody != null) {
            return mBody;
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(bos);
        try {
            Map<String, String> params = getParams();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    // Each text part is a boundary line, a Content-Disposition naming the field, a
                    // UTF-8 plain text type, a blank line, then the value's UTF-8 bytes and a line
                    // end.
                    dos.writeBytes(twoHyphens + boundary + lineEnd);
                    dos.writeBytes("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + lineEnd);
                    dos.writeBytes("Content-Type: text/plain; charset=UTF-8" + lineEnd + lineEnd);
                    dos.write(entry.getValue().getBytes("UTF-8"));
                    dos.writeBytes(lineEnd);
                }
            }
            List<Pair<String, DataPart>> data = getByteData();
            if (data != null) {
                for (Pair<String, DataPart> part : data) {
                    dos.writeBytes(twoHyphens + boundary + lineEnd);
                    dos.writeBytes("Content-Disposition: form-data; name=\"" + part.first + "\"; filename=\""
                            + part.second.getFileName() + "\"" + lineEnd);
                    dos.writeBytes("Content-Type: " + part.second.getType() + lineEnd + lineEnd);
                    dos.write(part.second.getContent());
                    dos.writeBytes(lineEnd);
                }
            }
            // The closing boundary has two hyphens on both sides; it is written even when there
            // are no parts.
            dos.writeBytes(twoHyphens + boundary + twoHyphens + lineEnd);
            return bos.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached only when writing throws IOException; in that case a null body is returned.
        return null;
    }

    @Override
    protected Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) {
        // Any response Volley treats as a success reaches the listener as raw bytes and headers;
        // decoding is left to the listener.
        return Response.success(response, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(NetworkResponse response) {
        mListener.onResponse(response);
    }
}
