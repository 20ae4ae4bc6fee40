/*
 * Reads key/value pairs from the item elements of an XML asset into a map that every instance
 * shares, and applies those values to views as background drawables, background colors, text
 * colors or text shadow colors. The constructor parses the file, so lookups work as soon as an
 * instance exists. Each setter looks up its key and leaves the views unchanged when the key has no
 * entry. A static helper turns a scale-type name into an ImageView.ScaleType.
 */
package com.ixrorio.hsp.payment.core.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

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

public final class PaymentCustomUiTheme {
    private static final String TAG = "PaymentCustomUiTheme";

    /**
     * Static, so every instance reads and writes the same map; entries from an earlier theme file
     * stay, and a later file that repeats a key overwrites its value.
     */
    private static final Map<String, String> sUiThemeItemMap = new HashMap<String, String>();

    public PaymentCustomUiTheme(Context context, String uiThemeFilename) {
        loadUiTheme(context, uiThemeFilename);
    }

    public String getUiThemeItem(String key) {
        return sUiThemeItemMap.get(key);
    }

    private void loadUiTheme(Context context, String uiThemeFilename) {

        final String THEME_FILENAME = uiThemeFilename;

        final String NODE_ITEM = "item";
        final String ITEM_KEY = "key";
        final String ITEM_VALUE = "value";

        InputStream istream = null;

        try {

            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = factory.newPullParser();

            // The whole asset is read into a string, and the string is handed to the parser rather
            // than the stream itself.
            istream = context.getAssets().open(THEME_FILENAME, AssetManager.ACCESS_BUFFER);

            int size = istream.available();
            byte[] buffer = new byte[size];
            istream.read(buffer);
            // Bytes are decoded with the platform default charset.
            String uiThemeContentBuffer = new String(buffer);

            parser.setInput(new StringReader(uiThemeContentBuffer));

            // Only START_TAG events are examined, and the loop ends at END_DOCUMENT.
            for (int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser.next()) {

                if (eventType == XmlPullParser.START_TAG) {
                    String strNode = parser.getName();
                    Log.d(TAG, "strNode:" + strNode);

                    // Tag names match in any case, so <Item key="bg" value="#FF0000"/> stores "bg"
                    // -> "#FF0000"; an absent attribute is stored as null.
                    if (strNode.equalsIgnoreCase(NODE_ITEM)) {
                        String key = parser.getAttributeValue(null, ITEM_KEY);
                        String value = parser.getAttributeValue(null, ITEM_VALUE);

                        sUiThemeItemMap.put(key, value);
                    }
                }
            }

        } catch (FileNotFoundException e) {
            // A missing asset is only logged at debug level, so the map keeps whatever it held
            // before.
            Log.d(TAG, uiThemeFilename + " file is not found.");

        } catch (Exception ex) {
            // A parse error ends the loop, but entries already put into the map remain.
            Log.e(TAG, ex.toString(), ex);

        } finally {
            // 리소스 닫기
            if(istream != null) {
                try {
                    istream.close();
                } catch (IOException e) {
                    Log.e(TAG, e.toString(), e);
                }
            }
        }
    }


    /**
     * Matching ignores case, so "FITXY" gives FIT_XY; null or an unknown name returns null,
     * because equalsIgnoreCase is called on the constant.
     */
    public static final ScaleType getScaleType(String typeStr) {
        if("center".equalsIgnoreCase(typeStr)) {
            return ScaleType.CENTER;
        } else if("centerCrop".equalsIgnoreCase(typeStr)) {
            return ScaleType.CENTER_CROP;
        } else if("centerInside".equalsIgnoreCase(typeStr)) {
            return ScaleType.CENTER_INSIDE;
        } else if("fitCenter".equalsIgnoreCase(typeStr)) {
            return ScaleType.FIT_CENTER;
        } else if("fitEnd".equalsIgnoreCase(typeStr)) {
            return ScaleType.FIT_END;
        } else if("fitStart".equalsIgnoreCase(typeStr)) {
            return ScaleType.FIT_START;
        } else if("fitXY".equalsIgnoreCase(typeStr)) {
            return ScaleType.FIT_XY;
        } else if("matrix".equalsIgnoreCase(typeStr)) {
            return ScaleType.MATRIX;
        }

        return null;
    }

    public void setBackgroundImage(String key, View... views) {
        for(View view : views) {
            String tag = getUiThemeItem(key);
            if(tag != null) {
                // The stored value is passed to ResourceUtil as a drawable name; a null result
                // leaves that view's background as it was.
                Drawable tagDrawable = ResourceUtil.getDrawable(tag);
                if (tagDrawable != null) {
                    view.setBackgroundDrawable(tagDrawable);
                }
            }
        }
    }

    public void setBackgroundColor(String key, View... views) {
        for(View view : views) {
            String tag = getUiThemeItem(key);
            if(tag != null) {
                // parseColor accepts forms such as #RRGGBB or #AARRGGBB; other text throws
                // IllegalArgumentException, which reaches the caller and skips the remaining
                // views.
                int color = Color.parseColor(tag);
                view.setBackgroundColor(color);
            }
        }
    }

    public void setTextColor(String key, TextView... views) {
        for(TextView view : views) {
            String tag = getUiThemeItem(key);
            if(tag != null) {
                int color = Color.parseColor(tag);
                view.setTextColor(color);
            }
        }
    }

    public void setShadowTextColor(String key, float dx, TextView... views) {
        for(TextView view : views) {
            String tag = getUiThemeItem(key);
            if(tag != null) {
                int shadowColor = Color.parseColor(tag);
                // Radius and dy are fixed at 1; only the horizontal offset dx comes from the
                // caller.
                view.setShadowLayer(1f, dx, 1f, shadowColor);
            }
        }
    }

}
