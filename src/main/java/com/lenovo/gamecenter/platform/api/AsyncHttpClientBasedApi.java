/*
 * Provides an asynchronous HTTP implementation of IGCApi in which each public request method fills
 * a map with the server's short parameter names, picks a numeric API id and a parser, and hands
 * them to callGameCenterApi. simpleHandle looks the id up in ApiConstants, filters the map through
 * the returned ApiConfig and dispatches on its method string to httpGetHandle or httpPostHandle.
 * Those call the abstract processParams to finish the parameters, log the request, wrap the
 * caller's handler and parser in a GetResponseHandler or PostResponseHandler, and submit through
 * the one client built in the constructor. That client carries a persistent cookie store, a
 * 20-second timeout and a device user agent, so every request issued here shares the same cookies
 * and defaults. Subclasses supply parameter processing, URL building, failure interception and
 * response decoding, and may change the log tag.
 */
package com.lenovo.gamecenter.platform.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.lenovo.gamecenter.platform.GameWorld;
import com.lenovo.gamecenter.platform.ResultError;
import com.lenovo.gamecenter.platform.Settings;
import com.lenovo.gamecenter.platform.utils.AppUtil;
import com.lenovo.gamecenter.platform.utils.Device;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicHeader;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Concrete subclasses supply the abstract hooks. The list form of processParams is on the path of
 * every GET and POST built here, and its returned pair must not be null because both request
 * builders read its first element at once.
 */
public abstract class AsyncHttpClientBasedApi implements IGCApi {

	/**
	 * 密码失效错误代码
	 */
	protected static final int RESPONSE_ERROR_CODE_AUTH_FAIL = 401;

	/**
	 * Application-level context taken from the constructor argument; it backs the cookie store and
	 * is passed as the request context of every get and post call.
	 */
	protected Context applicationContext;

	/**
	 * One client shared by all requests from this instance; its cookie store, timeout and user
	 * agent are set once in the constructor and apply to each call below.
	 */
	protected AsyncHttpClient client;

	public AsyncHttpClientBasedApi(Context context) {
		// The argument must be non-null; only its application context is kept.
		applicationContext = context.getApplicationContext();
		client = new com.a.a.a.a();

		// Cookies returned by the server are stored and replayed on later requests, including
		// after a restart, because the store persists them rather than holding them only in
		// memory.
		PersistentCookieStore infrastructure = new PersistentCookieStore(applicationContext);
		client.setCookieStore(infrastructure);

		//默认超时时间
		client.setTimeout(20000);

		// Default user agent for all requests; addAppComment, addReview, checkAppsUpgrade,
		// getAppComment and getHotWords also send the same value as an explicit User-Agent header.
		client.setUserAgent(Device.getUserAgentWithAndroidId());
	}

	/**
	 * 获取日志tag
	 * 
	 * @return
	 */
	protected String getLogTag() {
		// Used by logRequest, logSuccessResponse, logFailureResponse and buildJsonParam. The text
		// built by getResponseMessage and the url lines logged by the two request builders use the
		// literal HSG instead, so overriding this changes only some log lines.
		return "HSG";
	}

	/**
	 * Serialises a map into a JSON object string. A null map yields the empty object {}, and any
	 * entry that JSONObject rejects is logged and left out, so one bad value does not stop the
	 * rest.
	 */
	private String buildJsonParam(Map<String, Object> outParams) {
		JSONObject jsonParam = new JSONObject();
		if (outParams != null) {
			for (Map.Entry<String, Object> entry : outParams.entrySet()) {
				try {
					jsonParam.put(entry.getKey(), entry.getValue());
				} catch (JSONException e) {
					Log.e(getLogTag(), e.getMessage());
				}
			}
		}
		return jsonParam.toString();
	}

	protected abstract Pair<RequestParams, String> processParams(
			Map<String, Object> outParams, String requestAPI,
			boolean needProcessHeader, String method);

	/**
	 * Finishes the name-value list for a request and is called with method GET or POST. The pair's
	 * first element is what the client sends (query string for GET, form body for a plain POST),
	 * and the whole pair is handed to the response handler.
	 */
	protected abstract Pair<RequestParams, String> processParams(List<NameValuePair> outParamsObj,
			String requestAPI, boolean needProcessHeader, String method);

	protected abstract String buildUrl(String apiPath,boolean needProcessHeader);

	protected abstract void interceptFailure(int statusCode);

	protected abstract Object processResponse(String response,
			String requestAPI);

	/**
	 * For callers that have no raw list; the logged line then holds only the processed parameters.
	 */
	protected void logRequest(String requestType, String finalUrl,RequestParams finalParams) {
		logRequest(requestType,finalUrl,null,finalParams);
	}
	
	protected void logRequest(String requestType, String finalUrl,
			List<NameValuePair> outParams,
			RequestParams finalParams) {
		// Builds one space-separated line: the tag with ==>, the method, the URL, then the raw
		// list and the processed params when present. Example with the default tag, GET, URL u, no
		// list and params p: HSG==> GET u p.
		String buffer = getLogTag() + "==>"
				+ LOGGER_INNER_SEPARATOR + requestType + LOGGER_INNER_SEPARATOR + finalUrl;
		if(outParams!=null) {
			buffer= buffer +LOGGER_INNER_SEPARATOR + outParams.toString();
		}
		if(finalParams!=null) {
			buffer= buffer +LOGGER_INNER_SEPARATOR + finalParams.toString();
		}
		Log.v(getLogTag(), buffer);
	}
	
	/**
	 * 日志内部分隔符
	 */
	public static final String LOGGER_INNER_SEPARATOR = " ";

	/**
	 * Success lines are logged at verbose level and failures at error level through
	 * logFailureResponse; both share the format from getResponseMessage.
	 */
	protected void logSuccessResponse(String responseString, String requestAPI) {
		Log.v(getLogTag(), getResponseMessage(responseString, requestAPI));
	}

	/**
	 * 拼接出返回的message
	 * 
	 * @param responseString
	 * @param requestAPI
	 * @return
	 */
	protected String getResponseMessage(String responseString, String requestAPI) {
		// Same text without any exception detail.
		return getResponseMessage(responseString, requestAPI, null);
	}
	
	/**
	 * Assembles HSG<== followed by the request label, an Exception: part when a throwable is
	 * given, and finally the response body. Example: body {} for label u with no throwable gives
	 * HSG<== u {}; a null body is appended as the word null.
	 */
	protected String getResponseMessage(String responseString, String requestAPI,Throwable throwable) {
		String buffer = "HSG<==";
		if (requestAPI != null) {
			buffer = buffer + LOGGER_INNER_SEPARATOR + requestAPI;
		}
		if (throwable != null) {
			buffer = buffer + LOGGER_INNER_SEPARATOR + "Exception:"
					+ throwable.toString();
		}
		return buffer + LOGGER_INNER_SEPARATOR + responseString;
	}

