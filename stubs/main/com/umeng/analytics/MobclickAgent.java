/*
 * Stand-in for Umeng's MobclickAgent (not served): there is no Umeng back end, so sign-ins are not reported.
 */
package com.umeng.analytics;

public class MobclickAgent {

    private MobclickAgent() {
    }

    public static void onProfileSignIn(String userId) {
    }
}
