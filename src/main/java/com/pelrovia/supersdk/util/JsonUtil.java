/*
 * Turns config json text into Java values. parseObject builds a flat string map from a json
 * object, and parseList maps each element of a json array to a class through Gson.
 */
package com.pelrovia.supersdk.util;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 配置文件的 json 解析，格式错误时抛出 JSONException
 */
public class JsonUtil {

    /**
     * 解析 json 对象为 键 -> 字符串值 的 Map
     */
    public static <T> T parseObject(String json, Class<T> clazz) throws JSONException {
        JSONObject object = new JSONObject(json);
        Map<String, String> map = new HashMap<String, String>();
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // getString coerces numbers and booleans to text, so {"a":1} gives the entry a -> "1".
            map.put(key, object.getString(key));
        }
        // The cast succeeds only when clazz is Map, HashMap or another supertype of HashMap; any
        // other class throws ClassCastException.
        return clazz.cast(map);
    }

    /**
     * 解析 json 数组，每一项转为 itemClass 对象
     */
    public static <T> List<T> parseList(String json, Class<?> listClass, Class<T> itemClass) throws JSONException {
        JSONArray array = new JSONArray(json);
        Gson gson = new Gson();
        List<T> list = new ArrayList<T>();
        for (int i = 0; i < array.length(); i++) {
            // Each element must be a json object, otherwise getJSONObject throws JSONException.
            list.add(gson.fromJson(array.getJSONObject(i).toString(), itemClass));
        }
        return list;
    }
}
