/*
 * Course repository that calls the Retrofit CourseService for the Va and Vod home lists, pages,
 * details and levels, and passes each reply through unwrap. unwrap turns a request failure or an
 * unsuccessful reply into an AppHttpException with a code and emits only the data of a good reply.
 * A single instance is created on the first getInstance call.
 */
package com.pelvira.fitdisplay2.http.repository.impl;

import com.pelvira.fitdisplay2.http.AppHttpException;
import com.pelvira.fitdisplay2.http.repository.CourseRepository;
import com.pelvira.fitdisplay2.http.response.base.BaseHttpResponse;
import com.pelvira.fitdisplay2.http.response.base.BasePageBean;
import com.pelvira.fitdisplay2.http.response.course.CourseBean;
import com.pelvira.fitdisplay2.http.response.course.VaHomeBean;
import com.pelvira.fitdisplay2.http.response.course.VaLevelBean;
import com.pelvira.fitdisplay2.http.response.course.VodHomeBean;
import com.pelvira.fitdisplay2.http.service.CourseService;

import io.reactivex.Single;

import java.util.List;

import retrofit2.HttpException;

public class CourseRepositoryImpl implements CourseRepository {

    private static CourseRepositoryImpl INSTANCE;

    private final CourseService courseService;

    private CourseRepositoryImpl(CourseService courseService) {
        this.courseService = courseService;
    }

    public static CourseRepositoryImpl getInstance(CourseService courseService) {
        // Not synchronized; the service given on the first call is the one kept, and later
        // arguments are ignored.
        if (INSTANCE == null) {
            INSTANCE = new CourseRepositoryImpl(courseService);
        }
        return INSTANCE;
    }

    @Override
    public Single<VaHomeBean> getVaHomeList() {
        return unwrap(courseService.getVaHomeList());
    }

    @Override
    public Single<BasePageBean<CourseBean>> getVaList(int page) {
        return unwrap(courseService.getVaList(page));
    }

    @Override
    public Single<CourseBean> getVaCourseDetail(String courseId) {
        return unwrap(courseService.getVaCourseDetail(courseId));
    }

    // called as (courseId, "Level_N")
    @Override
    public Single<List<VaLevelBean>> getVaCourseLevel(String courseId, String level) {
        return unwrap(courseService.getVaCourseLevel(courseId, level));
    }

    @Override
    public Single<VodHomeBean> getVodHomeList() {
        return unwrap(courseService.getVodHomeList());
    }

    @Override
    public Single<BasePageBean<CourseBean>> getVodList(int page, String machineTypes) {
        return unwrap(courseService.getVodList(page, machineTypes));
    }

    @Override
    public Single<CourseBean> getVodCourseDetail(String courseId) {
        return unwrap(courseService.getVodCourseDetail(courseId));
    }

    // the data of a successful reply; a failed one ends the Single with an AppHttpException
    private <T> Single<T> unwrap(Single<BaseHttpResponse<T>> response) {
        return response
                .onErrorResumeNext(e -> {
                    e.printStackTrace();
                    if (e instanceof HttpException) {
                        // An HTTP status error keeps its status code, such as 500; any other
                        // failure, such as no connection, gets code -1.
                        throw new AppHttpException(((HttpException) e).code(), "服务器错误！");
                    }
                    throw new AppHttpException(-1, "网络错误！");
                })
                .map(baseHttpResponse -> {
                    // A successful reply with null data also fails, since map may not emit null;
                    // its error code is taken from the reply.
                    if (baseHttpResponse.isSuccess() && baseHttpResponse.getData() != null) {
                        return baseHttpResponse.getData();
                    }
                    throw new AppHttpException(baseHttpResponse.getErrorCode(), "服务器错误！");
                });
    }
}
