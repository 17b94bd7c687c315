/*
 * Retrofit POST to serv/method with an Authorization header. The map is the request body, turned
 * into bytes by the converter on the Retrofit instance.
 */
package com.example.kingnew.network.apiInterface;

import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface CommonRequestApi {

    @POST("{serv}/{method}")
    Call<ResponseBody> get(@Path("serv") String serv, @Path("method") String method,
            @Header("Authorization") String authorization, @Body Map<String, Object> body);
}
