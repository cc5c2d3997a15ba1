package galdevio.utils;

import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Calls methods of one target object by name, for methods older SDKs may lack.
 */
public class ReflectClass {

    private final Class<?> mClass;
    private final Object mTarget;

    public ReflectClass(Class<?> clazz, Object target) {
        mClass = clazz;
        mTarget = target;
    }

    /** Returns what the method returned, or null when the class has no such method. */
    public Object invoke(String methodName, Class<?>[] parameterTypes, Object... args)
            throws IllegalAccessException, InvocationTargetException {
        Method method;
        try {
            method = mClass.getMethod(methodName, parameterTypes);
        } catch (NoSuchMethodException e) {
            Log.w("ReflectClass", "No method " + methodName + " in " + mClass.getName());
            return null;
        }
        return method.invoke(mTarget, args);
    }
}
