/*
 * Wraps one TelephonyManager, fetched once through the getInstance singleton, and derives device
 * and SIM identifiers from it. Device ids come from a chain of fallbacks that ends with the SIM
 * serial. getUID hashes that id with the local MD5, while getMd5Imei and getMd5SerialNamuber hash
 * with Md5Util. getProviderName maps the subscriber id prefix to an SPN value, and the other
 * getters return TelephonyManager values unchanged.
 */
package com.lenovo.gamecenter.platform.utils;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import java.security.MessageDigest;

public class SimCard {
	private static SimCard mInstance = null;
	private TelephonyManager mTM;
	private String IMSI;

	public static final int GEMINI_SIM_1 = 0;  
	public static final int GEMINI_SIM_2 = 1;  

	
	/**
	 * Turns the default-charset bytes of s into 32 uppercase hex characters, two per digest byte.
	 * The mask after >>> 4 drops sign extension: byte 0xAB widens to 0xFFFFFFAB and yields A, then
	 * B. A null s throws inside the try and so returns null, as any other failure does.
	 */
	public final static String MD5(String s) {
	    char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };
	    try {
	        byte[] strTemp = s.getBytes();
	        MessageDigest mdTemp = MessageDigest.getInstance("MD5");
	        mdTemp.update(strTemp);
	        byte[] md = mdTemp.digest();
	        int j = md.length;
	        char str[] = new char[j * 2];
	        int k = 0;
	        for (int i = 0; i < j; i++) {
	            byte byte0 = md[i];
	            str[k++] = hexDigits[byte0 >>> 4 & 0xf];
	            str[k++] = hexDigits[byte0 & 0xf];
	        }
	        return new String(str);
	    }
	    catch (Exception e) {
	        e.printStackTrace();
	    }
	    return null;
	}

	/**
	 * Each fallback runs only while the id is still null or empty, in this order: the plain call,
	 * getDeviceIdGemini for slot index 1, MultiSIMUtils for that slot, then AppUtil. Exceptions
	 * from the reflective steps are printed and the next step is tried.
	 */
	private String getDeviceId(Context mContext){
		String deviceId = mTM.getDeviceId();
		if (deviceId == null || deviceId.length() == 0) {
	        try {
	            deviceId = (String)Invoker.invoke(mTM, "getDeviceIdGemini", new Class[]{int.class}, new Object[]{GEMINI_SIM_2});
	            Log.i("deviceid", "==getDeviceIdGemini====" + deviceId);
	        }
	        catch (Exception e) {
	            e.printStackTrace();
	        }
	    }
		if (deviceId == null || deviceId.length() == 0) {
	        try {
	            Object multiSIMUtils = Invoker.invoke("android.provider.MultiSIMUtils", 
	                    "getDefault", new Class[] { Context.class }, new Object[]{mContext});
	            if (multiSIMUtils != null) {
	                deviceId = (String)Invoker.invoke(multiSIMUtils, "getDeviceId", 
	                        new Class[] { int.class }, new Object[]{GEMINI_SIM_2});
	                Log.i("deviceid", "==MultiSIMUtils.getDeviceId====" + deviceId);
	            }
	        }catch (Exception e) {
	            e.printStackTrace();
	        }
	    }
		if (deviceId == null || deviceId.length() == 0) {
			deviceId = AppUtil.getNormalDeviceId();
	    }
		
		return deviceId;
	}
	
	/**
	 * The SIM serial is used only when every device id source gave null or empty.
	 */
	private String getDeviceIdOrSimSerialNumber(Context context){
		String deviceId = getDeviceId(context);
        if (deviceId == null || deviceId.length() < 1)
        {
        	deviceId = mTM.getSimSerialNumber();
        }
        return deviceId;
    }
	
	/**
	 * Synchronized so that concurrent first calls build a single instance. Only the first caller's
	 * context is used to fetch the TelephonyManager.
	 */
	public static final synchronized SimCard getInstance (Context mContext)
	{
		if(mInstance == null)
		{
			mInstance = new SimCard(mContext);
		}
		return mInstance;
	}
	
	private SimCard (Context mContext)
	{
		mTM = (TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE);
	}
	
	public int getSimState(){
		return mTM.getSimState();
	}
	
	public String getNativePhoneNumber(){
		return mTM.getLine1Number();
	}
	
	public SPN getProviderName()
	{
		// 返回唯一的用户ID;就是这张卡的编号神马的
		IMSI = mTM.getSubscriberId();
		// Also stores the subscriber id in IMSI. Matching is by prefix, e.g. 46001… gives
		// CHINA_UNICOM; a null id or an unlisted prefix gives OTHERS.
		if (IMSI == null) {
			return  SPN.OTHERS ;
		}

		if (IMSI.startsWith("46000") || IMSI.startsWith("46002")
				|| IMSI.startsWith("46007"))
		{
			return  SPN.CHINA_MOBILE ;
		} else if (IMSI.startsWith("46001") || IMSI.startsWith("46006")) {
			return  SPN.CHINA_UNICOM;
		} else if (IMSI.startsWith("46003") || IMSI.startsWith("46005")) {
			return SPN.CHINA_TELECOM;
		}
		
		return SPN.OTHERS ;
	}
	
	public String getSimSerialNumber(){
		return mTM.getSimSerialNumber();
	}
	
	public String getSimOperator(){
		return mTM.getSimOperator();
	}
	
	
	
	public String getNetworkOperator(){
		return mTM.getNetworkOperator() ;
	}
	
	public String getNetworkOperatorName(){
		return mTM.getNetworkOperatorName();
	}
	
	public String getSimCountryIso(){
		return mTM.getSimCountryIso();
	}
	
	/**
	 * 获取设备标识（由 AppUtil.getDeviceId 提供）
	 * @return 返回设备标识的字符串形式
	 */
	 public String getMacAdress(Context context) {
		return AppUtil.getDeviceId();
	}
	 
	public String getUID(Context context) {
		return MD5(getDeviceIdOrSimSerialNumber(context));
	}

	/**
	 *  获取未处理 的唯一识别码
	 *
	 * */
	public String getNormalUID(Context context){
		return getDeviceIdOrSimSerialNumber(context);
	}

	
    /**
     * 
     * @param input 需要过滤特殊字符的字符串
     * @return 过滤后的字符串
     */
    public static String replaceInvalidCharacter(String input) {
    	// Null or empty input gives an empty string. Any character other than digits, letters,
    	// space and / ( ) : , ; * + = _ . - becomes ?, so 35-12 ab#1 turns into 35-12 ab?1.
    	if(input == null || input.length() == 0 ) return "";
		try{
			input = input.replaceAll("[^0-9a-zA-Z /():,;*+=_.-]", "?");
		}catch(Exception ex){
		}
		return input;
    }
	
	/**
	 * 获取手机IMEI号的MD5值
	 * @return 返回为空或者IMEI号的MD5值
	 */
	public String getMd5Imei(Context context){
    	// Tries DeviceIdReflector for slot index 1, then getDeviceIdGemini, then the plain device
    	// id, each only while the value is still empty. The value is filtered before hashing, so
    	// ids differing only in invalid characters hash the same.
    	String imei = DeviceIdReflector.getDeviceIdBySlot(GEMINI_SIM_2);
    	
		if (TextUtils.isEmpty(imei)) {
			imei = (String) Invoker.invoke(mTM,"getDeviceIdGemini", 
					new Class[] { int.class }, 
					new Integer[] { GEMINI_SIM_2 });
		}
		
		if(TextUtils.isEmpty(imei)){
			imei = mTM.getDeviceId();
		}
		
		if(!TextUtils.isEmpty(imei)){
			imei = replaceInvalidCharacter(imei);
			Log.d("device", "getImeiString >> imei : "+imei+" ; md5Imei : "+Md5Util.getStringMd5(imei));
			return Md5Util.getStringMd5(imei);
		}
		return "";
	}
	
	/**
     * 获取MD5码的系列号
     * @return 返回为空或者系列号
     */
	public String getMd5SerialNamuber(){
		// Build.SERIAL exists from API 9 on. An empty serial, or unknown in any letter case, gives
		// an empty string.
		if(Build.VERSION.SDK_INT >= 9){
			String sn = Build.SERIAL;
			Log.d("device", "getMd5SerialNamuber >> sn : "+sn);
			
			if(!TextUtils.isEmpty(sn) && !sn.equalsIgnoreCase("unknown")){
				return Md5Util.getStringMd5(Build.SERIAL.toUpperCase());
			}
		}
		return "";
	}
	
	public static enum SPN{
		CHINA_MOBILE, CHINA_UNICOM, CHINA_TELECOM, OTHERS
	}
}