	protected void logFailureResponse(String responseString, String requestAPI,Throwable throwable) {
		Log.e(getLogTag(), getResponseMessage(responseString, requestAPI, throwable));
	}

	/**
	 * 基本的检查
	 * 
	 * @param response
	 * @param handler
	 * @param requestAPI
	 * @return boolean
	 */
	final <T> boolean sanityCheck(Object response,
			AsyncResponseHandler<T> handler, String requestAPI) {
		return true;
	}

	/**
	 * Final and package-private, so classes in this package can reach it; with a null handler the
	 * parsed result is dropped without error.
	 */
	final <T> void handleSuccess(AsyncResponseHandler<T> handler, T responseObj) {
		if (handler != null) {
			handler.onSuccess(responseObj);
		}
	}

	/**
	 * Wraps a bare error code in a ResultError so the code reaches onFailure the same way as a
	 * prepared error.
	 */
	private <T> void handleFailure(AsyncResponseHandler<T> handler, int errorCode) {
		handleFailure(handler, new ResultError(errorCode));
	}

	/**
	 * A null handler means the failure is dropped without error, matching handleSuccess.
	 */
	private <T> void handleFailure(AsyncResponseHandler<T> handler, ResultError ex) {
		if (handler != null) {
			handler.onFailure(ex);
		}
	}

	/**
	 * Returns url with params appended as a query string by the client library's helper.
	 */
	private static String initPostUrl(String url, RequestParams params) {
		return AsyncHttpClient.getUrlWithQueryString(true, url, params);
	}

	/**
	 * Copies a name-value list into RequestParams, dropping every pair whose name or value is null
	 * or empty. Example: a=1, b with an empty value and an unnamed pair 2 give just a=1. A null
	 * list yields empty params, never null.
	 */
	private RequestParams convertToRequestParams(List<NameValuePair> paramObj) {
		RequestParams target = new RequestParams();
		if(paramObj!=null) {
			for(NameValuePair kvp:paramObj) {
				if(!TextUtils.isEmpty(kvp.getName()) && !TextUtils.isEmpty(kvp.getValue())) {
					target.put(kvp.getName(), kvp.getValue());
				}
			}
		}
		return target;
	}

	/**
	 * Header-less form; the same as passing null headers.
	 */
	protected <T> void simpleHandle(int apiId, Map<String, Object> outParams, boolean postCustom, String postData,String postContentType,AsyncHttpClientBasedApi$JSONParser<T> parser,
			AsyncResponseHandler<T> handler) {
		simpleHandle(apiId, outParams, postCustom, postData, postContentType, parser, handler, null);
	}
	
	/**
	 * 简单处理流程,根据Api配置的请求方式发起GET或POST请求
	 * @param apiId
	 * @param outParams
	 * @param postCustom
	 * @param postData
	 * @param postContentType
	 * @param parser
	 * @param handler
	 * @param headers
	 */
	protected <T> void simpleHandle(int apiId, Map<String, Object> outParams, boolean postCustom, String postData, String postContentType,AsyncHttpClientBasedApi$JSONParser<T> parser,
			AsyncResponseHandler<T> handler,Header[] headers) {
		// An id with no configuration yields null, and then nothing is sent and the handler is
		// never called back.
		ApiConfig apiConfig = ApiConstants.getApiConfig(apiId);
		if(apiConfig != null) {
			// The configured URI serves both as the request URL and as the label passed to logging
			// and to the response handler.
			String requestApi = apiConfig.getUri().toString();
			// Dispatch compares the method string exactly, so only GET and POST issue a request;
			// any other value, including lower-case get, is ignored without a callback, and a null
			// method throws.
			String method = apiConfig.method;
			
			if (method.equals("GET")) {
				// The true passed here reaches httpGetHandle as ignoreCache, which forwards it to
				// processParams as needProcessHeader. postCustom, postData and the content type
				// are not forwarded on this branch, so a custom body is sent only when the config
				// says POST.
				httpGetHandle(requestApi, true, apiConfig.filterQuerys(outParams),
						parser, handler,headers);
			} else if (method.equals("POST")) {
				// filterPosts turns the map into the list used either as form fields or, for a
				// custom body, as the query string.
				httpPostHandle(requestApi, true, apiConfig.filterPosts(outParams),
						postCustom,postData,postContentType,parser, handler,headers);
			}
		}
	}
	
	/**
	 * The two shorter overloads always send form parameters, never a custom body; checkAppsUpgrade
	 * is the caller of the full overload that carries a body.
	 */
	private void callGameCenterApi(int apiId, Map<String, Object> outParams,AsyncHttpClientBasedApi$JSONParser parser,AsyncResponseHandler reponseHandler) {
		simpleHandle(apiId, outParams,false,null,null, parser, reponseHandler,null);
	}
	
	private void callGameCenterApi(int apiId, Map<String, Object> outParams,AsyncHttpClientBasedApi$JSONParser parser,AsyncResponseHandler reponseHandler,Header[] headers) {
		simpleHandle(apiId, outParams,false,null,null, parser, reponseHandler,headers);
	}
	
