/*
 * Stand-in for the Brightcove player SDK's DeliveryType (not served).
 */
package com.brightcove.player.model;

public enum DeliveryType {
    HLS
}
