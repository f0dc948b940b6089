/*
 * Stand-in for the Brightcove player SDK's Catalog (not served): keeps the account and policy key it is made with; the
 * app asks it for nothing.
 */
package com.brightcove.player.edge;

import com.brightcove.player.event.EventEmitter;

public class Catalog {

    private final EventEmitter mEventEmitter;
    private final String mAccount;
    private final String mPolicy;

    public Catalog(EventEmitter eventEmitter, String account, String policy) {
        mEventEmitter = eventEmitter;
        mAccount = account;
        mPolicy = policy;
    }
}