	private void callGameCenterApi(int apiId, Map<String, Object> outParams,boolean postCustom,String postData,String postContentType,AsyncHttpClientBasedApi$JSONParser parser,
			AsyncResponseHandler reponseHandler,Header[] headers) {
		simpleHandle(apiId, outParams,postCustom,postData,postContentType, parser, reponseHandler,headers);
	}

	
	/**
	 * Builds and sends a POST in one of two modes: a custom body sent as raw bytes with the
	 * parameters moved to the query string, or, by default, the processed parameters sent as the
	 * form body.
	 */
	@SuppressWarnings("unchecked")
	protected <T> void httpPostHandle(String requestAPI, boolean needProcessHeader,
			List<NameValuePair> outParams, boolean postCustom,String postData,String postContentType,AsyncHttpClientBasedApi$JSONParser<T> parser,
			AsyncResponseHandler<T> reponseHandler,Header[] headers) {
		// Parameters are processed first so the pair can be logged and handed to the response
		// handler even in custom-body mode, where it is not sent.
		Pair<RequestParams,String> pairValue = processParams(outParams, requestAPI, needProcessHeader, "POST");
		// The URL is logged twice: inside the request line and again on its own.
		logRequest("POST", requestAPI, outParams, pairValue.first);
		Log.v("HSG", "url:" + requestAPI);
		
		// Custom mode needs a non-empty body. The exception reaches the caller synchronously,
		// after logging but before any handler exists, so the response handler never hears of it.
		if(postCustom && TextUtils.isEmpty(postData)) {
			throw new IllegalArgumentException("not found post body");
		}
		
		// Callbacks for either mode go through this one object, built from this instance, the
		// processed pair, the caller's handler, the request label and the parser.
		PostResponseHandler s = new PostResponseHandler(this, pairValue, reponseHandler, requestAPI, parser);
		
		// The body is postData's bytes in the platform default charset (UTF-8 on Android), sent
		// with postContentType as the entity type.
		if(postCustom) {
			//直接以postData作为请求体发送
			ByteArrayEntity he = new ByteArrayEntity(postData.getBytes());
			
			String finalOpenPostUrl;
			//参数拼接到URL上
			if(outParams!=null) {
				finalOpenPostUrl = AsyncHttpClient.getUrlWithQueryString(true, requestAPI,convertToRequestParams(outParams));
			} else {
				finalOpenPostUrl = requestAPI;
			}
			
			// A null or empty header array selects the overload without headers; the client's
			// default user agent and cookies apply either way.
			if(headers == null || headers.length==0) {
				client.post(applicationContext, finalOpenPostUrl, he, postContentType, s);
			} else {
				client.post(applicationContext, finalOpenPostUrl, headers, he, postContentType, s);
			}
			// Stops here so the form-body branch below does not send a second request.
			return;
		}
		
		// The form POST is issued only when outParams is non-null; with a null list no request
		// leaves this method and the handler gets no callback.
		if(outParams!=null){
			if(headers == null || headers.length==0) {
				client.post(applicationContext, requestAPI, pairValue.first, s);
			} else {
				client.post(applicationContext, requestAPI, headers, pairValue.first, postContentType, s);
			}
		}
	}
	
	/**
	 * Header-less form; the same as passing null headers.
	 */
	protected <T> void httpGetHandle(String requestAPI, boolean ignoreCache,List<NameValuePair> parameters,AsyncHttpClientBasedApi$JSONParser<T> parser,
			AsyncResponseHandler<T> reponseHandler) {
		httpGetHandle(requestAPI, ignoreCache, parameters, parser, reponseHandler, null);
	}
	
	/**
	 * Sends a GET whose processed parameters the client appends to the URL as a query string; the
	 * ignoreCache flag is passed to processParams as its needProcessHeader argument.
	 */
	@SuppressWarnings("unchecked")
	protected <T> void httpGetHandle(String requestAPI, boolean ignoreCache,List<NameValuePair> parameters,AsyncHttpClientBasedApi$JSONParser<T> parser,
			AsyncResponseHandler<T> reponseHandler,Header[] headers) {
		Pair<RequestParams,String> pairValue = processParams(parameters, requestAPI, ignoreCache, "GET");
		logRequest("GET", requestAPI,parameters, pairValue.first);
		Log.v("HSG", "url:" + requestAPI);
		
		// Callbacks go through this handler, which receives the processed pair, the label and the
		// parser alongside the caller's handler.
		GetResponseHandler s = new GetResponseHandler(this, pairValue, reponseHandler, requestAPI, parser);
		// Null or empty headers select the plain overload, as in httpPostHandle.
		if(headers == null || headers.length==0) {
			client.get(applicationContext, requestAPI, pairValue.first, s);
		} else {
			client.get(applicationContext, requestAPI, headers, pairValue.first, s);
		}
	}

	/**
	 * Posts a comment through API 63 using a raw map, so grade and ci go in as boxed Integer
	 * values. Several fields are sent under two keys each: versionCode as vi and vc, grade as g
	 * and grade, content as content and rt; type is fixed to y.
	 */
	@Override
	public void addAppComment(String reserved, String clientId, String lang, String bizCode, String bizIdentity,
			String versionCode, int grade, String content, String pa, String cookie, String from, int ci,
			AsyncResponseHandler<String> handler) {
		AddAppCommentParser parser = new AddAppCommentParser(this);
		Map map = new HashMap<>();
		map.put("l", lang);
		map.put("pa", pa);
		map.put("bizIdentity", bizIdentity);
		map.put("bizCode", bizCode);
		map.put("vi", versionCode);
		map.put("vc", versionCode);
		map.put("g", grade);
		map.put("grade", grade);
		map.put("content", content);
		map.put("rt", content);
		map.put("from", from);
		map.put("type", "y");
		map.put("ci", ci);
		// The Cookie header is added only when a cookie string is given; otherwise both branches
		// send the same clientid, Charset, Cache-Control and User-Agent headers. The max-stale
		// value comes from Settings.CHECK_INTERVAL.
		if (!TextUtils.isEmpty(cookie)) {
			callGameCenterApi(63, map, parser, handler,
					new Header[]{new BasicHeader("clientid", clientId), new BasicHeader("Charset", "UTF-8"),
					new BasicHeader("Cookie", cookie),
					new BasicHeader("Cache-Control", "max-stale=" + Settings.CHECK_INTERVAL),
					new BasicHeader("User-Agent", Device.getUserAgentWithAndroidId())});
		} else {
			callGameCenterApi(63, map, parser, handler,
					new Header[]{new BasicHeader("clientid", clientId), new BasicHeader("Charset", "UTF-8"),
					new BasicHeader("Cache-Control", "max-stale=" + Settings.CHECK_INTERVAL),
					new BasicHeader("User-Agent", Device.getUserAgentWithAndroidId())});
		}
	}

	/**
	 * Posts a reply through API 90; the client id is sent twice, as the clientid parameter and as
	 * the clientid header, and the cookie rule matches addAppComment.
	 */
	@Override
	public void addReview(String clientId, String bizIdentity, String bizCode, String versionCode, String content,
			String pa, String cookie, String from, int parentId, int originalCommentId,
			AsyncResponseHandler<String> handler) {
		AddReviewParser parser = new AddReviewParser(this);
		Map map = new HashMap<>();
		map.put("pa", pa);
		map.put("bizIdentity", bizIdentity);
		map.put("bizCode", bizCode);
		map.put("vi", versionCode);
		map.put("content", content);
		map.put("from", from);
		map.put("parentId", parentId);
		map.put("originalCommentId", originalCommentId);
		map.put("clientid", clientId);
		if (!TextUtils.isEmpty(cookie)) {
			callGameCenterApi(90, map, parser, handler,
					new Header[]{new BasicHeader("clientid", clientId), new BasicHeader("Charset", "UTF-8"),
					new BasicHeader("Cookie", cookie),
					new BasicHeader("Cache-Control", "max-stale=" + Settings.CHECK_INTERVAL),
					new BasicHeader("User-Agent", Device.getUserAgentWithAndroidId())});
		} else {
			callGameCenterApi(90, map, parser, handler,
					new Header[]{new BasicHeader("clientid", clientId), new BasicHeader("Charset", "UTF-8"),
					new BasicHeader("Cache-Control", "max-stale=" + Settings.CHECK_INTERVAL),
					new BasicHeader("User-Agent", Device.getUserAgentWithAndroidId())});
		}
	}

