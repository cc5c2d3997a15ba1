/*
 * Thin wrappers over fastjson's JSON class. They parse one object into a given class, an array
 * into a list of that class, or text into a generic JSONObject.
 */
package com.lenovo.gamecenter.platform.parsejson;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class FastJsonUtils {

	public static <T> T getSingleBean(String json, Class<T> clazz) {
		return JSON.parseObject(json, clazz);
	}

	public static <T> List<T> getBeanList(String json, Class<T> clazz) {
		return JSON.parseArray(json, clazz);
	}

	public static JSONObject getJsonObject(String json) {
		return JSON.parseObject(json);
	}
}
