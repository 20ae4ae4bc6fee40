package com.ixrorio.hsp.util;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;

/**
 * URI 스트링을 파싱하기 위한 데이터 프로토콜. 
 * URI 스트링은 "scheme://action?key1=value1&key2=value2..." 라는 것을 가정하고 
 * scheme, action, 파라미터 key/value 쌍을 추출해서 멤버 변수에 저장합니다.
 * <p>
 * 인스턴스 생성시 예외처리에서 잘못된 URI 스트링에 대해서는 null을 반환합니다.
 * 
 */
public final class UriData {
    
    /**
     * Parameter keys are lower-cased on store and lookup, so lookups ignore case.
     */
    private static final String TAG = "UriData";
    
    /**
     * URI 스트링을 위임할 URI.
     */
    private URI mUri;
    
    /**
     * 파라미터. key는 소문자로 변환되고 value는 변경되지 않음.
     */
    private final Map<String, String> mParameter = new HashMap<String, String>();
    
    /**
     * 주어진 URI 스트링에 대한 UriData 객체를 생성합니다.
     * 
     * @param url URI 스트링
     * @return uriData 객체, 잘못된 URI 스트링에 대해서는 null
     */
    public static UriData createUriData(String url) {
        if (url == null) {
            return null;
        }
        
        try {
            return new UriData(url);
        } catch (Exception ex) {
            Log.d(TAG, ex.toString(), ex);
            return null;
        }
    }
    
    /**
     * private constructor. static factory method createUriData를 통해서만 생성.
     * 
     * @param url
     */
    private UriData(String url) throws URISyntaxException {
        
        Log.v(TAG, "URI String = " + url);
        mUri = new URI(url);
        Log.v(TAG, "URI scheme: " + mUri.getScheme());
        Log.v(TAG, "URI action: " + mUri.getAuthority());
        
        try {
            // Decodes values as UTF-8; an invalid escape throws IllegalArgumentException and
            // triggers the manual split below.
            List<NameValuePair> paramPair = URLEncodedUtils.parse(mUri, "UTF-8");
            Log.v(TAG, "URI param: " + paramPair);
            
            for (NameValuePair pair : paramPair) {
                // A duplicate key keeps the last value.
                mParameter.put(pair.getName().toLowerCase(), pair.getValue());
            }
        } catch (IllegalArgumentException ex) {
            Log.w(TAG, "URI String is not url encoded");
            
            // url encoding 되지 않은 값이 있다면 아래와 같이 파라미터를 추출
            int paramDelimIndex = url.indexOf("?");
            
            if (paramDelimIndex != -1) {
                // In this branch the values stay undecoded.
                String paramString = url.substring(paramDelimIndex + 1, url.length());
                
                int startIndex = 0;
                int endIndex = 0;
                do {
                    endIndex = paramString.indexOf("&", startIndex);
                    String paramItemString = null;
                    if (endIndex == -1) {
                        paramItemString = paramString.substring(startIndex, paramString.length());
                    } else {
                        paramItemString = paramString.substring(startIndex, endIndex);
                        // Advances past "&"; the loop ends after the segment with no following
                        // "&".
                        startIndex = endIndex + 1;
                    }
                    
                    setParameter(paramItemString);
                    
                } while (endIndex != -1);
            }
        }
    }
    
    private void setParameter(String paramString) {
        int delimIndex = paramString.indexOf("=");
        // A segment without "=" makes substring throw; createUriData then returns null.
        String key = paramString.substring(0, delimIndex);
        String value = paramString.substring(delimIndex + 1, paramString.length());
        Log.v(TAG, "URI param: " + key + "=" + value);
        mParameter.put(key.toLowerCase(), value);
    }
    
    /**
     * @return 대문자로 변환된 scheme
     */
    public String getScheme() {
        // Throws NullPointerException when the URI has no scheme.
        return mUri.getScheme().toUpperCase();
    }
    
    /**
     * @return action
     */
    public String getAction() {
        return mUri.getAuthority();
    }
    
    /**
     * @param key 파라미터의 key
     * @return key에 해당하는 파라미터 값
     */
    public String getParameter(String key) {
        if (key == null) {
            return null;
        }
        
        return mParameter.get(key.toLowerCase());
    }
    
    /**
     * @return 파라미터의 전체 Map
     */
    public Map<String, String> getParameter() {
        // Returns the live internal map, so changes by the caller affect this object.
        return mParameter;
    }
    
    /**
     * Creates a string representation of this object.
     * 
     * @return string representation of this object 
     */
    @Override
    public String toString() {
        // Because mUri already has the query, the query appears twice.
        return mUri + "?" + mParameter;
    }
    
}
