/*
 * Retrofit GET of "search" that sends every entry of the map as a query parameter and returns the
 * raw body.
 */
package com.example.kingnew.network.apiInterface;

import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface ChaRequestApi {

    @GET("search")
    Call<ResponseBody> get(@QueryMap Map<String, Object> query);
}
