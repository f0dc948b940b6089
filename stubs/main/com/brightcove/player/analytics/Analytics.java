/*
 * Stand-in for the Brightcove player SDK's Analytics (not served): keeps the account; nothing is sent.
 */
package com.brightcove.player.analytics;

public class Analytics {

    private String mAccount;

    public void setAccount(String account) {
        mAccount = account;
    }
}
