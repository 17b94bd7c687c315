/*
 * Turns a raw JSON reply into a typed object with Gson, after ErrorCodeException.checkResponse has
 * inspected it for server error codes. Both parse overloads do the same thing and differ only in
 * passing needDialog through to that check. The last successful result is kept in parsed.
 */
package com.example.kingnew.network;

import android.content.Context;
import android.text.TextUtils;

import com.example.kingnew.errors.ErrorCodeException;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.json.JSONException;

public class JsonResponse {

    public String json;

    public Object parsed;

    public static Gson gson = new GsonBuilder().create();

    /**
     * Returns null when json is null or empty, or when the check throws JSONException; an
     * ErrorCodeException raised by the check reaches the caller and Gson is never run.
     */
    public <T> T parse(Class<T> cls, Context context) throws ErrorCodeException {
        T obj = null;
        try {
            if (!TextUtils.isEmpty(json)) {
                ErrorCodeException.checkResponse(json, context);
                obj = gson.fromJson(json, cls);
                // parsed changes only on a successful parse, so after an empty or failed parse it
                // still holds the previous result.
                parsed = obj;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * Same flow as parse(cls, context); needDialog goes only to checkResponse.
     */
    public <T> T parse(Class<T> cls, Context context, boolean needDialog) throws ErrorCodeException {
        T obj = null;
        try {
            if (!TextUtils.isEmpty(json)) {
                ErrorCodeException.checkResponse(json, context, needDialog);
                obj = gson.fromJson(json, cls);
                parsed = obj;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }
}
