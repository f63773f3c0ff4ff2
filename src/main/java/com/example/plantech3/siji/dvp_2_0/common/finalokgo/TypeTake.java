package com.example.plantech3.siji.dvp_2_0.common.finalokgo;

import com.example.plantech3.siji.dvp_2_0.common.finalokgo.callback.Callback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Reads the bean class a callback was declared with, e.g. LoginBean for new Callback<LoginBean>(){}.
 */
public class TypeTake {
    public static Class getClass(Callback callback) {
        Type type = callback.getClass().getGenericSuperclass();
        if (!(type instanceof ParameterizedType)) {
            return null;
        }
        Type argument = ((ParameterizedType) type).getActualTypeArguments()[0];
        return argument instanceof Class ? (Class) argument : null;
    }
}
