/*
 * Builds a LogicBussiness by reflection: it scans the named class's public constructors and
 * invokes the first that takes a ServiceHandler and then a parameter GCService can be passed to;
 * an unknown class or a failing constructor is logged and yields null.
 */
package com.lenovo.gamecenter.platform.service.logic;

import android.util.Log;

import com.lenovo.gamecenter.platform.service.GCService;

import java.lang.reflect.Constructor;

/**
 * Creates a LogicBussiness from its class name, through its (ServiceHandler, GCService) or
 * (ServiceHandler, Context) constructor.
 */
public class LogicSimpleFactory {

    public static LogicBussiness createLogicObject(String className, ServiceHandler handler,
            GCService context) {
        try {
            Class<?> cls = Class.forName(className);
            for (Constructor<?> c : cls.getConstructors()) {
                Class<?>[] types = c.getParameterTypes();
                // isAssignableFrom accepts GCService itself or a supertype such as Context;
                // getConstructors has no set order, so with both forms present either may be
                // picked.
                if (types.length == 2 && types[0] == ServiceHandler.class
                        && types[1].isAssignableFrom(GCService.class)) {
                    return (LogicBussiness) c.newInstance(handler, context);
                }
            }
        } catch (Exception e) {
            Log.e("fs", "can not create logic " + className, e);
        }
        return null;
    }
}
