package com.ixrorio.hsp.util;

import android.content.SharedPreferences;

import com.ixrorio.hsp.HSPCore;

/**
 * 인앱 노티스를 처리하기 위한 타임 스탬프 관리 유틸.
 * 
 *
 */
public final class TimestampUtil {
    
    private static final String TAG = "TimestampUtil";
    
    private static final String KEY_NOTICE;
    private static final String KEY_LNC_NOTICE;
    private static final String KEY_LNC_UPDATE;
    
    private final static long INITIAL_TIME = 0;
    
    // 저장 키는 클래스 로드 시 한 번만 만든다.
    static {
        int gameNo = HSPCore.getInstance().getGameNo();
        String gameVersion = HSPCore.getInstance().getGameVersion();
        
        KEY_NOTICE = "HSP_NOTICE_TIMESTAMP_" + gameNo;
        // The LNC keys include the game version, so a new version starts from 0 and stored LNC
        // timestamps do not carry over.
        KEY_LNC_NOTICE = "HSP_LNC_NOTICE_TIMESTAMP_" + gameNo + "_" + gameVersion;
        KEY_LNC_UPDATE = "HSP_LNC_VERSION_UPDATE_TIMESTAMP_" + gameNo + "_" + gameVersion;
    }
    
    /**
     * API를 선언만 해둔 private 생성자. 모든 API는 static 모드로 동작합니다.
     */
    private TimestampUtil() {
    }
    
    // section: interface for notice api
    
    /**
     * 인앱 노티스를 요청하기 위한 타임스탬프를 read-only로 가져옵니다.
     * <ul>
     * <li>형식: yyyyMMddHHmmss.
     * <li>타임존: 기기의 타임존.
     * </ul>(예: 20120525161031, 5월 25일 16시 10분 31초)
     * 
     * @return 마지막으로 저장된 인앱 공지 타임스탬프.
     */
    public static String loadNoticeTimeStamp() {
        // A missing value is 0, which is formatted as the epoch in the device time zone.
        long timestamp = loadTimestamp(KEY_NOTICE);
        
        // 단말의 타임존에 맞춰
        // 타임 스탬프를 string 형식으로 변환한다.(long type의 표현 시간에 대응되도록)
        return CalendarUtil.getDateTimeString14(timestamp);
    }
    
    /**
     * 인앱 노티스를 요청할 때 타임스탬프를 갱신.
     * 
     * @return 저장 성공시 true 실패시 false
     */
    public static boolean saveNoticeTimestamp() {
        return saveTimestamp(KEY_NOTICE, System.currentTimeMillis());
    }
    
    // section: interface for lncnotice api
    
    /**
     * 태그 인앱노티스를 요청하기 위한 타임스탬프를 read-only로 가져옵니다.
     * <ul>
     * <li>타임존:무관.
     * </ul>
     * 
     * @return 마지막으로 저장된 인앱 공지 타임스탬프.
     */
    public static String loadLncNoticeTimestamp() {
        // Returned as raw milliseconds, so the device time zone does not apply.
        return Long.toString(loadTimestamp(KEY_LNC_NOTICE));
    }
    
    /**
     * 태그 인앱 노티스를 요청하기 위해 사용되는 타임스탬프 데이터를 저장합니다.
     * 
     * @param timestamp 저장할 타임 스탬프
     * @return 저장 성공시 true 실패시 false
     */
    public static boolean saveLncNoticeTimestamp(long timestamp) {
        return saveTimestamp(KEY_LNC_NOTICE, timestamp);
    }
    
    // section: interface for lnc version check api
    
    /**
     * 태그 버전 확인 API를 요청하기 위한 타임스탬프를 read-only로 가져옵니다.
     * <ul>
     * <li>형식: yyyyMMdd.
     * <li>타임존: 기기의 타임존.
     * </ul>
     * 
     * @return 마지막으로 저장된 버전 확인 타임스탬프.
     */
    public static String loadLncVersionUpdateTimeStamp() {
        long timestamp = loadTimestamp(KEY_LNC_UPDATE);
        
        // 단말의 타임존에 맞춰
        // 타임 스탬프를 string 형식으로 변환한다.(long type의 표현 시간에 대응되도록)
        return CalendarUtil.getDateString8(timestamp);
    }

    /**
     * 태그 버전 확인 API를 요청할 때 타임스탬프를 현재 시각으로 갱신.
     * 
     * @return 저장 성공시 true 실패시 false
     */
    public static boolean saveLncVersionUpdateTimeStamp() {
        return saveTimestamp(KEY_LNC_UPDATE, System.currentTimeMillis());
    }
    
    // section: internal common method
    
    /**
     * 마지막으로 사용된 시간 값을 지정된 키에서 가져옵니다.
     * 
     * @param key {KEY_NOTICE|KEY_LNC_NOTICE|KEY_LNC_UPDATE}
     * @return long 최근 갱신 시간(millisecond)
     * 
     */
    private static long loadTimestamp(String key) {
        
        SharedPreferences pref = PreferenceUtil.getPreferences();
        // 0 means never saved.
        long timestamp = pref.getLong(key, INITIAL_TIME); // timestamp 가 없으면 0 로 대체.
        Log.i(TAG, "loadTimestamp : " + key + " = " + timestamp);
        
        return timestamp;
    }

    /**
     * 주어진 시각을 지정된 키에 저장합니다.
     * 
     * @param key {KEY_NOTICE|KEY_LNC_NOTICE|KEY_LNC_UPDATE}
     * @param timestamp 
     * @return boolean 저장에 성공하면 true 반환, 실패하면 false 반환
     * 
     */
    private static boolean saveTimestamp(String key, long timestamp) {
        SharedPreferences pref = PreferenceUtil.getPreferences();
        SharedPreferences.Editor editor = pref.edit();
        if (editor != null) {
            editor.putLong(key, timestamp);
            // commit writes synchronously and its result is ignored; true only means an editor was
            // available.
            editor.commit();
            Log.i(TAG, "saveTimestamp :" + timestamp);
            return true;
        } else {
            return false;
        }
    }
}
