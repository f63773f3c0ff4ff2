package com.example.plantech3.siji.dvp_2_0.common.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns JSON text into beans.
 */
public class GsonUtil {
    private static final Gson gson = new Gson();

    public static <T> T jsonStringToClassWithGson(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }

    public static <T> List<T> jsonToList(String json, Class<T> cls) {
        List<T> list = new ArrayList<>();
        for (JsonElement element : JsonParser.parseString(json).getAsJsonArray()) {
            list.add(gson.fromJson(element, cls));
        }
        return list;
    }
}
