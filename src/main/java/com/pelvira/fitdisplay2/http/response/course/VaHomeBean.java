/*
 * Holds two read-only course lists, popular and courses, both typed as course.CourseBean.
 */
package com.pelvira.fitdisplay2.http.response.course;

import java.util.List;

public class VaHomeBean {

    private List<CourseBean> popular;
    private List<CourseBean> courses;

    public List<CourseBean> getPopular() {
        return popular;
    }

    public List<CourseBean> getCourses() {
        return courses;
    }
}
