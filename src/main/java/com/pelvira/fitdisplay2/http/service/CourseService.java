/*
 * Declares Retrofit endpoints for two course families, va and vod, each with a home call, a paged
 * list call and a detail-by-id call. It adds a per-level lookup for va courses. Every call returns
 * an RxJava Single wrapping BaseHttpResponse, so each emits exactly one parsed response or one
 * error.
 */
package com.pelvira.fitdisplay2.http.service;

import com.pelvira.fitdisplay2.http.response.base.BaseHttpResponse;
import com.pelvira.fitdisplay2.http.response.base.BasePageBean;
import com.pelvira.fitdisplay2.http.response.course.CourseBean;
import com.pelvira.fitdisplay2.http.response.course.VaHomeBean;
import com.pelvira.fitdisplay2.http.response.course.VaLevelBean;
import com.pelvira.fitdisplay2.http.response.course.VodHomeBean;

import io.reactivex.Single;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface CourseService {

    /**
     * Each path starts with a slash, so Retrofit resolves it from the host root and ignores any
     * path part of the base URL.
     */
    @GET("/api/client/v2/va/home")
    Single<BaseHttpResponse<VaHomeBean>> getVaHomeList();

    @GET("/api/client/v2/vod/home")
    Single<BaseHttpResponse<VodHomeBean>> getVodHomeList();

    /**
     * machineTypes is sent as a single query string. Only the vod list takes it; the va list is
     * narrowed by page alone.
     */
    @GET("/api/client/v2/vod")
    Single<BaseHttpResponse<BasePageBean<CourseBean>>> getVodList(@Query("page") int page, @Query("machineTypes") String machineTypes);

    @GET("/api/client/v2/va")
    Single<BaseHttpResponse<BasePageBean<CourseBean>>> getVaList(@Query("page") int page);

    @GET("/api/client/v2/va/{id}")
    Single<BaseHttpResponse<CourseBean>> getVaCourseDetail(@Path("id") String id);

    @GET("/api/client/v2/vod/{id}")
    Single<BaseHttpResponse<CourseBean>> getVodCourseDetail(@Path("id") String id);

    /**
     * Unlike the detail calls, this one returns a list of VaLevelBean, and both the id and the
     * level go into the path as strings.
     */
    @GET("/api/client/v2/va/{id}/level/{level}")
    Single<BaseHttpResponse<List<VaLevelBean>>> getVaCourseLevel(@Path("id") String id, @Path("level") String level);
}
