/*
 * Builds the app's Retrofit services and the asynchronous request helpers that use them. Four
 * OkHttp clients with matching timeouts and platform-trust TLS back four Retrofit instances. These
 * are the main JSON web service resolved from NetConfig, the same host with a 180-second timeout,
 * a product search host and a banner host. Each request helper enqueues a call, reads the whole
 * response body as a string, hands it to a CommonOkhttpReqListener and returns an empty string at
 * once. Basic auth comes from the AppConfig credentials, and product calls carry an MD5 signature
 * over their query values and a timestamp.
 */
package com.example.kingnew.network.client;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Base64;

import com.example.kingnew.network.apiInterface.ChaDetailRequestApi;
import com.example.kingnew.network.apiInterface.ChaRequestApi;
import com.example.kingnew.network.apiInterface.CommonNoBodyRequestApi;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.apiInterface.CommonRequestApi;
import com.example.kingnew.util.AppConfig;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Api网络请求客户端
 */
public class ApiClients {
    /**
     * Resolved once at class initialisation, so changing the server with NetConfig.setBaseUrl
     * afterwards does not retarget apiRetrofit or longRetrofit.
     */
    public static final String apiBaseUrl = NetConfig.getBaseUrl() + "/api/jsonws/";

    /**
     * Must stay declared above the client fields: static initialisers run in order, and if it were
     * declared below, the clients would be built with 0, which OkHttp treats as no timeout.
     */
    public static int timeoutSeconds = 30;  // 30s

    //客户端
    public static OkHttpClient defaultClient = buildDefaultClient();
    /**
     * 30 × 6 = 180 seconds for connect, read and write.
     */
    public static OkHttpClient longClient = buildClient(timeoutSeconds * 6);
    /**
     * A separate client with the default 30-second settings, so search and banner traffic do not
     * share one OkHttp instance with the main API.
     */
    public static OkHttpClient chaClient = buildDefaultClient();
    public static OkHttpClient bannerClient = buildDefaultClient();

    /**
     * The converter factory turns request body parameters into JSON; no response converter is
     * added, so service methods return raw ResponseBody.
     */
    private static Retrofit apiRetrofit = new Retrofit.Builder()
            .baseUrl(apiBaseUrl)
            .addConverterFactory(new JsonRequestConverterFactory())
            .client(defaultClient)
            .build();

    /**
     * Same base URL as apiRetrofit, but over the 180-second client.
     */
    private static Retrofit longRetrofit = new Retrofit.Builder()
            .baseUrl(apiBaseUrl)
            .addConverterFactory(new JsonRequestConverterFactory())
            .client(longClient)
            .build();

    /**
     * Fixed product search host, independent of NetConfig.
     */
    private static Retrofit chaRetrofit = new Retrofit.Builder()
            .baseUrl("http://cha.191.cn/home/")
            .addConverterFactory(new JsonRequestConverterFactory())
            .client(chaClient)
            .build();

    //广告图
    private static Retrofit bannerRetrofit = new Retrofit.Builder()
            .baseUrl("http://banner.shop-api.example:8081/banner-service/")
            .addConverterFactory(new JsonRequestConverterFactory())
            .client(bannerClient)
            .build();

    /**
     * Main API services, 30-second timeout; JsonRpcClient.invoke and requestWithContext use this.
     */
    public static <S> S createApi(Class<S> serviceClass) {
        return apiRetrofit.create(serviceClass);
    }

    /**
     * Long-timeout services used by JsonRpcClient.invokeSecondary.
     */
    public static <S> S createSecondaryApi(Class<S> serviceClass) {
        return longRetrofit.create(serviceClass);
    }

    /**
     * Product search and detail services; both signed requests go here.
     */
    public static <S> S createChaApi(Class<S> serviceClass) {
        return chaRetrofit.create(serviceClass);
    }

    /**
     * Banner host services, used with no Authorization header.
     */
    public static <S> S createBannerApi(Class<S> serviceClass) {
        return bannerRetrofit.create(serviceClass);
    }

    //获取版本名
    public static String getVersionName(Context context) {
        // Returned as is when the package lookup fails.
        String verName = "版本号未知";
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            verName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return verName;
    }

