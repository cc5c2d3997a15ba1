package com.lenovo.gamecenter.platform.utils;

import android.util.Log;

import java.lang.reflect.Method;

/**
 * Calls a method that the SDK may lack (vendor dual-SIM calls and the like) by reflection. A
 * String target names a class whose static method is called. Any failure gives null.
 */
public class Invoker {

    public static Object invoke(Object target, String methodName, Class<?>[] types, Object[] args) {
        try {
            Class<?> clazz = target instanceof String ? Class.forName((String) target) : target.getClass();
            Method method = clazz.getMethod(methodName, types);
            return method.invoke(target instanceof String ? null : target, args);
        } catch (Throwable e) {
            Log.w("Invoker", "invoke " + methodName + " failed: " + e);
            return null;
        }
    }
}
