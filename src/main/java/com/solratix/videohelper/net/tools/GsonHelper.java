/*
 * Wraps one shared Gson instance and one shared JsonParser to convert between JSON text, JSON
 * trees and Java objects. The two parsing methods log or print syntax errors and return null or a
 * partial list instead of throwing. The serializing methods pass Gson's result straight through.
 */
package com.solratix.videohelper.net.tools;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

/**
 * Json转换辅助类
 */
public final class GsonHelper {
    // Json组件
    private static Gson sGson = new Gson();
    // Json解析器
    private static JsonParser sJsonParser = new JsonParser();

    /**
     * Json字符串转Entity
     */
    public static <T> T convertEntity(String jsonString, Class<T> clazz) {
        // Stays null when the text fails to parse, so callers must check the result.
        T t = null;
        try {
            t = sGson.fromJson(jsonString, clazz);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            Log.e("convertEntity","JsonSyntaxException: " + e.getMessage());
        }
        return t;
    }

    /**
     * Json字符串转EntityList
     */
    public static <T> List<T> convertEntities(String jsonString, Class<T> clazz) {
        List<T> list = new ArrayList<>();
        try {
            // Each array element is turned back into text and parsed on its own. A malformed
            // element becomes a null entry while the rest still convert.
            JsonArray jsonArray = sJsonParser.parse(jsonString).getAsJsonArray();
            for (JsonElement elem : jsonArray)
                list.add(convertEntity(elem.toString(), clazz));
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 对象转json字符串
     */
    public static String object2JsonStr(Object object) {
        return sGson.toJson(object);
    }

    /**
     * 对象转JsonElement
     */
    public static JsonElement object2JsonElement(Object object) {
        return sGson.toJsonTree(object);
    }

    /**
     * 对象转json数据
     */
    public static JsonArray object2JsonArray(Object object) {
        // Goes through text, so the object must serialize to a JSON array, for example a List.
        return sJsonParser.parse(object2JsonStr(object)).getAsJsonArray();
    }
}
