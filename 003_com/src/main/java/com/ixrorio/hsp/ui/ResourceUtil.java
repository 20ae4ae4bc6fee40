/*
 * Looks up application resources by name at runtime, through Resources.getIdentifier and the app's
 * package name, instead of compiled constants. initialize must run first: it stores the
 * application context and derives the package name, Resources and LayoutInflater from it, then
 * starts UiThreadUtil. Before that, every lookup gets id 0 and returns its type's fallback value.
 * The current Activity is held apart, through setActivity and removeActivity, and is not used by
 * the lookups.
 */
package com.ixrorio.hsp.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixrorio.hsp.util.Log;

import java.io.IOException;
import java.io.InputStream;

public final class ResourceUtil {
	private static final String TAG = "ResourceUtil";

	private static final Object lock = new Object[0];

	private static Context sAppContext;
	private static Activity sActivity;
	private static String sPackageName;
	private static Resources sResources;
	private static LayoutInflater sLayoutInflater;

	private ResourceUtil() {
	}

	public static void initialize(Context context) {
		synchronized (lock) {
			// Only the first call takes effect; the application context is stored, so these fields
			// keep no Activity alive.
			if (sAppContext == null) {
				sAppContext = context.getApplicationContext();
				sPackageName = sAppContext.getPackageName();
				sResources = sAppContext.getResources();
				sLayoutInflater = LayoutInflater.from(sAppContext);
				// Until this runs, UiThreadUtil has no Handler and hands work to a thread pool.
				UiThreadUtil.init();	
			}				
		}

	}

	static void setActivity(Activity activity) {
		synchronized (lock) {
			sActivity = activity;

		}
	}

	static void removeActivity() {
		sActivity = null;
	}

	public static Context getContext() {
		synchronized (lock) {
			return sAppContext;
		}

	}

	public static Activity getActivity() {
		synchronized (lock) {
			return sActivity;
		}
	}

	public static String getString(String tag) {
		synchronized (lock) {
			int id = getResourceId(tag, "string");
			// getIdentifier returns 0 when nothing matches, which gives ""; a found id that then
			// fails to load gives "Not Defined String" instead.
			if (id == 0) {
				return "";
			}

			try {
				return sResources.getString(id);
			} catch (Resources.NotFoundException ex) {
				Log.e(TAG, ex.toString(), ex);
				return "Not Defined String";
			}
		}

	}

	/**
	 * obj are format arguments; for example a string "%1$s items" with 3 gives "3 items".
	 */
	public static String getString(String tag, Object... obj) {
		synchronized (lock) {
			int id = getResourceId(tag, "string");
			if (id == 0) {
				return "";
			}

			try {
				return sAppContext.getString(id, obj);
			} catch (Resources.NotFoundException ex) {
				Log.e(TAG, ex.toString(), ex);
				return "Not Defined String";
			}
		}

	}	
	
	/**
	 * Inflated with no parent, so the root's layout params are not applied; null when no such
	 * layout exists.
	 */
	public static View getLayout(String tag) {
		synchronized (lock) {
			int id = getResourceId(tag, "layout");
			if (id == 0) {
				return null;
			}
			return sLayoutInflater.inflate(id, null);
		}

	}

	public static View getLayout(String tag, ViewGroup root, boolean attachToRoot) {
		synchronized (lock) {
			int id = getResourceId(tag, "layout");
			if (id == 0) {
				return null;
			}
			return sLayoutInflater.inflate(id, root, attachToRoot);
		}
	}

	public static int getColor(String tag) {
		synchronized (lock) {
			int id = getResourceId(tag, "color");
			if (id == 0) {
				// A missing color gives opaque white, 0xFFFFFFFF.
				return 0xFFFFFFFF;
			}
			return sResources.getColor(id);
		}

	}

	public static Drawable getDrawable(String tag) {
		synchronized (lock) {
			int id = getResourceId(tag, "drawable");
			if (id == 0) {
				return null;
			}
			return sResources.getDrawable(id);
		}

	}

	public static XmlResourceParser getXml(String name) {
		synchronized (lock) {
			int id = getResourceId(name, "xml");
			if (id == 0) {
				return null;
			}
			return sResources.getXml(id);
		}

	}

	public static InputStream openAsset(String name) throws IOException {
		synchronized (lock) {
			// Returns null before initialize instead of throwing.
			if (sAppContext == null) {
				return null;
			}
			return sAppContext.getAssets().open(name);
		}

	}

	/**
	 * Returns 0 before initialize and when no resource of that name and type exists.
	 */
	public static int getResourceId(String name, String type) {
		synchronized (lock) {
			if (sResources == null) {
				return 0;
			}

			return sResources.getIdentifier(name, type, sPackageName);
		}
	}

	public static int[] getMultiResourcesId(String name, String type) {
		synchronized (lock) {
			// Before initialize the caller gets a one-element array holding 0.
			int[] nullVal = { 0 };
			if (sResources == null) {
				return nullVal;
			}
			return sResources.getIntArray((sResources.getIdentifier(name, type, sPackageName)));
		}
	}
}
