package com.normetix.apt;

import android.content.Context;
import android.content.Intent;

import java.io.Serializable;
import java.util.Collections;
import java.util.Map;

/** Opens a route's page: an Intent with ACTION, the route under "route" and the map as extras. */
public class LPRouter {
    public static final String ACTION = "com.normetix.route";

    public static void go(Context context, String route) {
        go(context, route, Collections.emptyMap());
    }

    public static void go(Context context, String route, Map<String, Object> extras) {
        Intent intent = new Intent(ACTION).putExtra("route", route);
        for (Map.Entry<String, Object> extra : extras.entrySet()) {
            intent.putExtra(extra.getKey(), (Serializable) extra.getValue());
        }
        context.startActivity(intent);
    }
}
