/*
 * Stand-in for the Brightcove player SDK's Event (not served): an event's type and its properties.
 */
package com.brightcove.player.event;

import java.util.HashMap;
import java.util.Map;

public class Event {

    private final String mType;
    private final Map<String, Object> mProperties;

    public Event(String type, Map<String, Object> properties) {
        mType = type;
        mProperties = properties != null ? properties : new HashMap<>();
    }

    public int getIntegerProperty(String key) {
        Object value = mProperties.get(key);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }
}
