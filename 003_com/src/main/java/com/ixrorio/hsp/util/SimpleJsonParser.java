/*
 * Turns JSON text into Map-based data with the json-simple parser. json2Map expects a single
 * object, while json2MapList accepts an object, an array of objects, or an array holding nested
 * arrays of objects, and returns them as one flat list. Both log the input and return null for
 * null or empty text. On a parse error json2Map gives null and json2MapList gives an empty list.
 */
package com.ixrorio.hsp.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

public class SimpleJsonParser {
    
    private static final String TAG = "SimpleJsonParser";
    
    /**
     * JSON 스트링을 Map&lt;String,Object&gt; 형태로 변환합니다. 
     * 
     * @param jsonString
     * @return JSON 스트링을 Map 형태로 변환한 객체
     */
    public static Map<String, Object> json2Map(String jsonString) {
        
        Log.d(TAG, "json2Map: " + jsonString);
        
        if (StringUtil.isEmpty(jsonString)) {
            return null;
        }
        
        try {
            JSONParser parser = new JSONParser();
            // json-simple's JSONObject is a HashMap, so it is returned as the Map itself. Only
            // ParseException is caught, so input whose top level is not an object fails this cast
            // instead of returning null.
            return (JSONObject) parser.parse(jsonString);
        } catch (ParseException e) {
            Log.e(TAG, jsonString, e);
            return null;
        }
    }
    
    /**
     * JSON 스트링을 List&lt;Map&lt;String,Object&gt;&gt;형태로 변환합니다.
     * 
     * @param jsonString
     * @return JSON 스트링이 List&lt;Map&lt;String,Object&gt;&gt;로 변환된 객체 
     */
    public static List<Map<String, Object>> json2MapList(String jsonString) {
        
        Log.d(TAG, "json2MapList: " + jsonString);
        
        if (StringUtil.isEmpty(jsonString)) {
            return null;
        }
        
        List<Map<String, Object>> mapList = new ArrayList<Map<String, Object>>();
        JSONParser parser = new JSONParser();
        Object obj;
        
        try {
            obj = parser.parse(jsonString);
            if (obj instanceof JSONArray) {
                JSONArray array = (JSONArray) obj;
                // Nested arrays are flattened one level, so [[{"a":1},{"b":2}],{"c":3}] yields
                // three maps in that order.
                for (Object item : array) {
                    if (item instanceof JSONArray) {
                        JSONArray tmp = (JSONArray) item;
                        
                        for (Object item2 : tmp) {
                            Log.e(TAG, "Add Item2: " + item2);
                            mapList.add((Map<String, Object>) item2);
                        }
                    } else if (item instanceof JSONObject) {
                        Log.e(TAG, "Add Item1: " + item);
                        mapList.add((Map<String, Object>) item);
                    } else {
                        // Scalars are logged and skipped, so [1,{"a":2}] yields one map. A JSON
                        // null element has no class to log and ends in the catch below instead.
                        Log.e(TAG, "Item Class: " + item.getClass());
                    }
                }
            } else if (obj instanceof JSONObject) {
                mapList.add((Map<String, Object>) obj);
            } else {
                Log.e(TAG, "Obj Class: " + obj.getClass());
            }
            
        } catch (ParseException e) {
            Log.e(TAG, jsonString, e);
            // Clearing here means any failure, such as a nested element that is not an object,
            // returns an empty list rather than the maps added so far.
            mapList.clear();
        } catch (Exception e) {
            Log.e(TAG, jsonString, e);
            mapList.clear();
        }
        return mapList;
    }
    
    /**
     * API를 선언만 해둔 private 생성자.
     * API는 static 모드로 동작합니다.
     */
    private SimpleJsonParser() {
    }
}
