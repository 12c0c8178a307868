/*
 * Reaches a login engine by reflection. getEngine loads one fixed class name, calls its static
 * no-argument getInstance, and caches the result in a shared static field. invokeMethod calls a
 * named method on any object through its runtime class, and quitEngine uses both to call quit on
 * the cached engine.
 */
package com.tencent.assistant.login.model;

import com.tencent.assistant.utils.XLog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class CoolmeLoginReflector {
    private static Object engineInstance;

    public static Class loadClass(String name) throws ClassNotFoundException {
        return Class.forName(name);
    }

    private static Object createEngine(String clsName) throws ClassNotFoundException, 
    IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Class cls = Class.forName(clsName);
        Class[] params = new Class[0];
        Method getInstanceMethod = cls.getMethod("getInstance", params);
        Object inst = getInstanceMethod.invoke(null, (Object[]) null);
        return inst;
    }
    
    public static Object invokeMethod(Object inst, String name, Class[] paramsCls,
            Object[] params) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Class cls = inst.getClass();
        // getDeclaredMethod sees only methods declared on the object's own runtime class, not
        // inherited ones; a null paramsCls is treated as no parameters.
        Method method = cls.getDeclaredMethod(name, paramsCls);
        if (method == null) {
            throw new RuntimeException("unknow method '" + name + "'");
        }
        return method.invoke(inst, params);
    }
    
    public synchronized static Object getEngine() {
        // On failure the error is logged and null is returned; the field stays null, so the next
        // call tries again.
        if (engineInstance == null) {
            try {
                engineInstance = createEngine("com.tencent.assistant.login.coolme.CoolmeLoginEngine");
            } catch (Exception e) {
                e.printStackTrace();
                XLog.e("CoolmeLoginReflectUtils", "", e);
            }
        }
        return engineInstance;
    }
    
    public static void quitEngine() {
        Object engine = getEngine();
        try {
            invokeMethod(engine, "quit", null, null);
        } catch (Exception e) {
            e.printStackTrace();
            XLog.e("CoolmeLoginReflectUtils", "", e);
        }
    }
}
