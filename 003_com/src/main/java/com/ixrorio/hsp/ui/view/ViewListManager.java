/*
 * Keeps a static map from action name to HSPUiUri, guarded by one shared lock in all four methods.
 * Adding an action that is already present replaces its URI, and getView returns null for unknown
 * actions. Because clearViewList is package-private, only code in this package can empty the map.
 */
package com.ixrorio.hsp.ui.view;

import com.ixrorio.hsp.ui.HSPUiUri;
import com.ixrorio.hsp.util.Log;

import java.util.HashMap;
import java.util.Map;

public final class ViewListManager {
    
    private static final String TAG = "ViewListManager";
    
    private static final Object lock = new Object[0];
    
    private static final Map<String, HSPUiUri> sUriMap = new HashMap<String, HSPUiUri>();
    
    static void clearViewList() {
        synchronized (lock) {
            Log.d(TAG, "clearViewList()");
            sUriMap.clear();
        }
    }
    
    public static void addView(String action, HSPUiUri uri) {
        synchronized (lock) {
            sUriMap.put(action, uri);
        }
    }
    
    public static void removeView(String action) {
        synchronized (lock) {
            sUriMap.remove(action);
        }
    }
    
    public static HSPUiUri getView(String action) {
        synchronized (lock) {
            return sUriMap.get(action);
        }
    }
}