	@Override
	public void cancelStrategy(String packageName, AsyncResponseHandler<String> handler) {
		CancelStrategyParser parser = new CancelStrategyParser(this);
		Map<String, Object> map = new HashMap<>();
		map.put("pn", packageName);
		callGameCenterApi(53, map, parser, handler);
	}

	/**
	 * The one request here with a custom body: the body is the literal text data= followed by
	 * data, with no encoding applied here, so any encoding of data is the caller's job. A null
	 * data still gives the non-empty body data=null and passes the body check.
	 */
	@Override
	public void checkAppsUpgrade(String reserved, String clientId, String lang, String palg, String pa, String data,
			String contentType, AsyncResponseHandler<String> handler) {
		CheckAppsUpgradeParser parser = new CheckAppsUpgradeParser(this);
		// The content type appears twice: as an explicit Content-type header and as the entity
		// type passed to the client. Caching is turned off with no-cache rather than max-stale.
		Header[] headers = {new BasicHeader("Content-type", contentType), new BasicHeader("clientid", clientId),
				new BasicHeader("Cache-Control", "no-cache"), new BasicHeader("Charset", "UTF-8"),
				new BasicHeader("User-Agent", Device.getUserAgentWithAndroidId())};
		Map map = new HashMap<>();
		map.put("l", lang);
		map.put("palg", palg);
		map.put("pa", pa);
		// l, palg and pa travel in the query string, where empty values are dropped before
		// sending.
		callGameCenterApi(4, map, true, "data=" + data, contentType, parser, handler, headers);
	}

	/**
	 * Parameterless request: a null map and no extra headers, sent to API 60.
	 */
	@Override
	public void checkVersion(AsyncResponseHandler<String> handler) {
		callGameCenterApi(60, null, new CheckVersionParser(this), handler);
	}

	/**
	 * Sends content as c and email as e to API 85; leaveMessage uses the same two keys for API 30
	 * without the third field.
	 */
	@Override
	public void feedback(String content, String email, String lenovoIdName, AsyncResponseHandler<String> handler) {
		FeedbackParser parser = new FeedbackParser(this);
		Map<String, Object> map = new HashMap<>();
		map.put("c", content);
		map.put("e", email);
		map.put("lenovoIdName", lenovoIdName);
		callGameCenterApi(85, map, parser, handler);
	}

	@Override
	public void geServerConfig(AsyncResponseHandler<String> handler) {
		callGameCenterApi(47, null, new ServerConfigParser(this), handler);
	}

	@Override
	public void getAlbumAppsByCategoryId(String categoryId, int start, int count, AsyncResponseHandler<String> handler) {
		AlbumAppsByCategoryIdParser parser = new AlbumAppsByCategoryIdParser(this);
		Map<String, Object> map = new HashMap<>();
		map.put("cateid", categoryId);
		map.put("s", start);
		map.put("t", count);
		callGameCenterApi(61, map, parser, handler);
	}

	@Override
	public void getAllActivities(AsyncResponseHandler<String> handler) {
		callGameCenterApi(80, null, new AllActivitiesParser(this), handler);
	}

	@Override
	public void getAllAppActivities(String packageName, AsyncResponseHandler<String> handler) {
		AllAppActivitiesParser parser = new AllAppActivitiesParser(this);
		Map<String, Object> map = new HashMap<>();
		map.put("pn", packageName);
		callGameCenterApi(81, map, parser, handler);
	}

	@Override
	public void getAppActivityList5(String packageName, String versionCode, AsyncResponseHandler<String> handler) {
		AppActivityList5Parser parser = new AppActivityList5Parser(this);
		Map<String, Object> map = new HashMap<>();
		map.put("pn", packageName);
		map.put("vc", versionCode);
		callGameCenterApi(77, map, parser, handler);
	}

	@Override
	public void getAppArticleGetStrategyList(String packageName, String versionCode, int type,
			AsyncResponseHandler<String> handler) {
		AppArticleGetStrategyListParser parser = new AppArticleGetStrategyListParser(this);
		Map<String, Object> map = new HashMap<>();
		map.put("pn", packageName);
		map.put("vc", versionCode);
		map.put("type", type);
		callGameCenterApi(35, map, parser, handler);
	}

	@Override
	public void getAppArticleGetStrategyList5(String packageName, String versionCode, int type,
			AsyncResponseHandler<String> handler) {
		AppArticleGetStrategyList5Parser parser = new AppArticleGetStrategyList5Parser(this);
		Map<String, Object> map = new HashMap<>();
		map.put("pn", packageName);
		map.put("vc", versionCode);
		map.put("type", type);
		callGameCenterApi(76, map, parser, handler);
	}

	@Override
	public void getAppArticleGetVideoList(String packageName, String versionCode, int type,
			AsyncResponseHandler<String> handler) {
		AppArticleGetVideoListParser parser = new AppArticleGetVideoListParser(this);
		Map<String, Object> map = new HashMap<>();
		map.put("pn", packageName);
		map.put("vc", versionCode);
		map.put("type", type);
		callGameCenterApi(34, map, parser, handler);
	}

	@Override
	public void getAppArticleGetVideoList5(String packageName, String versionCode, int type,
			AsyncResponseHandler<String> handler) {
		AppArticleGetVideoList5Parser parser = new AppArticleGetVideoList5Parser(this);
		Map<String, Object> map = new HashMap<>();
		map.put("pn", packageName);
		map.put("vc", versionCode);
		map.put("type", type);
		callGameCenterApi(75, map, parser, handler);
	}

