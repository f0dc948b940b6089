/*
 * Stand-in for the Brightcove player SDK's EventEmitter (not served): hands each emitted event to the listeners
 * registered for its type, on the calling thread.
 */
package com.brightcove.player.event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventEmitter {

    private final Map<String, List<EventListener>> mListeners = new HashMap<>();

    /** Returns a token for the registration. */
    public int on(String eventType, EventListener listener) {
        List<EventListener> listeners = mListeners.get(eventType);
        if (listeners == null) {
            listeners = new ArrayList<>();
            mListeners.put(eventType, listeners);
        }
        listeners.add(listener);
        return System.identityHashCode(listener);
    }

    public void emit(String eventType, Map<String, Object> properties) {
        List<EventListener> listeners = mListeners.get(eventType);
        if (listeners == null) {
            return;
        }
        Event event = new Event(eventType, properties);
        for (EventListener listener : new ArrayList<>(listeners)) {
            listener.processEvent(event);
        }
    }
}
