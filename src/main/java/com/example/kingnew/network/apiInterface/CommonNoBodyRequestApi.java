/*
 * Retrofit GET whose four path segments are filled from the arguments in order. It adds the
 * Authorization header and every map entry as a query parameter, then returns the raw body.
 */
package com.example.kingnew.network.apiInterface;

import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public interface CommonNoBodyRequestApi {

    @GET("{serv}/{method}/{param1}/{param2}")
    Call<ResponseBody> get(@Path("serv") String serv, @Path("method") String method,
            @Path("param1") String param1, @Path("param2") String param2,
            @Header("Authorization") String authorization, @QueryMap Map<String, Object> query);
}
