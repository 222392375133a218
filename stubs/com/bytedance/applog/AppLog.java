/*
 * Stand-in for ByteDance AppLog (com.bytedance.applog, the Juliang/Ocean Engine reporting SDK,
 * served only by ByteDance's own repository). A plain stand-in: init keeps the config, and the
 * events GameReportHelper reports after init are kept in memory instead of being sent.
 */
package com.bytedance.applog;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AppLog {
    private static InitConfig sConfig;
    private static final List<String> sEvents = Collections.synchronizedList(new ArrayList<>());

    public static void init(Context context, InitConfig config) {
        sConfig = config;
    }

    static void onEvent(String event) {
        if (sConfig != null) {
            sEvents.add(event);
        }
    }

    public static List<String> getEvents() {
        return sEvents;
    }
}
