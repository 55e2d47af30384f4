package com.normetix.stub;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

/**
 * Stand-in for the analytics service, which is not rebuilt here: it logs each event with its
 * properties and keeps it in EVENTS, newest last.
 */
public class AnalyticsStub {
    public static final List<String> EVENTS = new ArrayList<>();

    public static void track(String event, Object... keysAndValues) {
        Map<String, Object> properties = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            properties.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        Timber.i("analytics %s %s", event, properties);
        EVENTS.add(event + properties);
    }
}