	/**
	 * Unlike the other comment calls, the first header's name and value come from the caller, and
	 * there is no clientid or Cookie header. bizCode is fixed to APP and orderBy to DATE;
	 * startIndex and count are strings under si and c.
	 */
	@Override
	public void getAppComment(String headerName, String headerValue, String lang, String startIndex, String count,
			String bizIdentity, String reserved, String pa, AsyncResponseHandler<String> handler) {
		AppCommentParser parser = new AppCommentParser(this);
		Header[] headers = {new BasicHeader(headerName, headerValue),
				new BasicHeader("Cache-Control", "max-stale=" + Settings.CHECK_INTERVAL),
				new BasicHeader("Charset", "UTF-8"), new BasicHeader("User-Agent", Device.getUserAgentWithAndroidId())};
		Map<String, Object> map = new HashMap<>();
		map.put("l", lang);
		map.put("si", startIndex);
		map.put("c", count);
		map.put("pa", pa);
		map.put("bizIdentity", bizIdentity);
		map.put("bizCode", "APP");
		map.put("orderBy", "DATE");
		callGameCenterApi(42, map, parser, handler, headers);
	}

	/**
	 * getAppDetail and getAppDetail5 differ in API id (23 and 78) and in the extra type and uid
	 * fields of the latter.
	 */
	@Override
	public void getAppDetail(String packageName, String versionCode, AsyncResponseHandler<String> handler) {
		AppDetailParser parser = new AppDetailParser(this);
		Map<String, Object> map = new HashMap<>();
		map.put("pn", packageName);
		map.put("vc", versionCode);
		callGameCenterApi(23, map, parser, handler);
	}

	@Override
	public void getAppDetail5(String packageName, String versionCode, int type, String uid,
			AsyncResponseHandler<String> handler) {
		AppDetail5Parser parser = new AppDetail5Parser(this);
		Map<String, Object> map = new HashMap<>();
		map.put("pn", packageName);
		map.put("vc", versionCode);
		map.put("type", type);
		map.put("uid", uid);
		callGameCenterApi(78, map, parser, handler);
	}

	@Override
	public void getAppGift(String packageName, String versionCode, String uid, AsyncResponseHandler<String> handler) {
		AppGiftParser parser = new AppGiftParser(this);
		Map<String, Object> map = new HashMap<>();
		map.put("pn", packageName);
		map.put("vc", versionCode);
		map.put("uid", uid);
		callGameCenterApi(32, map, parser, handler);
	}

	@Override
	public void getAppGift5(String packageName, String versionCode, String uid, int type,
			AsyncResponseHandler<String> handler) {
		AppGift5Parser parser = new AppGift5Parser(this);
		Map<String, Object> map = new HashMap<>();
		map.put("pn", packageName);
		map.put("vc", versionCode);
		map.put("uid", uid);
		map.put("type", type);
		callGameCenterApi(74, map, parser, handler);
	}

	/**
	 * getAppsByCategory (22), getAppsByCategoryId (13) and getAlbumAppsByCategoryId (61) send
	 * identical cateid, s and t fields and differ only in API id and parser.
	 */
	@Override
	public void getAppsByCategory(String categoryId, int start, int count, AsyncResponseHandler<String> handler) {
		AppsByCategoryParser parser = new AppsByCategoryParser(this);
		Map<String, Object> map = new HashMap<>();
		map.put("cateid", categoryId);
		map.put("s", start);
		map.put("t", count);
		callGameCenterApi(22, map, parser, handler);
	}

	@Override
	public void getAppsByCategoryId(String categoryId, int start, int count, AsyncResponseHandler<String> handler) {
		AppsByCategoryIdParser parser = new AppsByCategoryIdParser(this);
		Map<String, Object> map = new HashMap<>();
		map.put("cateid", categoryId);
		map.put("s", start);
		map.put("t", count);
		callGameCenterApi(13, map, parser, handler);
	}

	@Override
	public void getAppsByCategoryTagId(String categoryId, int start, int count, int tagId,
			AsyncResponseHandler<String> handler) {
		AppsByCategoryTagIdParser parser = new AppsByCategoryTagIdParser(this);
		Map<String, Object> map = new HashMap<>();
		map.put("cateid", categoryId);
		map.put("s", start);
		map.put("t", count);
		map.put("tagid", tagId);
		callGameCenterApi(37, map, parser, handler);
	}

	@Override
	public void getAppsDetail(String packageNames, AsyncResponseHandler<String> handler) {
		AppsDetailParser parser = new AppsDetailParser(this);
		Map<String, Object> map = new HashMap<>();
		map.put("pns", packageNames);
		callGameCenterApi(21, map, parser, handler);
	}

	@Override
	public void getAppsRelated(String packageName, String versionCode, AsyncResponseHandler<String> handler) {
		AppsRelatedParser parser = new AppsRelatedParser(this);
		Map<String, Object> map = new HashMap<>();
		map.put("pn", packageName);
		map.put("vc", versionCode);
		callGameCenterApi(10, map, parser, handler);
	}

	@Override
	public void getBestAlbum(AsyncResponseHandler<String> handler) {
		callGameCenterApi(8, null, new BestAlbumParser(this), handler);
	}

	/**
	 * Uses categoryId as the key here, where the other category listings use cateid.
	 */
	@Override
	public void getCategoryApps(String categoryId, int type, int start, int count,
			AsyncResponseHandler<String> handler) {
		CategoryAppsParser parser = new CategoryAppsParser(this);
		Map<String, Object> map = new HashMap<>();
		map.put("categoryId", categoryId);
		map.put("type", type);
		map.put("s", start);
		map.put("t", count);
		callGameCenterApi(68, map, parser, handler);
	}

	@Override
	public void getClientConfig(AsyncResponseHandler<String> handler) {
		callGameCenterApi(69, null, new ClientConfigParser(this), handler);
	}

	@Override
	public void getCommonCategory(AsyncResponseHandler<String> handler) {
		callGameCenterApi(2, null, new CommonCategoryParser(this), handler);
	}

	@Override
	public void getDesktopFolder(AsyncResponseHandler<String> handler) {
		callGameCenterApi(56, null, new DesktopFolderParser(this), handler);
	}

	/**
	 * Paged by start as s and count as t, like the other int-paged listings in this class.
	 */
	@Override
	public void getDetailAppsByTag(String tag, int start, int count, AsyncResponseHandler<String> handler) {
		DetailAppsByTagParser parser = new DetailAppsByTagParser(this);
		Map<String, Object> map = new HashMap<>();
		map.put("tag", tag);
		map.put("s", start);
		map.put("t", count);
		callGameCenterApi(79, map, parser, handler);
	}

	@Override
	public void getFeedbacks(String mac, String lenovoIdName, AsyncResponseHandler<String> handler) {
		FeedbacksParser parser = new FeedbacksParser(this);
		Map<String, Object> map = new HashMap<>();
		map.put("mac", mac);
		map.put("lenovoIdName", lenovoIdName);
		callGameCenterApi(88, map, parser, handler);
	}

