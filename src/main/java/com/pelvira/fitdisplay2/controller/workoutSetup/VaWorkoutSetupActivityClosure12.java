package com.pelvira.fitdisplay2.controller.workoutSetup;

import com.google.gson.reflect.TypeToken;
import com.pelvira.fitdisplay2.http.response.course.VaLevelBean;

import java.util.List;

class VaWorkoutSetupActivityClosure12 extends TypeToken<List<VaLevelBean>> {

    final VaWorkoutSetupActivity outer;

    VaWorkoutSetupActivityClosure12(VaWorkoutSetupActivity vaWorkoutSetupActivity) {
        super();
        outer = vaWorkoutSetupActivity;
    }
}
