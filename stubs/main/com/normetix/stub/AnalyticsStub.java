package com.normetix.stub;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

/**
 * Stand-in for the analytics service, which is not rebuilt here: it logs each event and keeps it
 * in EVENTS, newest last.
 */
public class AnalyticsStub {
    public static final List<String> EVENTS = new ArrayList<>();

    public static void track(String event, Map<String, Object> properties) {
        Timber.i("analytics %s %s", event, properties);
        EVENTS.add(event + properties);
    }
}
