/*
 * Builds repositories for Fitbit, course and workout calls, each from a Retrofit service created
 * right after switching HttpManager to the matching base URL: the Fitbit URL for Fitbit, the app
 * server for the other two.
 */
package com.pelvira.fitdisplay2.http;

import com.pelvira.fitdisplay2.http.repository.CourseRepository;
import com.pelvira.fitdisplay2.http.repository.FitbitRepository;
import com.pelvira.fitdisplay2.http.repository.WorkoutRepository;
import com.pelvira.fitdisplay2.http.repository.impl.CourseRepositoryImpl;
import com.pelvira.fitdisplay2.http.repository.impl.FitbitRepositoryImpl;
import com.pelvira.fitdisplay2.http.repository.impl.WorkoutRepositoryImpl;
import com.pelvira.fitdisplay2.http.service.CourseService;
import com.pelvira.fitdisplay2.http.service.FitbitService;
import com.pelvira.fitdisplay2.http.service.WorkoutService;

public class Injection {

    /**
     * The base-URL switch must come before create; because proxies are cached per class, only the
     * first call here fixes FitbitService's URL.
     */
    public static FitbitRepository provideFitbitRepository() {
        return FitbitRepositoryImpl.getInstance(HttpManager.getInstance().baseUrlForFitbit().create(FitbitService.class));
    }

    public static CourseRepository provideCourseRepository() {
        return CourseRepositoryImpl.getInstance(HttpManager.getInstance().baseUrlServer().create(CourseService.class));
    }

    public static WorkoutRepository provideWorkoutRepository() {
        return WorkoutRepositoryImpl.getInstance(HttpManager.getInstance().baseUrlServer().create(WorkoutService.class));
    }
}
