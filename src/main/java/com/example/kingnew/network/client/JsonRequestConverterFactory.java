/*
 * Gives Retrofit a request-body converter that serialises any parameter object to JSON with Gson
 * and sends it as application/json. It is the only converter added by ApiClients, so every
 * Retrofit service there uses it for request bodies.
 */
package com.example.kingnew.network.client;

import android.util.Log;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class JsonRequestConverterFactory extends Converter.Factory {

    /**
     * Returned for every type and annotation set, so no later factory is ever asked for a request
     * body converter.
     */
    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        return new JsonRequestBodyConverter();
    }

    static class JsonRequestBodyConverter implements Converter<Object, RequestBody> {

        public RequestBody toRequestBody(Object o) throws IOException {
            // A new Gson instance for each conversion, with default settings, unlike the shared
            // one in JsonResponse.
            Gson gson = new Gson();
            String json = gson.toJson(o);
            // Logs every serialised request body at info level.
            Log.i("JsonConverter", "convert: json = " + json);
            return RequestBody.create(MediaType.parse("application/json"), json);
        }

        @Override
        public RequestBody convert(Object o) throws IOException {
            return toRequestBody(o);
        }
    }

}
