/*
 * Static registry that routes intents to logic objects. One map lists, per action, the class names
 * registered for it in registration order. The other caches one LogicBussiness per class name,
 * created by LogicSimpleFactory on first dispatch and reused afterwards, so every action mapped to
 * a class shares the same object.
 */
package com.lenovo.gamecenter.platform.service.logic;

import android.content.Intent;
import android.util.Log;

import com.lenovo.gamecenter.platform.service.GCService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ServiceHandler$MessageMap {
    private static HashMap<String, List<String>> mActionMap = 
            new HashMap<String, List<String>>();

    private static HashMap<String, LogicBussiness> mActiconObject = 
            new HashMap<String, LogicBussiness>();

    /**
     * Dispatches to one named class without consulting the action map. A null result from the
     * factory is not cached, so each later dispatch tries to create the object again.
     */
    static void dispatchMapByClassName(String className,
            Intent intent, ServiceHandler handler,
            GCService context) {
        
        LogicBussiness bussiness = mActiconObject.get(className);
        
        if (bussiness != null) {
            Log.d("fs","LogicBussiness != null ");
            bussiness.excuteRunnable(intent);
        } else {
            Log.d("fs","LogicBussiness == null ");
            
            bussiness = LogicSimpleFactory.createLogicObject(className, handler,
                    context);
            if (bussiness != null) {
                mActiconObject.put(className,bussiness);

                bussiness.excuteRunnable(intent);

            }
        }
    }

    static synchronized void dispatchMapByAction(String action,
            Intent intent, ServiceHandler handler,
            GCService context) {

        List<String> classList = 
                mActionMap.get(action);
        
        // An action with no registration does nothing, and a class listed twice for one action
        // runs twice.
        if (classList != null) {
            for (String className : classList) {
                LogicBussiness bussiness = mActiconObject.get(className);
                if (bussiness != null) {
                    bussiness.excuteRunnable(intent);
                } else {
                    bussiness = LogicSimpleFactory.createLogicObject(className, handler,
                            context);
                    if (bussiness != null) {
                        mActiconObject.put(className,bussiness);

                        bussiness.excuteRunnable(intent);

                    }
                }
            }
        }
    }

    public static synchronized void resgisterActionMap(String action,
            String className) {
        List<String> classList = mActionMap.get(action);

        if (classList == null) {

            classList = new ArrayList<String>();
            mActionMap.put(action, classList);
        }

        classList.add(className);
    }

    public static synchronized void unregisterActionMap(String action,
            String className) {
        List<String> classList = mActionMap.get(action);

        if (classList != null) {
            // remove drops one occurrence only. An emptied list is removed, so the action then
            // behaves as never registered.
            classList.remove(className);
            if (classList.size() == 0) {
                mActionMap.remove(action);
            }
        }
    }
}
