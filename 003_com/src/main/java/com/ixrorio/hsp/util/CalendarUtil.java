package com.ixrorio.hsp.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Every method builds a new SimpleDateFormat, because that class is not thread-safe. All output
 * uses the device's default time zone, so the same millis give different strings on devices in
 * different zones.
 */
public final class CalendarUtil {
	/** Log Tag **/
	private static final String TAG = "CalendarUtil";

	/** Time Format **/
	private static final String TIME_STRING8_FORMAT = "HH:mm:ss";                             // 시분초
	private static final String DATE_STRING8_FORMAT = "yyyyMMdd";                                // 년월일
	private static final String DATE_TIME_STRING14_FORMAT = "yyyyMMddHHmmss";                 // 년월일시분초
	private static final String DATE_TIME_STRING14_WITH_DELIM_FORMAT = "yyyy-MM-dd HH:mm:ss"; // 년월일시분초(-콜론포함)
	private static final String PUNISHMENT_DATE_STRING_FORMAT = "yyyy-MM-dd(HH:mm)";          // 계정정지 기한 날짜 포맷
	
	
	private CalendarUtil() {
	}

	/**
	 * 현재 시간을 시:분:초( HH:mm:ss ) 형식으로 반환한다.
	 * 
	 * @return 현재 시간 문자열 (HH:mm:ss)
	 */
	public static String getCurrentTimeString8() {
	    SimpleDateFormat sdf = new SimpleDateFormat(TIME_STRING8_FORMAT);
		return sdf.format(Calendar.getInstance().getTime());
	}

	/**
	 * 현재 날짜 및 시간을 년월일시분초(yyyyMMddHHmmss)의 형식으로 반환한다.
	 * 
	 * @return 현재 날짜 및 시간 문자열 (yyyyMMddHHmmss)
	 */
	public static String getCurrentDateTimeString14() {
		return getDateTimeString14(System.currentTimeMillis());
	}

	/**
	 * 현재 날짜를 년월일 ( yyyyMMdd ) 형식으로 반환한다.
	 * 
	 * @return 현재 날짜 문자열 (yyyyMMdd)
	 */
	public static String getCurrentDateString8() {
		return getDateString8(System.currentTimeMillis());
	}
	
	/**
	 * 주어진 시간에 대한 날짜를 yyyyMMdd의 형식으로 반환한다.
	 * <pre>
	 * 1970년 1월 1일 이전의 날짜를 요청했을 경우 공백문자열을 반환한다.
	 * </pre>    
	 * @param time 날짜를 구할 시간(밀리세컨드)
	 * @return 주어진 시간에 대한 날짜 (yyyyMMdd)
	 */
	public static String getDateString8(final long time) {
		// Negative millis return an empty string. Zero gives the epoch date in local time, e.g.
		// "19700101" in UTC.
		if (time < 0) {
			return "";
		}
		
		final Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(time);
		final SimpleDateFormat applyFormat = new SimpleDateFormat(DATE_STRING8_FORMAT);
		
		return applyFormat.format(cal.getTime());
	}
	
	/**
	 * 주어진 시간에 대한 날짜를 년월일시분초 형식( yyyyMMddHHmmss )으로 반환한다.
	 * 1970년 1월 1일 이전의 날짜인 경우 공백문자열을 반환한다.
	 * 
	 * @param time 날짜를 구할 시간(밀리세컨드)
	 * @return 주어진 시간에 대한 날짜 (yyyyMMddHHmmss)
	 */
	public static String getDateTimeString14(final long time) {
		
		// Negative millis return an empty string. Zero in UTC gives "19700101000000".
		if (time < 0) {
			return "";
		}
		
		final Calendar c = Calendar.getInstance();
		c.setTimeInMillis(time);
		final SimpleDateFormat applyFormat = new SimpleDateFormat(DATE_TIME_STRING14_FORMAT);
		
		return applyFormat.format(c.getTime());
	}
	
	/**
	 * String형태인 날짜 정보를 {@code Date}로 변환하여 리턴한다.
	 * @param dateString yyyyMMddHHmmss 형태의 날짜
	 * @return 날짜
	 */
	public static Date convertString14ToDate(final String dateString) {
		// Null or empty input, or text that does not parse, returns null. Parsing is lenient, so
		// out-of-range fields roll over instead of failing, e.g. month 13 becomes January of the
		// next year.
		if (StringUtil.isEmpty(dateString)) {
			return null;
		}
		
		try {
			final SimpleDateFormat applyFormat = new SimpleDateFormat(DATE_TIME_STRING14_FORMAT);
			return applyFormat.parse(dateString);
		} catch(ParseException e) {
			Log.e(TAG, e.toString(), e);
			return null;
		}
	}
	
	/**
	 * 현재 날짜 및 시간을 DATE_TIME_STRING14_WITH_DELIM_FORMAT에 맞춰 반환한다.
	 * 
	 * @return 현재 날짜 및 시간 문자열 (yyyy-MM-dd HH:mm:ss)
	 */
	public static String getCurrentDateTimeString14withDelim() {
		final SimpleDateFormat sdf = new SimpleDateFormat(DATE_TIME_STRING14_WITH_DELIM_FORMAT);
		return sdf.format(Calendar.getInstance().getTime());
	}
 
	/**
	 * 계정정지 기한 날짜 문자열을 PUNISHMENT_DATE_STRING_FORMAT에 맞춰 반환한다. (yyyy-MM-dd(HH:mm))
	 * @param date 변환할 Date 객체
	 */
	public static String getPunishmentDateString(Date date) {
		// A null date gives an empty string, not null.
		if (date == null) {
			return "";
		}
		final SimpleDateFormat sdf = new SimpleDateFormat(PUNISHMENT_DATE_STRING_FORMAT);
		return sdf.format(date);
	}
}
