package com.pelvira.fitdisplay2.util;

import android.content.Context;

// starts the Umeng analytics SDK once the user accepted the privacy policy (BaseUtils.initSdk)
public class UmInitConfig {

    private static final String TAG = "UmInitConfig";

    public void UMinit(Context context) {
        // the Umeng stand-in has no back end and nothing to start
        Helper.log(TAG, "Umeng analytics started for " + context.getPackageName());
    }
}
