package com.ixrorio.hsp.util;

import java.util.Calendar;
import java.util.Formatter;
import java.util.GregorianCalendar;

/**
 * 타임존 정보를 구하기 위한 유틸.
 *
 */
public final class TimeZoneUtil {
    
    private static final String TAG = "TimeZoneUtil";
    private static String sUTCTimeZoneOffsetString = "";
    private static String sUTCTimeZoneString = "";
    
    /**
     * 현재 시각에 대한 UTC/GMT 기준의 타임존 값을 구합니다. 타임존을 고려한 시간을 구해야 할 때 사용합니다. 단말의 기기 설정에
     * 따라 달라지므로 예를 들어 한국 시간은 "UTC+09:00"이 됩니다.
     * <p>
     * 오프셋이 바뀌지 않았으면 캐시된 값을 사용합니다.
     * 
     * @return String
     */
    public static String getUTCTimeZoneString() {
        
        Calendar cal = new GregorianCalendar();
        Formatter formatter = new Formatter();
        // %tz gives an RFC 822 offset such as "+0900"; any other length is rejected below.
        String UTCTimeZoneOffsetString = formatter.format("%tz", cal).toString();

        if (UTCTimeZoneOffsetString == null || UTCTimeZoneOffsetString.length() != 5) {
            Log.e(TAG, "getUTCTimeZone() invalid time zone offset" + UTCTimeZoneOffsetString);
            return "";
        }
        
        // The result is cached by offset, so a time zone change is noticed on the next call.
        if (UTCTimeZoneOffsetString.equals(sUTCTimeZoneOffsetString)) {
            return sUTCTimeZoneString;
        }
        
        sUTCTimeZoneOffsetString = UTCTimeZoneOffsetString;
        // Splits "+0900" into "+09" and "00", giving "UTC+09:00".
        sUTCTimeZoneString = "UTC" + UTCTimeZoneOffsetString.substring(0, 3) + ":"
                + UTCTimeZoneOffsetString.substring(3);

        Log.v(TAG, "getUTCTimeZoneString: " + sUTCTimeZoneString);
        return sUTCTimeZoneString;
    }
}
