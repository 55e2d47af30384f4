/*
 * Keeps the last two refresh times in one shared instance and compares their gap with five
 * minutes.
 */
package com.normetix.business.maintab.tool;

/** Learning times are asked again only when REFRESH_INTERVAL_MILLIS lay between two refreshes. */
public class ClassStudyValueCountDownTool {
    static final long REFRESH_INTERVAL_MILLIS = 5 * 60 * 1000;
    private static final ClassStudyValueCountDownTool INSTANCE = new ClassStudyValueCountDownTool();
    private long lastRefreshTime, previousRefreshTime;

    public static ClassStudyValueCountDownTool getDefault() {
        return INSTANCE;
    }

    public void setLastRefreshClassListTime() {
        previousRefreshTime = lastRefreshTime;
        lastRefreshTime = System.currentTimeMillis();
    }

    public boolean canRefresh() {
        // Both times start at zero, so this is false until the first setLastRefreshClassListTime;
        // after it the gap is the whole current time, so true; a second call 2 minutes later makes
        // the gap 120000, under 300000, so false.
        return lastRefreshTime - previousRefreshTime >= REFRESH_INTERVAL_MILLIS;
    }
}
