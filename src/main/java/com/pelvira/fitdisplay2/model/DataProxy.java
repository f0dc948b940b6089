/*
 * Abstract base on top of HttpConnectionTool that keeps a page size and two timeouts. It defines
 * two callback interfaces, one for parsed BasicResponse results and one for raw string results
 * with an integer error code.
 */
package com.pelvira.fitdisplay2.model;

import com.pelvira.fitdisplay2.ApiHelper.HttpConnectionTool;
import com.pelvira.fitdisplay2.http.response.BasicResponse;

public abstract class DataProxy extends HttpConnectionTool {
    protected int defaultPerPage = 20;
    protected int connectionTimeout = 0;
    protected int socketTimeout = 0;

    public interface ResponseListener {
        boolean onDataResponse(BasicResponse result, String className);

        public void onError(String errCode);
    }

    public interface ResponseRawListener{
        boolean onDataResponse(String result);
        void onError(int errorCode, String msg);
    }

    /**
     * Values of zero or below are ignored, so each timeout keeps its last positive value or its
     * starting 0.
     */
    public void setConnectionTimeout(int sec) {
        if (sec > 0)
            this.connectionTimeout = sec;
    }

    public void setSocketTimeout(int sec) {
        if (sec > 0)
            this.socketTimeout = sec;
    }
}