    /**
     * The token stands in for the password when no password is stored. Base64 flag 0 ends the
     * output with a newline, which trim removes: "u:p" encodes to "dTpw\n", giving "Basic dTpw".
     */
    public static String authHeader() {
        String authHeader;
        if (TextUtils.isEmpty(AppConfig.password)) {
            authHeader = "Basic " + Base64.encodeToString((AppConfig.userName + ":" + AppConfig.token).getBytes(), 0).trim();
        } else {
            authHeader = "Basic " + Base64.encodeToString((AppConfig.userName + ":" + AppConfig.password).getBytes(), 0).trim();
        }
        return authHeader;
    }

    //关键字搜索的MD5签名
    public static String signChaSearch(String keyword, int page, long ct) {

        // The signed text lists ct, keyword and p in that fixed order before the secret suffix;
        // e.g. keyword "abc", page 2, ct 1000 gives "ct=1000&keyword=abc&p=2" plus the secret. The
        // server side must build the same text.
        String sr = "ct=" + ct + "&" + "keyword=" + keyword + "&" + "p=" + page + "YOUR_SIGN_SECRET";
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, which is UTF-8 on Android, so non-ASCII
            // keywords hash as UTF-8.
            md5.update(sr.getBytes());
            byte[] digest = md5.digest();
            sr = toHex(digest);

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return sr.trim();
    }

    /**
     * Lowercase hex, two characters per byte, so an MD5 digest becomes 32 characters.
     */
    private static String toHex(byte[] digest) {
        StringBuilder strBuilder = new StringBuilder();
        for (byte aDigest : digest) {
            // Masking with 255 removes sign extension: byte -1 becomes 255, "ff", instead of
            // "ffffffff".
            String s = Integer.toHexString(aDigest & 255);
            // Pads single-digit values, e.g. byte 10 gives "a" and is written as "0a".
            if (s.length() == 1) {
                strBuilder.append("0");
            }
            strBuilder.append(s);
        }
        return strBuilder.toString();
    }

