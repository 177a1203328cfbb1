/*
 * Sends POST requests through one shared OkHttpClient, which initClient must set before any post,
 * since enqueue uses the static field directly. Each post overload builds a body, either
 * URL-encoded form fields or a multipart form with every file sent as application/octet-stream.
 * enqueue then rewrites the URL with toServer and queues the call asynchronously, with the handler
 * as its callback.
 */
package com.welvotec.law.request.okhttp;

import com.welvotec.law.request.Api;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class OkhttpUtils {

    private static OkHttpClient client;

    public static void initClient(OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    /**
     * 服务器地址：设置了 law.server（如 http://127.0.0.1:8089）时，请求发往该地址
     */
    public static String toServer(String url) {
        String server = System.getProperty("law.server");
        // The BASE_URL_SHARE_URL prefix is replaced by the property value and the rest of the URL
        // is kept as is; with the property unset or empty, or a URL lacking that prefix, the URL
        // is returned unchanged.
        if (server != null && !server.isEmpty() && url.startsWith(Api.BASE_URL_SHARE_URL)) {
            return server + url.substring(Api.BASE_URL_SHARE_URL.length());
        }
        return url;
    }

    public static void post(String url, HashMap<String, String> params, OkHttpResponseHandler handler) {
        FormBody.Builder builder = new FormBody.Builder();
        // params must not be null; fields are added in HashMap iteration order, so their order in
        // the body is unspecified.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.add(entry.getKey(), entry.getValue());
        }
        enqueue(url, builder.build(), handler);
    }

    public static void post(String url, HashMap<String, String> params, HashMap<String, File> files, OkHttpResponseHandler handler) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.addFormDataPart(entry.getKey(), entry.getValue());
        }
        // files must not be null; each part sends the file under its map key, using the file's own
        // name as the filename.
        for (Map.Entry<String, File> entry : files.entrySet()) {
            File file = entry.getValue();
            builder.addFormDataPart(entry.getKey(), file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
        }
        enqueue(url, builder.build(), handler);
    }

    private static void enqueue(String url, RequestBody body, OkHttpResponseHandler handler) {
        Request request = new Request.Builder().url(toServer(url)).post(body).build();
        client.newCall(request).enqueue(handler);
    }
}
