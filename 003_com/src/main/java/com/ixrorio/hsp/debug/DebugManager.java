/*
 * Static debugging helpers for the SDK. A debug-level switch sets the logging level and turns
 * profiling on or off. A bounded in-memory list collects error lines, and a background task can
 * dump that list to a private app file. There is also a short caller trace and a logger for
 * connectivity changes. The error list is shared state: buildErrorInfo appends to it, and
 * saveErrorInfo later writes whatever it holds when the background task runs.
 */
package com.ixrorio.hsp.debug;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.core.HSPThreadPoolManager;
import com.ixrorio.hsp.ui.ResourceUtil;

import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public final class DebugManager {

	private static final String TAG = "DebugUtil";
	
	/**
	 * Error lines in arrival order, oldest at index 0; filled by buildErrorInfo and read by the
	 * saveErrorInfo task.
	 */
	private static final ArrayList<String> errorLogList = new ArrayList<String>();
	
	private static int MAX_LIST_SIZE = 100;

	private static String logFileName;
	
	/**
	 * Matching ignores case, and only HIGH enables profiling. A null or unrecognised value matches
	 * no branch, so the logging level and profiling state stay as they were.
	 */
	public static void setDebugLevel(String debugLevel) {
		Log.w(TAG, "HSP Set Debug Level: "+ debugLevel);
		// loggingLevel에 따른 로그레벨 설정
		if ("HIGH".equalsIgnoreCase(debugLevel)) {
			setLoggingLevel(2);
			ProfilingManager.enable();
		}
		else if ("MIDDLE".equalsIgnoreCase(debugLevel)) {
			setLoggingLevel(3);
			ProfilingManager.disable();
		}
		else if ("LOW".equalsIgnoreCase(debugLevel)) {
			setLoggingLevel(6);
			ProfilingManager.disable();
		}
		else if ("NONE".equalsIgnoreCase(debugLevel)) {
			setLoggingLevel(7);
			ProfilingManager.disable();
		}
	}
	
	/**
	 * Each entry is "[tag] message" plus a newline; for example, tag "NET" and message "timeout"
	 * give "[NET] timeout\n".
	 */
	public static void buildErrorInfo(String tag, String errorMessage){
		String log = "[" +  tag + "] " + errorMessage + "\n";
		
		if (errorLogList.size() > 1) {
			// Once the list holds MAX_LIST_SIZE (100) entries, the oldest is dropped before
			// adding. The size stays at 100 and the newest entries are kept.
			if (errorLogList.size() >= MAX_LIST_SIZE) {
				errorLogList.remove(0);
				errorLogList.add(log);
			}
			else {
				errorLogList.add(log);	
			}
		}
		else {
			errorLogList.add(log);	
		}
	}
	
	public static void saveErrorInfo() {
		long currentTime = System.currentTimeMillis();
		Date today = new Date(currentTime);
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
		String strNow = dateFormat.format(today);
		// The timestamp has one-second resolution. Two saves within the same second get the same
		// name, and because MODE_PRIVATE overwrites, the later write replaces the earlier file.
		logFileName = "errorLog_" + HSPCore.getInstance().getGameNo() + "_" + HSPCore.getInstance().getGameID() + "_" + strNow + ".txt";

		// Writing runs on a pool thread, so this method returns before the file exists. Failures
		// are only logged, never reported to the caller.
		HSPThreadPoolManager.execute(new Runnable() {
			public void run() {
				try {
					FileOutputStream fos = ResourceUtil.getContext().openFileOutput(logFileName, Context.MODE_PRIVATE);
					ObjectOutputStream objectOutputStream = new ObjectOutputStream(fos);
					for (String log : errorLogList) {
						objectOutputStream.write(log.getBytes());
					}
					objectOutputStream.close();
				}
				catch (Exception e) {
					com.ixrorio.hsp.util.Log.d(TAG, e.toString(), e);
				}
			}
		});
	}
	
	
	private static void setLoggingLevel(int level) {
		com.ixrorio.hsp.util.Log.setLoggingLevel(level);
	}
	
	/**
	 * Returns up to four frames of the current call chain, innermost first, each followed by " <-
	 * ".
	 */
	public static String getCallerTrace() {
		StackTraceElement[] elements = new Throwable().getStackTrace();
		StringBuffer sb = new StringBuffer();
		// Index 0 is getCallerTrace itself, so it is skipped. With ten frames, indices 1 to 4 are
		// appended; with three frames, only 1 and 2.
		for (int i =1 ;i < Math.min(elements.length, 5) ; i++) {
			sb.append(elements[i].toString());
			sb.append(" <- ");
		}
		return sb.toString();
	}
	
	/**
	 * Registers a receiver on the given context that logs every connectivity broadcast at info
	 * level.
	 */
	public static void monitorNetwork(final Context context) {
		final String networkTag = "NETWORK-MONITOR";
		IntentFilter connectivityIntentFilter = new IntentFilter();
		connectivityIntentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				boolean noConnectivity = intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
				NetworkInfo currentNetworkInfo = (NetworkInfo) intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
				NetworkInfo otherNetworkInfo = (NetworkInfo) intent.getParcelableExtra(ConnectivityManager.EXTRA_OTHER_NETWORK_INFO);
				// Logs "CONNECT: " with the current network info, prefixed by "NO " when the
				// broadcast reports no connectivity.
				com.ixrorio.hsp.util.Log.i(networkTag, (noConnectivity?"NO ":"") + "CONNECT: "+currentNetworkInfo);
				
			}
		};
		context.registerReceiver(connectivityReceiver, connectivityIntentFilter);
	}
	

}
