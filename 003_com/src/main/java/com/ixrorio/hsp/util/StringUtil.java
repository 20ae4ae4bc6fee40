package com.ixrorio.hsp.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * String helpers; all encoding uses UTF-8.
 */
public final class StringUtil {
    
    private static final String TAG = "StringUtil";
    
    /** 문자열을 byte로 변환할때 사용하는 기본 character set */
    public static final String DEFAULT_CHARSET = "UTF-8";
    
    /**
     * 생성자 숨김.
     */
    private StringUtil() {
    }
    
    /**
     * 문자열의 바이트 길이를 반환.
     * 
     * @param str 바이트 길이를 구할 문자열
     * @return 바이트 길이
     */
    public static int getTextByteLength(String str) {
        
        int len = 0;
        try {
            // Counts encoded bytes, not chars, e.g. a Hangul syllable counts as 3; returns 0 if
            // the charset is unavailable.
            len = str.getBytes(DEFAULT_CHARSET).length;
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, e.toString(), e);
        }
        return len;
    }
    
    /**
     * urlencode 문자열 생성
     * @param str
     * @return urlendcode 변환된 문자열
     */
    public static String getUrlEncodedString(String str) {
        
        try {
            return URLEncoder.encode(str, DEFAULT_CHARSET);
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, e.toString(), e);
            // Falls back to the raw, unencoded string.
            return str;
        }
    }
    
    /**
     * 입력된 문자열이 비어있는지 확인.
     * 
     * @param str
     * @return 입력된 문자열이 비어있으면 {@code true}
     */
    public static boolean isEmpty(String str) {

        // Whitespace-only strings are not empty here; use isSpace for that.
        if ((str == null) || (str.length() == 0)) {
            return true;
        }
        
        return false;
    }
    
    /**
     * 입력된 문자열이 공백(스페이스, 탭, 전각 공백 등)으로만 이루어져 있는지 확인.
     * 
     * @param str
     * @return 입력된 문자열이 공백으로만 이루어져 있으면 {@code true}
     */
    public static boolean isSpace(String str) {

        // The ideographic (full-width) space is not removed by trim, so it is turned into an ASCII
        // space first. Throws on null.
        String tmpStr = str.replaceAll("\u3000", " ");
        tmpStr = tmpStr.trim();
        
        if (tmpStr.length() == 0) {
            return true;
        }
        
        return false;
    }

    /**
     * {@link String} 형식의 리퀘스트용 URL을 생성합니다.
     * @param url
     * @param paramMap
     * @return url
     */
    public static String makeRequestURLString(String url, Map<String,String> paramMap) {

        if (url == null) {
            return null;
        }
        if (paramMap == null) {
            return url;
        }
        
        StringBuilder sbRequest = new StringBuilder();
        sbRequest.append(url);
        boolean firstParam = true;
        for (Map.Entry<String, String> entry : paramMap.entrySet()) {
            if (firstParam) {
                // Appends with & when the base URL already has a query, e.g. "a?x=1" plus {y:2}
                // gives "a?x=1&y=2".
                sbRequest.append(url.contains("?") ? "&" : "?");
                firstParam = false;
            } else {
                sbRequest.append('&');
            }
            // Keys are appended unencoded; only values are URL-encoded, and a null value becomes
            // an empty value.
            sbRequest.append(entry.getKey());
            sbRequest.append('=');
            if (entry.getValue() == null) {
                sbRequest.append(getUrlEncodedString(""));
            } else {
                sbRequest.append(getUrlEncodedString(entry.getValue()));
            }
        }
        return sbRequest.toString();
    }
    
    /**
     * {@link String} 형식의 리퀘스트용 파라미터 문자열을 생성합니다.
     * @param paramMap
     * @return urL Param 형식의 {@link String}
     */
    public static String makeParamString(Map<String,String> paramMap) {
        // Same format as makeRequestURLString without the leading separator; a null or empty map
        // gives "".
        StringBuilder paramString = new StringBuilder();
        if (paramMap == null) {
            return "";
        }

        boolean firstParam = true;
        for (Map.Entry<String, String> entry : paramMap.entrySet()) {
            if (firstParam) {
                firstParam = false;
            } else {
                paramString.append('&');
            }
            paramString.append(entry.getKey());
            paramString.append('=');
            if (entry.getValue() == null) {
                paramString.append(getUrlEncodedString(""));
            } else {
                paramString.append(getUrlEncodedString(entry.getValue()));
            }
        }
        return paramString.toString();
    }
    
    
    /**
     * {@link InputStream}을 문자열 형태로 전환해서 반환합니다.
     * @param input
     * @return {@link InputStream}의 문자열 형태
     * @throws IOException
     */
    public static String toString(InputStream input) throws IOException {
        StringBuilder sbWriter = new StringBuilder();
        // Uses the platform default charset, not DEFAULT_CHARSET, and the stream is not closed.
        InputStreamReader in = new InputStreamReader(input);
        char buffer[] = new char[4096];
        
        int n = 0;
        while (-1 != (n = in.read(buffer))) {
            sbWriter.append(buffer, 0, n);
        }
        return sbWriter.toString();
    }
    
    /**
     * {@link InputStream}을 문자열 형태로 전환해서 반환합니다.
     * @param is
     * @return {@link InputStream}의 문자열 형태
     */
    public static String convertStreamToString(InputStream is) {
        
        if (is == null) {
            return null;
        }
        
        String line = null;
        StringBuilder sb = new StringBuilder();
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            while ((line = reader.readLine()) != null) {
                // Every line, including the last, gets "\n", so original line endings are
                // normalized.
                sb.append(line + "\n");
            }
        } catch (IOException e) {
            Log.e(TAG, e.toString(), e);
        } finally {
            try {
                // The stream is closed even on read failure; partial content read so far is still
                // returned.
                is.close();
            } catch (IOException e) {
                Log.e(TAG, e.toString(), e);
            }
        }
        return sb.toString();
    }
}
