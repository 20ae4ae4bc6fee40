package com.ixrorio.hsp.cgp.processor;

import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.Log;

import java.io.File;
import java.io.FilenameFilter;

public final class FileUtil {
	private static final String TAG = "FileUtil";
	private static final String DOWNLOAD_PATH = "/download/";

	private FileUtil() {

	}

	/**
	 * ImageURL Data String을 "/" 기준으로 파싱해서 마지막 항목을 파일이름으로 돌려줍니다.
	 * 파싱에 실패하면 "ixrorio"을 돌려줍니다.
	 * 
	 * @param url
	 * @return
	 */
	public static String extractFileNameFromURL(String url) {
		try {
			// Splitting on "/" drops trailing empty parts, so "a/b/" yields "b". A null url throws
			// here and falls through to "ixrorio".
			String[] urlData = url.split("/");
			return urlData[urlData.length - 1];
		} catch (Exception e) {
			Log.e(TAG, "extractFileNameFromURL exception : ", e);
			return "ixrorio";
		}
	}

	/**
	 * Internal Storage에 파라미터로 넘어온 Name의 파일이 있는지 체크해서 있을경우 true를 리턴합니다.
	 * 파일이 없을시 false를 리턴합니다.
	 * 
	 * @param fileName
	 * @return
	 */
	public static boolean isFileExist(String fileName) {
		try {
			// Resolves the name inside the app's private files directory. Any failure is reported
			// as "not existing".
			File file = ResourceUtil.getContext().getFileStreamPath(fileName);
			if (!file.exists()) {
				return false;
			}
		} catch (Exception e) {
			Log.e(TAG, "isFileExist exception : ", e);
			return false;
		}
		return true;
	}

	/**
	 * 파라미터로 받은 문자열을 이름에 포함하고 있는 내부저장소의 파일을 모두 찾아 삭제해 줍니다.
	 * 
	 * @param reg
	 */
	public static void deleteFiles(String reg) {
		try {
			File dir = ResourceUtil.getContext().getFilesDir();
			FilenameFilter filter = new CustomFilenameFilter(reg);
			// listFiles returns null when the directory cannot be listed. That case goes through
			// the catch and is only logged.
			File[] files = dir.listFiles(filter);
			if (files == null) {
				throw new Exception("Not exist files.");
			}
			for (File file : files) {
				Log.d(TAG, "파일 삭제 : " + file.getName());
				file.delete();
			}
		} catch (Exception e) {
			Log.d(TAG, "삭제할 폴더없음", e);
		}
	}

	private static class CustomFilenameFilter implements FilenameFilter {
		private String checkName;

		public CustomFilenameFilter(String checkName) {
			this.checkName = checkName;
		}

		@Override
		public boolean accept(File dir, String filename) {
			// This is a substring match, not a prefix match. "1_icon" also accepts
			// "11_icon_x.mhg".
			if (filename.contains(checkName)) {
				return true;
			} else {
				return false;
			}
		}
	}
}
