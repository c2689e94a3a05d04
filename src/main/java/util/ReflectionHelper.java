/*
 * Calls public methods by name through reflection. Both helpers catch every Throwable, including
 * one thrown by the called method, and return null in its place. Null is also what a void method
 * yields.
 */
package util;

import android.util.Pair;

import java.lang.reflect.Method;

/**
 * Calls a public method found by name; each call returns null when the method is missing or
 * throws.
 */
public final class ReflectionHelper {
    private ReflectionHelper() {
    }

    /**
     * Looks the method up on cls with the first of each pair as its parameter types and calls it on
     * target with the seconds as arguments. For a static method target is ignored.
     */
    public static Object invokeWithArgs(Object target, Class<?> cls, String methodName, Pair<Class<?>, Object>... args) {
        // Pair i supplies both the i-th parameter type and the i-th argument. getMethod needs the
        // exact declared types to find the method.
        Class<?>[] types = new Class<?>[args.length];
        Object[] values = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            types[i] = args[i].first;
            values[i] = args[i].second;
        }
        try {
            Method method = cls.getMethod(methodName, types);
            return method.invoke(target, values);
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * The lookup uses the runtime class of target, and a null target also ends in null.
     */
    public static Object invokeNoArgs(Object target, String methodName) {
        try {
            return target.getClass().getMethod(methodName).invoke(target);
        } catch (Throwable e) {
            return null;
        }
    }
}
