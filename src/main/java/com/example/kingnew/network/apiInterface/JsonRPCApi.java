/*
 * Retrofit POST to a single service path segment with an Authorization header. The body is sent as
 * the prepared RequestBody.
 */
package com.example.kingnew.network.apiInterface;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface JsonRPCApi {

    @POST("{service}")
    Call<ResponseBody> get(@Path("service") String service, @Header("Authorization") String authorization,
            @Body RequestBody body);
}
