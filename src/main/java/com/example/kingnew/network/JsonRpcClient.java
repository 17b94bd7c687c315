/*
 * Sends JSON-RPC 2.0 calls through the Retrofit services in ApiClients and unwraps the reply.
 * buildRequest turns a method name and arguments into a request object, and toJsonArray converts
 * nested Object arrays along the way. invoke and invokeSecondary post that request synchronously
 * to a relative path with the shared Basic auth header. They parse the reply as a JSONObject, then
 * return its result value or throw with its error value. invoke uses the 30-second client and also
 * fails on a non-2xx status; invokeSecondary uses the 180-second client and reads only the success
 * body.
 */
package com.example.kingnew.network;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.Base64;

import com.example.kingnew.network.apiInterface.JsonRPCApi;
import com.example.kingnew.network.client.ApiClients;
import com.example.kingnew.network.client.NetConfig;
import com.example.kingnew.util.AppConfig;

import java.util.UUID;
import java.util.logging.Logger;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class JsonRpcClient {

	public static final Logger logger = Logger.getLogger(JsonRpcClient.class.getName());

	public static int connectTimeout = 60 * 1000;

	public static int readTimeout = 60 * 1000;

	static String urlFormat = "http://%s:%d/api/jsonws/%s";

	// Base64 of userName:password
	private String authHeader;

	private String baseUrl = NetConfig.getBaseUrl() + "/api/jsonws/";

	/**
	 * Recurses into each element that is itself an Object array, so {"a", {1, 2}} becomes
	 * ["a",[1,2]].
	 */
	private static JSONArray toJsonArray(Object[] objects) {
		JSONArray result = new JSONArray();
		for (Object object : objects) {
			if (object.getClass().isArray()) {
				result.put(toJsonArray((Object[]) object));
			} else {
				result.put(object);
			}
		}
		return result;
	}

	/**
	 * Builds {"id", "method", "params", "jsonrpc":"2.0"}, with params as a positional array, e.g.
	 * ("get", {5, "x"}) gives params [5,"x"].
	 */
	public static JSONObject buildRequest(String method, Object[] params) throws JSONException {
		JSONArray jsonArrayParams = new JSONArray();
		for (int i = 0; i < params.length; i++) {
			if (params[i].getClass().isArray())
				jsonArrayParams.put(toJsonArray((Object[]) params[i]));
			else
				jsonArrayParams.put(params[i]);
		}

		JSONObject result = new JSONObject();
		// The id is the hash of a random UUID, so it can be any int, negative ones included; it is
		// not checked against the reply.
		result.put("id", UUID.randomUUID().hashCode());
		result.put("method", method);
		result.put("params", jsonArrayParams);
		result.put("jsonrpc", "2.0");

		// a single JSONObject argument is sent as the params object itself
		if (params.length == 1 && params[0] instanceof JSONObject) {
			result.put("params", params[0]);
		}

		return result;
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	public Object invoke(String paramString, String functionName, Object... paramVarArgs) throws Exception {
		authHeader = Base64.encodeToString((AppConfig.userName + ":" + AppConfig.password).getBytes(), 0);
		JSONObject request = buildRequest(functionName, paramVarArgs);
		String string = request.toString();

		// paramString is resolved against the base URL of ApiClients' main Retrofit; the auth
		// header comes from ApiClients.authHeader().
		Call<ResponseBody> call = ApiClients.createApi(JsonRPCApi.class).get(paramString, ApiClients.authHeader(),
				RequestBody.create(MediaType.parse("application/json"), string));
		// execute() blocks the calling thread until the reply or a timeout arrives, so this must
		// not run on Android's main thread.
		Response<ResponseBody> response = call.execute();
		// On a non-2xx status the error body is read instead, so a JSON error message sent by the
		// server can still be reported.
		ResponseBody body = response.isSuccessful() ? response.body() : response.errorBody();
		String jsonString = body.string();

		JSONObject jobj;

		try {
			// Any reply that is not a JSON object, including a JSON array or an HTML error page,
			// ends here with a fixed message that drops the parse details.
			jobj = new JSONObject(jsonString);
		} catch (Exception e) {
			throw new Exception("return string is not json rpc!");
		}

		// error is checked before the HTTP status, so a server error payload wins over "HTTP 500";
		// a failed status with no error field gives "HTTP <code>".
		if (jobj.has("error")) {
			throw new Exception(jobj.optString("error"));
		} else if (!response.isSuccessful()) {
			throw new Exception("HTTP " + response.code());
		} else if (jobj.has("result")) {
			// opt returns the raw value, which can be a JSONObject, JSONArray, String, number,
			// Boolean or JSONObject.NULL, so callers must cast.
			return jobj.opt("result");
		}
		throw new Exception("empty");
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	public Object invokeSecondary(String paramString, String functionName, Object... paramVarArgs) throws Exception {
		authHeader = Base64.encodeToString((AppConfig.userName + ":" + AppConfig.password).getBytes(), 0);
		JSONObject request = buildRequest(functionName, paramVarArgs);
		String string = request.toString();

		Call<ResponseBody> call = ApiClients.createSecondaryApi(JsonRPCApi.class).get(paramString, ApiClients.authHeader(),
				RequestBody.create(MediaType.parse("application/json"), string));
		Response<ResponseBody> response = call.execute();
		// Only the success body is read here, with no HTTP status branch.
		ResponseBody body = response.body();
		String jsonString = body.string();

		JSONObject jobj;

		try {
			jobj = new JSONObject(jsonString);
		} catch (Exception e) {
			throw new Exception("return string is not json rpc!");
		}

		// With no error and no result key, the call falls through to the "empty" exception.
		if (jobj.has("error")) {
			throw new Exception(jobj.optString("error"));
		} else if (jobj.has("result")) {
			return jobj.opt("result");
		}
		throw new Exception("empty");
	}
}
