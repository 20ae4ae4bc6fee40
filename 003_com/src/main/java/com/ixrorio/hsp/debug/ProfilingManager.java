/*
 * Records named timings while a package-level enable flag is set. startTimeMeasure stores a start
 * time per mark, endTimeMeasure turns it into a duration that is kept in an insertion-ordered map
 * and logged, and tagTime logs a single timestamp. Every call except the data accessors does
 * nothing while disabled, which is the initial state.
 */
package com.ixrorio.hsp.debug;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ProfilingManager {

    private static Map<String, Long> eventManager = new LinkedHashMap<String, Long>();
    private static Map<String, Long> profileData = new LinkedHashMap<String, Long>();

    private static boolean enable = false;

    private ProfilingManager() {
    }

    static void enable() {
        enable = true;
    }

    static void disable() {
        enable = false;
    }

    public static void startTimeMeasure(String mark) {
        if (!enable) {
            return;
        }
        long startTime = System.currentTimeMillis();
        eventManager.put(mark, startTime);
    }

    public static void endTimeMeasure(String mark) {
        if (!enable) {
            return;
        }
        long endTime = System.currentTimeMillis();
        // Requires an earlier startTimeMeasure for this mark while enabled, because otherwise get
        // returns null and unboxing throws NullPointerException. For example, a start of 1000 and
        // an end of 1250 stores and logs 250.
        long startTime = eventManager.get(mark);
        long duringTime = endTime - startTime;
        profileData.put(mark, duringTime);
        Log.i("HSPPROFILING-M", mark + " : " + duringTime);
    }

    public static void tagTime(String mark) {
        if (!enable) {
            return;
        }
        long endTime = System.currentTimeMillis();
        tagTime(mark, endTime);
    }

    /**
     * Returns the live map itself, so later measurements and clearProfileData show through it.
     */
    public static Map<String, Long> getProfileData() {
        return profileData;
    }

    public static void clearProfileData() {
        profileData.clear();
    }

    private static void tagTime(String mark, long time) {
        Log.i("HSPPROFILING-T", mark + " : " + time);
    }
}
