/*
 * Retrofit GET of "detail" relative to the base URL, with productId, ct and sign as query
 * parameters. It returns the raw body.
 */
package com.example.kingnew.network.apiInterface;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ChaDetailRequestApi {

    @GET("detail")
    Call<ResponseBody> get(@Query("productId") String productId, @Query("ct") long ct, @Query("sign") String sign);
}
