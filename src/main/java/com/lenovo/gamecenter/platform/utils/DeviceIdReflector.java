/*
 * Reflectively calls a one-int-argument method on a shared target through Invoker; a missing
 * target or any thrown exception yields null.
 */
package com.lenovo.gamecenter.platform.utils;

class DeviceIdReflector {
    
    private static Object target = null;
	
	public static Object invokeWithIntArg(String methodName, int value) {
		Object result = null;
		if (target != null) {
			try {
				Class<?>[] paramClasses = { Integer.TYPE };
				Integer[] params = new Integer[] { value };
				result = Invoker.invoke(target, methodName, paramClasses, params);
			} catch (Exception e) {
			}
		}
		
		return result;
	}
	
	public static String getDeviceIdBySlot(int slotId) {
		// The cast expects the invoked method to return a String or null.
		return (String) invokeWithIntArg("getDeviceId", slotId);
	}
}
