/*
 * Gson type token that keeps the generic List of VaLevelBean type at runtime; it also stores a
 * VaWorkoutSetupActivity reference in outer.
 */
package com.pelvira.fitdisplay2.controller.workoutSetup;

import com.google.gson.reflect.TypeToken;
import com.pelvira.fitdisplay2.http.response.course.VaLevelBean;

import java.util.List;

class VaLevelListType extends TypeToken<List<VaLevelBean>> {

    final VaWorkoutSetupActivity outer;

    VaLevelListType(VaWorkoutSetupActivity vaWorkoutSetupActivity) {
        super();
        outer = vaWorkoutSetupActivity;
    }
}
