package com.lenovo.gamecenter.platform.api;

import android.net.Uri;

import com.lenovo.gamecenter.platform.Settings;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One api: its path under Settings.GW_SERVER and its HTTP method ("GET" or "POST"). The address
 * is read from Settings on each call, so a server switch takes effect at once.
 */
public class ApiConfig {

	final String path;

	public final String method;

	public ApiConfig(String path, String method) {
		this.path = path;
		this.method = method;
	}

	public Uri getUri() {
		return Uri.parse(Settings.GW_SERVER + path);
	}

	/**
	 * The parameters to send in the query. Null values are left out; a null map gives an empty
	 * list.
	 */
	public List<NameValuePair> filterQuerys(Map<String, Object> params) {
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		if (params != null) {
			for (Map.Entry<String, Object> entry : params.entrySet()) {
				if (entry.getValue() != null) {
					pairs.add(new BasicNameValuePair(entry.getKey(), String.valueOf(entry.getValue())));
				}
			}
		}
		return pairs;
	}

	/**
	 * The parameters to send in the form body, as filterQuerys gives them.
	 */
	public List<NameValuePair> filterPosts(Map<String, Object> params) {
		return filterQuerys(params);
	}
}
