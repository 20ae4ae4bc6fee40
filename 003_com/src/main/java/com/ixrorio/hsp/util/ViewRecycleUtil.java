/*
 * Walks a view tree depth-first and detaches what each view holds. recursiveRecycle clears each
 * background, descends into ViewGroup children, clears ImageView content, shuts down any WebView
 * and drops drawing caches.
 */
package com.ixrorio.hsp.util;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

public final class ViewRecycleUtil {

    private ViewRecycleUtil() {
        
    }
    
    /**
     * A null root or child is ignored. The background is cleared before the children are visited;
     * image content, WebView teardown and the drawing cache are handled after them.
     */
    public static void recursiveRecycle(View root) {
        if (root == null) {
            return;
        }
 
        recycleDrawable(root.getBackground());
        root.setBackgroundDrawable(null);
        
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup)root;
            int count = group.getChildCount();
            for (int i = 0; i < count; i++) {
                recursiveRecycle(group.getChildAt(i));
            }
        }

        if (root instanceof ImageView) {
            ImageView imageView = (ImageView)root;
            recycleDrawable(imageView.getDrawable());
            imageView.setImageDrawable(null);
        }
        
        // stopLoading comes first and destroy last, since a destroyed WebView must not receive
        // further calls.
        if (root instanceof WebView) {
            WebView webView = (WebView)root;
            webView.stopLoading();
            webView.clearFormData();
            webView.clearCache(true);
            webView.clearHistory();
            webView.clearAnimation();
            webView.clearMatches();
            webView.clearSslPreferences();
            webView.clearView();
            webView.freeMemory();
            webView.destroy();
        }
        
        root.destroyDrawingCache();
        root = null;
    }
    
    private static void recycleDrawable(Drawable d) {
        // BitmapDrawable의 비트맵은 여기서 recycle()하지 않는다.
        if (d instanceof BitmapDrawable) {
        }
    }
}