    //按关键字搜索产品
    public static String searchCha(String keyword, int page, final CommonOkhttpReqListener listener) {
        // The same ct goes into the query and into the signature, so the server can recompute sign
        // from the values it receives.
        Map<String, Object> map = new HashMap<>();
        long ct = System.currentTimeMillis();
        map.put("keyword", keyword);
        map.put("p", page);
        map.put("ct", ct);
        map.put("sign", signChaSearch(keyword, page, ct));

        // enqueue runs the call in the background; on Android, Retrofit delivers the callbacks on
        // the main thread.
        Call<ResponseBody> call = createChaApi(ChaRequestApi.class).get(map);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                throwable.printStackTrace();
                listener.onError(throwable.getMessage());

            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // On a non-2xx reply body() is null; the resulting exception is caught below
                    // and passed to onError.
                    String string = response.body().string();
                    listener.onSuccess(string);
                } catch (IOException e) {
                    e.printStackTrace();
                    listener.onError(e.getMessage());
                } catch (Exception e) {
                    listener.onError(e.getMessage());
                }
            }
        });

        // The result arrives only through the listener; this return value carries nothing.
        return "";
    }

    //产品详情的MD5签名
    public static String signProductId(String productId, long ct) {
        // Same scheme as signChaSearch, with ct and productId in that order before the secret
        // suffix.
        String sr = "ct=" + ct + "&" + "productId=" + productId + "YOUR_SIGN_SECRET";
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(sr.getBytes());
            byte[] digest = md5.digest();
            sr = toHex(digest);

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return sr.trim();
    }

    //获取产品详情
    public static String getChaDetail(String productId, final CommonOkhttpReqListener listener) {
        // One timestamp feeds both the ct parameter and the signature, so the two always match.
        long ct = System.currentTimeMillis();
        String sign = signProductId(productId, ct);

        // createChaApi gives a new ChaDetailRequestApi service; the call is then run
        // asynchronously.
        Call<ResponseBody> responseBodyCall = createChaApi(ChaDetailRequestApi.class).get(productId, ct, sign);
        responseBodyCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                throwable.printStackTrace();
                listener.onError(throwable.getMessage());
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String string = response.body().string();
                    listener.onSuccess(string);
                } catch (IOException e) {
                    e.printStackTrace();
                    listener.onError(e.getMessage());
                } catch (Exception e) {
                    listener.onError(e.getMessage());
                }
            }
        });

        return "";
    }

    /**
     * Sends to the banner host with no Authorization header, passing null for the fifth service
     * argument and map as the remaining one.
     */
    public static String requestNoBody(String serv, String method, String param1, String param2, Map<String, Object> map, final CommonOkhttpReqListener listener) {

        Call<ResponseBody> call = createBannerApi(CommonNoBodyRequestApi.class).get(serv, method, param1, param2, null, map);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                throwable.printStackTrace();
                listener.onError(throwable.getMessage());
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String string = response.body().string();
                    listener.onSuccess(string);
                } catch (IOException e) {
                    e.printStackTrace();
                    listener.onError(e.getMessage());
                } catch (Exception e) {
                    listener.onError(e.getMessage());
                }
            }
        });

        return "";
    }

    /**
     * Always adds serviceContext; use requestWithContext(..., false) to leave it out.
     */
    public static String request(String serv, final String method, Map<String, Object> map, final CommonOkhttpReqListener listener) {
        return requestWithContext(serv, method, map, listener, true);
    }

    public static String requestWithContext(String serv, final String method, Map<String, Object> map,
            final CommonOkhttpReqListener listener, boolean needServiceContext) {
        // Writes into the caller's map, so a reused map keeps the serviceContext entry afterwards.
        if (needServiceContext) map.put("serviceContext", "{}");

        // Calls the main API with serv and method as the path values and the current Basic auth
        // header.
        Call<ResponseBody> call = createApi(CommonRequestApi.class).get(serv, method, ApiClients.authHeader(), map);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                throwable.printStackTrace();
                listener.onError(throwable.getMessage());
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String string = response.body().string();
                    listener.onSuccess(string);
                } catch (IOException e) {
                    e.printStackTrace();
                    listener.onError(e.getMessage());
                } catch (Exception e) {
                    listener.onError(e.getMessage());
                }
            }
        });

        return "";
    }

    //广告服务请求: the banner host is plain http, so it gets no Authorization header (Retrofit leaves a null one out)
    public static String requestBanner(String serv, String method, Map<String, Object> map, final CommonOkhttpReqListener listener) {

        // Same flow as requestWithContext, but on the banner host and with no serviceContext
        // entry.
        Call<ResponseBody> call = createBannerApi(CommonRequestApi.class).get(serv, method, null, map);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                throwable.printStackTrace();
                listener.onError(throwable.getMessage());
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String string = response.body().string();
                    listener.onSuccess(string);
                } catch (IOException e) {
                    e.printStackTrace();
                    listener.onError(e.getMessage());
                } catch (Exception e) {
                    listener.onError(e.getMessage());
                }
            }
        });

        return "";
    }

    /**
     * 30-second connect, read and write timeouts.
     */
    public static OkHttpClient buildDefaultClient() {
        return buildClient(timeoutSeconds);
    }

    /**
     * One value sets the connect, read and write timeouts alike.
     */
    public static OkHttpClient buildClient(int timeoutSeconds) {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        clientBuilder.connectTimeout(timeoutSeconds, TimeUnit.SECONDS);
        clientBuilder.readTimeout(timeoutSeconds, TimeUnit.SECONDS);
        clientBuilder.writeTimeout(timeoutSeconds, TimeUnit.SECONDS);
        configureTls(clientBuilder);
        return clientBuilder.build();
    }

    /**
     * Sets TLS to use the platform's default trusted CAs, passing both the socket factory and its
     * matching trust manager to OkHttp.
     */
    private static void configureTls(OkHttpClient.Builder clientBuilder) {
        SSLSocketFactory socketFactory = null;
        X509TrustManager trustManager = null;
        try {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the system's default trust store.
            tmf.init((KeyStore) null);
            // Takes the first trust manager the factory returns and uses it as an
            // X509TrustManager.
            trustManager = (X509TrustManager) tmf.getTrustManagers()[0];
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{trustManager}, new SecureRandom());
            socketFactory = sslContext.getSocketFactory();
        } catch (Exception e) {
        }
        // If any step above threw, the exception is dropped and both values reach here still null.
        clientBuilder.sslSocketFactory(socketFactory, trustManager);
    }


}
