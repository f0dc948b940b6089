/*
 * Declares the course data calls, each as an RxJava Single that emits one result or an error: home
 * listings, paged lists and detail lookups for two course families, plus levels for a type and
 * category.
 */
package com.pelvira.fitdisplay2.http.repository;

import com.pelvira.fitdisplay2.http.response.base.BasePageBean;
import com.pelvira.fitdisplay2.http.response.course.CourseBean;
import com.pelvira.fitdisplay2.http.response.course.VaHomeBean;
import com.pelvira.fitdisplay2.http.response.course.VaLevelBean;
import com.pelvira.fitdisplay2.http.response.course.VodHomeBean;

import io.reactivex.Single;

import java.util.List;

public interface CourseRepository {

    Single<VaHomeBean> getVaHomeList();

    Single<BasePageBean<CourseBean>> getVaList(int page);

    Single<CourseBean> getVaCourseDetail(String courseId);

    Single<List<VaLevelBean>> getVaCourseLevel(String type, String categoryId);

    Single<VodHomeBean> getVodHomeList();

    Single<BasePageBean<CourseBean>> getVodList(int page, String categoryId);

    Single<CourseBean> getVodCourseDetail(String courseId);
}