	@Override
	public void getFromLestore(String apkMd4, AsyncResponseHandler<String> handler) {
		FromLestoreParser parser = new FromLestoreParser(this);
		Map<String, Object> map = new HashMap<>();
		map.put("apkMD4", apkMd4);
		callGameCenterApi(49, map, parser, handler);
	}

	/**
	 * Picks the API id from type: 0 to 11, 1 to 14, 2 to 40, 3 to 15, 4 to 17, 5 to 45; type 5
	 * therefore reaches the same id as getNewArrival.
	 */
	@Override
	public void getFunAppsByType(int type, int start, int count, AsyncResponseHandler<String> handler) {
		FunAppsByTypeParser parser = new FunAppsByTypeParser(this);
		Map<String, Object> map = new HashMap<>();
		map.put("s", start);
		map.put("t", count);
		//按类型选择接口编号
		int apiId;
		switch (type) {
			case 0:
				apiId = 11;
				break;
			case 1:
				apiId = 14;
				break;
			case 2:
				apiId = 40;
				break;
			case 3:
				apiId = 15;
				break;
			case 4:
				apiId = 17;
				break;
			case 5:
				apiId = 45;
				break;
			default:
				apiId = -1;
				break;
		}
		// Any other type leaves apiId at -1, so no request is made and the handler is never
		// called.
		if (apiId != -1) {
			callGameCenterApi(apiId, map, parser, handler);
		}
	}

	@Override
	public void getGameAssistantInfo(String packageName, String versionCode, String uid, long lastTime, String from,
			AsyncResponseHandler<String> handler) {
		GameAssistantInfoParser parser = new GameAssistantInfoParser(this);
		Map<String, Object> map = new HashMap<>();
		map.put("pn", packageName);
		map.put("vc", versionCode);
		map.put("uid", uid);
		map.put("lastTime", lastTime);
		map.put("from", from);
		callGameCenterApi(64, map, parser, handler);
	}

	@Override
	public void getGames(String packageNames, AsyncResponseHandler<String> handler) {
		GamesParser parser = new GamesParser(this);
		Map<String, Object> map = new HashMap<>();
		map.put("pns", packageNames);
		callGameCenterApi(24, map, parser, handler);
	}

	@Override
	public void getGiftArea(String uid, AsyncResponseHandler<String> handler) {
		GiftAreaParser parser = new GiftAreaParser(this);
		Map<String, Object> map = new HashMap<>();
		map.put("uid", uid);
		callGameCenterApi(43, map, parser, handler);
	}

	@Override
	public void getGiftInfo(String packageName, long lastTime, AsyncResponseHandler<String> handler) {
		GiftInfoParser parser = new GiftInfoParser(this);
		Map<String, Object> map = new HashMap<>();
		map.put("pn", packageName);
		map.put("lastTime", lastTime);
		map.put("from", "game_center_assistant");
		callGameCenterApi(66, map, parser, handler);
	}

	/**
	 * Sends this app's package name, version name and version code to API 72; the channel overload
	 * below uses API 73.
	 */
	@Override
	public void getHome5Data(AsyncResponseHandler<String> handler) {
		Home5DataParser parser = new Home5DataParser(this);
		Map<String, Object> map = new HashMap<>();
		map.put("pn", GameWorld.getApplication().getPackageName());
		map.put("vn", GameWorld.getApplication().getVersionName());
		map.put("vc", GameWorld.getApplication().getVersionCode());
		callGameCenterApi(72, map, parser, handler);
	}

	@Override
	public void getHome5Data(String channel, AsyncResponseHandler<String> handler) {
		Home5DataByChannelParser parser = new Home5DataByChannelParser(this);
		Map<String, Object> map = new HashMap<>();
		// The channel key is included only for a non-null, non-empty channel; otherwise the
		// request carries just the app identity, still to API 73.
		if (!TextUtils.isEmpty(channel)) {
			map.put("channel", channel);
		}
		map.put("pn", GameWorld.getApplication().getPackageName());
		map.put("vn", GameWorld.getApplication().getVersionName());
		map.put("vc", GameWorld.getApplication().getVersionCode());
		callGameCenterApi(73, map, parser, handler);
	}

	/**
	 * Same identity fields as getHome5Data, sent to API 1; the channel overload uses API 70.
	 */
	@Override
	public void getHomeData(AsyncResponseHandler<String> handler) {
		HomeDataParser parser = new HomeDataParser(this);
		Map<String, Object> map = new HashMap<>();
		map.put("pn", GameWorld.getApplication().getPackageName());
		map.put("vn", GameWorld.getApplication().getVersionName());
		map.put("vc", GameWorld.getApplication().getVersionCode());
		callGameCenterApi(1, map, parser, handler);
	}

	@Override
	public void getHomeData(String channel, AsyncResponseHandler<String> handler) {
		HomeDataByChannelParser parser = new HomeDataByChannelParser(this);
		Map<String, Object> map = new HashMap<>();
		if (!TextUtils.isEmpty(channel)) {
			map.put("channel", channel);
		}
		map.put("pn", GameWorld.getApplication().getPackageName());
		map.put("vn", GameWorld.getApplication().getVersionName());
		map.put("vc", GameWorld.getApplication().getVersionCode());
		callGameCenterApi(70, map, parser, handler);
	}

	/**
	 * No body parameters at all; the request is described only by its headers, with caching turned
	 * off via no-cache.
	 */
	@Override
	public void getHotWords(String reserved, String clientId, AsyncResponseHandler<String> handler) {
		callGameCenterApi(28, null, new HotWordsParser(this), handler,
				new Header[]{new BasicHeader("clientid", clientId), new BasicHeader("Cache-Control", "no-cache"),
				new BasicHeader("Charset", "UTF-8"), new BasicHeader("User-Agent", Device.getUserAgentWithAndroidId())});
	}

	@Override
	public void getInfoByEndpage(AsyncResponseHandler<String> handler) {
		callGameCenterApi(52, null, new InfoByEndpageParser(this), handler);
	}

	@Override
	public void getLargeApps(int start, int count, AsyncResponseHandler<String> handler) {
		LargeAppsParser parser = new LargeAppsParser(this);
		Map<String, Object> map = new HashMap<>();
		map.put("s", start);
		map.put("t", count);
		callGameCenterApi(82, map, parser, handler);
	}

