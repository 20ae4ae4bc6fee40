/*
 * Resolves the SDK version at start-up. initialize reads an optional hspsdk_version xml resource,
 * records each module's name and version in an insertion-ordered map, and takes the SDK version
 * from the entry named HSPSDK. When no such entry is read, the built-in 2.33.0 is used instead.
 * The platform version is the major.minor prefix of the SDK version. All state is static, and the
 * versions are null and the map empty until initialize runs.
 */
package com.ixrorio.hsp.core;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;

import com.ixrorio.hsp.util.Log;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class HSPVersion {
    private static final String TAG = "HSPVersion";
    private static final String VERSION_FILE_NAME = "hspsdk_version";
    /**
     * Fallback used when the resource is absent or has no usable HSPSDK module; its platform
     * version is "2.33".
     */
    private static final String HSP_SDK_VERSION = "2.33.0";

    private static String sHSPVersion;
    private static String sHSPPlatformVersion;
    /**
     * Kept across calls, so a repeated initialize overwrites entries by name rather than clearing
     * the map.
     */
    private static Map<String, String> sVersionMap = new LinkedHashMap<String, String>();
    
    public static void initialize(Context context) {
        if (!loadVersion(context)){
            sHSPVersion = HSP_SDK_VERSION;
            sHSPPlatformVersion = getPlatformVersion(HSP_SDK_VERSION);
        }
        Log.d(TAG, "HSP Version: " + sHSPVersion);
        Log.d(TAG, "HSP Platform Version: " + sHSPPlatformVersion);
    }

    /**
     * @return the sHSPVersion
     */
    public static String getHSPVersion() {
        return sHSPVersion;
    }
    
    /**
     * @return the sHSPPlatformVersion
     */
    public static String getHSPPlatformVersion() {
        return sHSPPlatformVersion;
    }

    /**
     * Returns the live map itself, so callers see the stored entries and can change them.
     */
    public static Map<String, String> getVersions() {
        return sVersionMap;
    }
    
    static String getVersion(String name) {
        return sVersionMap.get(name);
    }

    /**
     * Loads the module versions from the hspsdk_version xml resource.
     * <br>
     * ex)
     *      &lt;?xml version="1.0" encoding="utf-8"?&gt;
     *      &lt;root&gt;
     *          &lt;module name="HSPSDK" version="x.y.z"/&gt;
     *      &lt;/root&gt;
     * </br>
     * @param context
     * @return true if the HSPSDK module version was found
     */
    private static boolean loadVersion(Context context) {
        // Stays false unless an HSPSDK entry is fully read, and false sends initialize to the
        // built-in fallback.
        boolean ret = false;
        Resources resources = context.getResources();
        // getIdentifier returns 0 when the app has no xml resource of this name; nothing is then
        // parsed and the method returns false.
        int id = resources.getIdentifier(VERSION_FILE_NAME, "xml", context.getPackageName());
        if(id != 0) {
            XmlResourceParser xmlParser = resources.getXml(id);
            try {
                int eventType = xmlParser.getEventType();
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    String strNode = null;

                    switch(eventType) {
                    case XmlPullParser.START_TAG:
                        strNode = xmlParser.getName();
                        // Only module tags count, and any other tag is skipped. Tag and HSPSDK
                        // name matches ignore case, and if HSPSDK appears twice, the later entry
                        // wins.
                        if (strNode.equalsIgnoreCase("module")) {
                            String name = xmlParser.getAttributeValue(null, "name");
                            String version = xmlParser.getAttributeValue(null, "version");
                            // Stored even when an attribute is absent, in which case
                            // getAttributeValue yields null for it.
                            sVersionMap.put(name, version);
                            Log.d(TAG, "Version name=" + name + ", version=" + version);
                            if("HSPSDK".equalsIgnoreCase(name)) {
                                sHSPVersion = version;
                                // If the HSPSDK entry has no version attribute, getPlatformVersion
                                // throws on null and the general catch below logs it. That entry
                                // then leaves ret unset, and initialize replaces the null version
                                // with the built-in one.
                                sHSPPlatformVersion = getPlatformVersion(version);
                                ret = true;
                            }
                        }
                        break;
                    }

                    eventType = xmlParser.next();
                }
            } catch (XmlPullParserException e) {
                Log.e(TAG, e.toString(), e);
            } catch (IOException e) {
                Log.e(TAG, e.toString(), e);
            } catch (Exception e) {
                Log.e(TAG, e.toString(), e);
            } finally {
                if (xmlParser != null) {
                    xmlParser.close();
                }
            }
        }
        return ret;
    }

    /**
     * Cuts at the second dot, so "2.33.0" gives "2.33". A value with fewer than two dots, such as
     * "2" or "2.33", is returned unchanged.
     */
    private static String getPlatformVersion(String version){
        int firstIndex = version.indexOf('.');
        if (firstIndex == -1) {
            return version;
        }

        int secondIndex = version.indexOf('.', firstIndex + 1);
        if (secondIndex == -1) {
            return version;
        }

        return version.substring(0, secondIndex);
    }
}
