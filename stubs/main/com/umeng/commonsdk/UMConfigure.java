/*
 * Stand-in for Umeng's UMConfigure (not served): there is no Umeng back end, so the privacy-policy answer goes nowhere.
 */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    private UMConfigure() {
    }

    public static void submitPolicyGrantResult(Context context, boolean granted) {
    }
}
