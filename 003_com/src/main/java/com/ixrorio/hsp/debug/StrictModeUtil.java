/*
 * Turns on Android StrictMode's default policy by looking up android.os.StrictMode and its
 * enableDefaults method through reflection and invoking it. Each failing step logs the exception
 * message at info level. The null checks then skip the remaining steps, so none of these checked
 * exceptions escape the method.
 */
package com.ixrorio.hsp.debug;

import com.ixrorio.hsp.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

final class StrictModeUtil {

    private static final String LOG = "StrictModeUtil";

    static void enableStrictMode() {

        Class<?> strictModeClass = null;
        try {
            strictModeClass = Class.forName("android.os.StrictMode");
        } catch (ClassNotFoundException e) {
            Log.i(LOG, e.getMessage());
        }

        Method mDefaultPolicy = null;

        if (strictModeClass != null) {
            try {
                mDefaultPolicy = strictModeClass.getMethod("enableDefaults",
                        (Class<?>[]) null);
            } catch (NoSuchMethodException e) {
                Log.i(LOG, e.getMessage());
            }
        }

        if (mDefaultPolicy != null) {
            try {
                // The receiver is null because enableDefaults is static, and no arguments are
                // passed.
                mDefaultPolicy.invoke(null, (Object[]) null);
            } catch (IllegalArgumentException e) {
                Log.i(LOG, e.getMessage());
            } catch (IllegalAccessException e) {
                Log.i(LOG, e.getMessage());
            } catch (InvocationTargetException e) {
                Log.i(LOG, e.getMessage());
            }
        }

    }

}
