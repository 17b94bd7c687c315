/*
 * Chooses the server base URL and collects certificate bytes. getBaseUrl caches the host kept
 * under "clientIp" in the company SharedPreferences and falls back to a fixed default when none is
 * saved. setBaseUrl replaces or clears that cache. addCertificate reads a whole stream into one
 * byte array and appends it to a list under the class lock.
 */
package com.example.kingnew.network.client;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.example.kingnew.DaggerApplication;
import com.example.kingnew.model.Constants;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * Api网络请求地址
 */
public class NetConfig {
    /**
     * An empty value means not yet loaded; it is also the state setBaseUrl(null or "") resets to.
     */
    private static String serverIp = "";

    private static List<byte[]> certificates = new ArrayList<>();

    /**
     * 获取服务器地址
     * @return baseUrl
     */
    public static String getBaseUrl() {
        // Preferences are read only while the cache is empty, so a stored value is loaded once and
        // later changes to it are not seen.
        if(TextUtils.isEmpty(serverIp)){
            SharedPreferences preferences = DaggerApplication.getInstance().getSharedPreferences(Constants.SP_NAME_COMPANY, 0);
            serverIp = preferences.getString("clientIp", "");
        }
        // The fallback is not cached, so until a host is stored each call reads the preferences
        // again.
        if (TextUtils.isEmpty(serverIp)) return "https://app.shop-api.example:443";
        return serverIp;
    }

    /**
     * synchronized guards the shared certificates list; the stream is read to its end but not
     * closed here.
     */
    public synchronized static void addCertificate(InputStream inputStream) {
        Log.i("NetConfig", "#addCertificate inputStream = " + inputStream);

        if (inputStream == null) return;
        List<byte[]> byteList = new ArrayList<>();
        byte[] bytes;
        int size = 0;
        try {
            while (true) {
                // Each chunk is at least 1024 bytes, or larger if available() reports more, e.g. a
                // 1500-byte stream reporting 0 is read as 1024 then 476.
                bytes = new byte[Math.max(inputStream.available(), 1024)];
                int read = inputStream.read(bytes);
                if (read == -1) {
                    break;
                }
                // Keeps only the bytes actually read, so the chunk sizes always add up to size.
                byteList.add(Arrays.copyOf(bytes, read));
                size += read;
            }

            byte[] bytes1 = new byte[size];
            Iterator<byte[]> itr = byteList.iterator();
            int destPos = 0;
            while (itr.hasNext()) {
                bytes = itr.next();
                // Joins the chunks in read order into one array of exactly size bytes.
                System.arraycopy(bytes, 0, bytes1, destPos, bytes.length);
                destPos += bytes.length;
            }

            // On an IOException nothing is added, even if part of the stream was read.
            certificates.add(bytes1);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置BaseUrl
     * @param station  url字符串
     */
    public static void setBaseUrl(String station) {
        // Null and empty both reset the cache, so the next getBaseUrl reloads from preferences or
        // uses the default.
        if(!TextUtils.isEmpty(station)) {
            NetConfig.serverIp = station;
        } else{
            NetConfig.serverIp = "";
        }
    }

}