	@Override
	public void getNewArrival(int start, int count, AsyncResponseHandler<String> handler) {
		NewArrivalParser parser = new NewArrivalParser(this);
		Map<String, Object> map = new HashMap<>();
		map.put("s", start);
		map.put("t", count);
		callGameCenterApi(45, map, parser, handler);
	}

	@Override
	public void getNewCategory(int groupId, AsyncResponseHandler<String> handler) {
		NewCategoryParser parser = new NewCategoryParser(this);
		Map<String, Object> map = new HashMap<>();
		map.put("groupId", groupId);
		callGameCenterApi(67, map, parser, handler);
	}

	@Override
	public void getNewestGameList(int start, int count, AsyncResponseHandler<String> handler) {
		NewestGameListParser parser = new NewestGameListParser(this);
		Map<String, Object> map = new HashMap<>();
		map.put("s", start);
		map.put("t", count);
		callGameCenterApi(91, map, parser, handler);
	}

	@Override
	public void getOnekeyDown(AsyncResponseHandler<String> handler) {
		callGameCenterApi(44, null, new OnekeyDownParser(this), handler);
	}

	@Override
	public void getPerformance(String brand, String gpu, String ram, AsyncResponseHandler<String> handler) {
		PerformanceParser parser = new PerformanceParser(this);
		Map<String, Object> map = new HashMap<>();
		map.put("brand", brand);
		map.put("gpu", gpu);
		map.put("ram", ram);
		callGameCenterApi(48, map, parser, handler);
	}

	@Override
	public void getPhoneType(AsyncResponseHandler<String> handler) {
		callGameCenterApi(9, null, new PhoneTypeParser(this), handler);
	}

	@Override
	public void getPropertyByDesktop(AsyncResponseHandler<String> handler) {
		callGameCenterApi(51, null, new PropertyByDesktopParser(this), handler);
	}

	/**
	 * Combines account, message and app identity fields for API 6; versionCode is an int here,
	 * unlike the string versionCode of most other methods.
	 */
	@Override
	public void getPushMessage(String uid, String lenovoId, String lenovoIdName, long msgId, String channelId,
			String local, String packageName, String versionName, int versionCode,
			AsyncResponseHandler<String> handler) {
		PushMessageParser parser = new PushMessageParser(this);
		Map<String, Object> map = new HashMap<>();
		map.put("uid", uid);
		map.put("lenovoId", lenovoId);
		map.put("lenovoIdName", lenovoIdName);
		map.put("msgId", msgId);
		map.put("channelId", channelId);
		map.put("local", local);
		map.put("pn", packageName);
		map.put("vn", versionName);
		map.put("vc", versionCode);
		callGameCenterApi(6, map, parser, handler);
	}

	@Override
	public void getPushReminder(String packageName, String versionCode, int type, String uid,
			AsyncResponseHandler<String> handler) {
		PushReminderParser parser = new PushReminderParser(this);
		Map<String, Object> map = new HashMap<>();
		map.put("pn", packageName);
		map.put("vc", versionCode);
		map.put("type", type);
		map.put("uid", uid);
		callGameCenterApi(83, map, parser, handler);
	}

	/**
	 * Same selection scheme as getFunAppsByType: types 0, 1 and 2 map to 18, 19 and 20.
	 */
	@Override
	public void getRankAppsByType(int type, int start, int count, AsyncResponseHandler<String> handler) {
		RankAppsByTypeParser parser = new RankAppsByTypeParser(this);
		Map<String, Object> map = new HashMap<>();
		map.put("s", start);
		map.put("t", count);
		//按类型选择接口编号
		int apiId;
		switch (type) {
			case 0:
				apiId = 18;
				break;
			case 1:
				apiId = 19;
				break;
			case 2:
				apiId = 20;
				break;
			default:
				apiId = -1;
				break;
		}
		// Other types send nothing and give no callback.
		if (apiId != -1) {
			callGameCenterApi(apiId, map, parser, handler);
		}
	}

	@Override
	public void getRecommendByAdaption(AsyncResponseHandler<String> handler) {
		callGameCenterApi(55, null, new RecommendByAdaptionParser(this), handler);
	}

	@Override
	public void getRemainder(String mac, String type, long lastTime, String lenovoIdName,
			AsyncResponseHandler<String> handler) {
		RemainderParser parser = new RemainderParser(this);
		Map<String, Object> map = new HashMap<>();
		map.put("mac", mac);
		map.put("type", type);
		map.put("lastTime", lastTime);
		map.put("lenovoIdName", lenovoIdName);
		callGameCenterApi(87, map, parser, handler);
	}

	@Override
	public void getSearchAssciationList(String keyword, AsyncResponseHandler<String> handler) {
		SearchAssociationListParser parser = new SearchAssociationListParser(this);
		Map<String, Object> map = new HashMap<>();
		map.put("keyword", keyword);
		callGameCenterApi(89, map, parser, handler);
	}

	/**
	 * Passes an empty map rather than null, unlike the other parameterless calls, so ApiConfig
	 * filtering receives an empty map.
	 */
	@Override
	public void getSearchHotWords(AsyncResponseHandler<String> handler) {
		SearchHotWordsParser parser = new SearchHotWordsParser(this);
		callGameCenterApi(84, new HashMap(), parser, handler);
	}

	@Override
	public void getSpecialCategory(AsyncResponseHandler<String> handler) {
		callGameCenterApi(3, null, new SpecialCategoryParser(this), handler);
	}

	@Override
	public void getStrategyAndBbsInfo(String packageName, long lastTime, AsyncResponseHandler<String> handler) {
		StrategyAndBbsInfoParser parser = new StrategyAndBbsInfoParser(this);
		Map<String, Object> map = new HashMap<>();
		map.put("pn", packageName);
		map.put("lastTime", lastTime);
		callGameCenterApi(65, map, parser, handler);
	}

	@Override
	public void getSuperScripts(AsyncResponseHandler<String> handler) {
		callGameCenterApi(59, null, new SuperScriptsParser(this), handler);
	}

	/**
	 * The category id is sent under id, not cateid.
	 */
	@Override
	public void getTagAppsByCategoryId(String categoryId, AsyncResponseHandler<String> handler) {
		TagAppsByCategoryIdParser parser = new TagAppsByCategoryIdParser(this);
		Map<String, Object> map = new HashMap<>();
		map.put("id", categoryId);
		callGameCenterApi(62, map, parser, handler);
	}

	@Override
	public void getTestCategory(int start, int count, AsyncResponseHandler<String> handler) {
		TestCategoryParser parser = new TestCategoryParser(this);
		Map<String, Object> map = new HashMap<>();
		map.put("s", start);
		map.put("t", count);
		callGameCenterApi(12, map, parser, handler);
	}

