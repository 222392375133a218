/*
 * Stand-in for Umeng analytics (com.umeng.analytics): the served com.umeng.umsdk jars fail under
 * Robolectric (VerifyError). Instead of sending, it records every event it receives in memory, in
 * order; getEvents() lets a test read them.
 */
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MobclickAgent {
    private static final List<Event> sEvents = Collections.synchronizedList(new ArrayList<>());

    public static void onEvent(Context context, String eventId) {
        sEvents.add(new Event(eventId, null));
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        sEvents.add(new Event(eventId, map));
    }

    public static List<Event> getEvents() {
        return sEvents;
    }

    public static class Event {
        public final String id;
        public final Map<String, String> map;//null for an event sent without attributes

        Event(String id, Map<String, String> map) {
            this.id = id;
            this.map = map;
        }
    }
}
