/*
 * Loads key/value theme items from the "HSPUITheme.xml" asset into one static map that every
 * instance shares, and turns scale-type names into ImageView.ScaleType values. Each construction
 * gets a Context from ResourceUtil and parses the asset again into the same map. A later entry
 * with the same key overwrites an earlier one, and nothing is ever removed. getUiThemeItem returns
 * null for an absent key, including when the asset could not be read.
 */
package com.ixrorio.hsp.ui.view;

import android.content.Context;
import android.content.res.AssetManager;
import android.widget.ImageView;

import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.Log;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public final class HSPUiTheme {
    
    private static final String TAG = "HSPUiTheme";
    
    /**
     * Static, so items loaded by one instance can be read through any other.
     */
    private static final Map<String, String> sUiThemeItemMap = new HashMap<String, String>();
    
    /**
     * Parsing runs on the calling thread as part of construction.
     */
    public HSPUiTheme() {
        Context context = ResourceUtil.getContext();
        loadUiTheme(context);
    }
    
    public String getUiThemeItem(String key) {
        return sUiThemeItemMap.get(key);
    }
    
    
    private void loadUiTheme(Context context) {
        final String THEME_FILENAME = "HSPUITheme.xml";
        final String NODE_ITEM = "item";
        final String ITEM_KEY = "key";
        final String ITEM_VALUE = "value";
        
        InputStream istream = null;
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = factory.newPullParser();
            istream = context.getAssets().open(THEME_FILENAME, AssetManager.ACCESS_BUFFER);
            // The byte count comes from available(), and the bytes are decoded with the platform
            // default charset before the parser sees them.
            int size = istream.available();
            byte[] buffer = new byte[size];
            istream.read(buffer);
            String xml = new String(buffer);
            parser.setInput(new StringReader(xml));
            int eventType = parser.getEventType();
            String strNode;
            // Only START_TAG events are handled; text, end tags and every other event are skipped
            // until END_DOCUMENT.
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        strNode = parser.getName();
                        // The tag name is matched case-insensitively, so <Item> counts, and
                        // attributes are looked up with no namespace. For example, <item key="a"
                        // value="b"/> stores a→b. A missing attribute becomes a null key or value,
                        // which HashMap accepts.
                        if (strNode.equalsIgnoreCase(NODE_ITEM)) {
                            String key = parser.getAttributeValue(null, ITEM_KEY);
                            String value = parser.getAttributeValue(null, ITEM_VALUE);
                            sUiThemeItemMap.put(key, value);
                        }
                        break;
                }
                eventType = parser.next();
            }
        } catch (FileNotFoundException e) {
            // A missing asset is logged only at debug level and leaves the map as it was. Any
            // other failure is logged as an error, and the items parsed before it stay in the map.
            Log.d(TAG, THEME_FILENAME + " file is not found.");
        } catch (Exception e) {
            Log.e(TAG, e.toString(), e);
        } finally {
            // Closing in finally releases the asset stream on every path, whether or not parsing
            // failed.
            if (istream != null) {
                try {
                    istream.close();
                } catch (IOException e) {
                    Log.e(TAG, e.toString(), e);
                }
            }
        }
    }
    
    
    /**
     * Matches the name case-insensitively, so "fitxy" gives FIT_XY. Null or any unlisted name
     * returns null, because equalsIgnoreCase(null) is false.
     */
    public static final ImageView.ScaleType getScaleType(String scaleTypeString) {
        if ("center".equalsIgnoreCase(scaleTypeString)) {
            return ImageView.ScaleType.CENTER;
        } else if ("centerCrop".equalsIgnoreCase(scaleTypeString)) {
            return ImageView.ScaleType.CENTER_CROP;
        } else if ("centerInside".equalsIgnoreCase(scaleTypeString)) {
            return ImageView.ScaleType.CENTER_INSIDE;
        } else if ("fitCenter".equalsIgnoreCase(scaleTypeString)) {
            return ImageView.ScaleType.FIT_CENTER;
        } else if ("fitEnd".equalsIgnoreCase(scaleTypeString)) {
            return ImageView.ScaleType.FIT_END;
        } else if ("fitStart".equalsIgnoreCase(scaleTypeString)) {
            return ImageView.ScaleType.FIT_START;
        } else if ("fitXY".equalsIgnoreCase(scaleTypeString)) {
            return ImageView.ScaleType.FIT_XY;
        } else if ("matrix".equalsIgnoreCase(scaleTypeString)) {
            return ImageView.ScaleType.MATRIX;
        }
        return null;
    }
}