	@Override
	public void getThirdPhoneType(AsyncResponseHandler<String> handler) {
		callGameCenterApi(71, null, new ThirdPhoneTypeParser(this), handler);
	}

	@Override
	public void getTopDeveloper(AsyncResponseHandler<String> handler) {
		callGameCenterApi(7, null, new TopDeveloperParser(this), handler);
	}

	@Override
	public void getVersionCodes(String packageNames, AsyncResponseHandler<String> handler) {
		VersionCodesParser parser = new VersionCodesParser(this);
		Map<String, Object> map = new HashMap<>();
		map.put("pns", packageNames);
		callGameCenterApi(57, map, parser, handler);
	}

	@Override
	public void getWebAppsByCategory(String categoryId, AsyncResponseHandler<String> handler) {
		WebAppsByCategoryParser parser = new WebAppsByCategoryParser(this);
		Map<String, Object> map = new HashMap<>();
		map.put("cateid", categoryId);
		callGameCenterApi(46, map, parser, handler);
	}

	@Override
	public void getmyGames(AsyncResponseHandler<String> handler) {
		callGameCenterApi(58, null, new MyGamesParser(this), handler);
	}

	/**
	 * The caller chooses the API id; an id without configuration ends in simpleHandle with no
	 * request and no callback.
	 */
	@Override
	public void guessULove(int apiId, int start, int count, String packageNames, AsyncResponseHandler<String> handler) {
		GuessULoveParser parser = new GuessULoveParser(this);
		Map<String, Object> map = new HashMap<>();
		map.put("s", start);
		map.put("t", count);
		map.put("pns", packageNames);
		callGameCenterApi(apiId, map, parser, handler);
	}

	/**
	 * The language goes under lang here, while addAppComment, checkAppsUpgrade and getAppComment
	 * use l.
	 */
	@Override
	public void isUpdate(String lang, AsyncResponseHandler<String> handler) {
		IsUpdateParser parser = new IsUpdateParser(this);
		Map<String, Object> map = new HashMap<>();
		map.put("lang", lang);
		callGameCenterApi(50, map, parser, handler);
	}

	@Override
	public void leaveMessage(String content, String email, AsyncResponseHandler<String> handler) {
		LeaveMessageParser parser = new LeaveMessageParser(this);
		Map<String, Object> map = new HashMap<>();
		map.put("c", content);
		map.put("e", email);
		callGameCenterApi(30, map, parser, handler);
	}

	/**
	 * Fills the app identity, Android version, device name, channel, locale and device id from
	 * GameWorld, Device and AppUtil, then adds the caller's pt, expireDate, uid and fourth
	 * argument; sent to API 86.
	 */
	@Override
	public void pushPTtoServer(String pt, String expireDate, String uid, String lenovoIdName,
			AsyncResponseHandler<String> handler) {
		PushPTtoServerParser parser = new PushPTtoServerParser(this);
		Map<String, Object> map = new HashMap<>();
		map.put("pn", GameWorld.getApplication().getPackageName());
		map.put("vn", GameWorld.getApplication().getVersionName());
		map.put("vc", GameWorld.getApplication().getVersionCode());
		map.put("os", Device.getAndroidVersionCode());
		map.put("dm", Device.getDeviceName());
		map.put("uid", uid);
		map.put("channelId", GameWorld.getApplication().getChannel());
		map.put("lenovoIdName", lenovoIdName);
		map.put("local", GameWorld.getApplication().getLocale());
		// The mac key carries the value returned by AppUtil.getDeviceId().
		map.put("mac", AppUtil.getDeviceId());
		map.put("pt", pt);
		map.put("expireDate", expireDate);
		callGameCenterApi(86, map, parser, handler);
	}

	@Override
	public void recByApp(String packageNames, AsyncResponseHandler<String> handler) {
		RecByAppParser parser = new RecByAppParser(this);
		Map<String, Object> map = new HashMap<>();
		map.put("pns", packageNames);
		callGameCenterApi(54, map, parser, handler);
	}

	/**
	 * saveAskStrategy, saveEnjoy and saveDisenjoy send the same pn, vc and uid fields to APIs 25,
	 * 26 and 27 respectively.
	 */
	@Override
	public void saveAskStrategy(String packageName, String versionCode, String uid,
			AsyncResponseHandler<String> handler) {
		SaveAskStrategyParser parser = new SaveAskStrategyParser(this);
		Map<String, Object> map = new HashMap<>();
		map.put("pn", packageName);
		map.put("vc", versionCode);
		map.put("uid", uid);
		callGameCenterApi(25, map, parser, handler);
	}

	@Override
	public void saveDisenjoy(String packageName, String versionCode, String uid, AsyncResponseHandler<String> handler) {
		SaveDisenjoyParser parser = new SaveDisenjoyParser(this);
		Map<String, Object> map = new HashMap<>();
		map.put("pn", packageName);
		map.put("vc", versionCode);
		map.put("uid", uid);
		callGameCenterApi(27, map, parser, handler);
	}

	@Override
	public void saveEnjoy(String packageName, String versionCode, String uid, AsyncResponseHandler<String> handler) {
		SaveEnjoyParser parser = new SaveEnjoyParser(this);
		Map<String, Object> map = new HashMap<>();
		map.put("pn", packageName);
		map.put("vc", versionCode);
		map.put("uid", uid);
		callGameCenterApi(26, map, parser, handler);
	}

	/**
	 * msgId is a String here but a long in getPushMessage; both go into the map as given.
	 */
	@Override
	public void saveMsgRecord(String msgId, String lenovoIdName, AsyncResponseHandler<String> handler) {
		SaveMsgRecordParser parser = new SaveMsgRecordParser(this);
		Map<String, Object> map = new HashMap<>();
		map.put("msgId", msgId);
		map.put("lenovoIdName", lenovoIdName);
		callGameCenterApi(5, map, parser, handler);
	}

	/**
	 * Keyword search with s and t paging on API 29; getSearchAssciationList sends the same keyword
	 * key to API 89 without paging.
	 */
	@Override
	public void searchAppsByKeyword(String keyword, int start, int count, AsyncResponseHandler<String> handler) {
		SearchAppsByKeywordParser parser = new SearchAppsByKeywordParser(this);
		Map<String, Object> map = new HashMap<>();
		map.put("keyword", keyword);
		map.put("s", start);
		map.put("t", count);
		callGameCenterApi(29, map, parser, handler);
	}

}
