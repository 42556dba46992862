/*
 * Thin static wrappers over the OkHttpUtils builder API that send requests to a fixed server base
 * followed by an action path. Each method builds the URL by appending actions and takes its body
 * or query values from a RequestParams object. It passes the caller's Callback to execute, so the
 * library reports the response or failure there. GET calls send the map as query parameters, the
 * JSON post sends toJson() as the body, and the upload sends a multipart form.
 */
package com.selbelia.machinecat.api;

import com.selbelia.machinecat.base.RequestParams;
import com.selbelia.machinecat.util.LogUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.File;

import okhttp3.MediaType;

public class ApiClient {

    /**
     * post json请求
     *
     * @param actions
     * @param requestParams
     * @param callback
     */
    public static void postJson(String actions,
                                RequestParams requestParams, Callback callback) {
        LogUtils.logDebug("requestClient,请求方式： postJson  请求体为：  ",
                "http://server.example/actions/" + actions);
        // The body is the serialized parameters, labeled application/json; the debug log above
        // records only the URL.
        OkHttpUtils.postString().url("http://server.example/actions/" + actions).content(requestParams.toJson())
                .mediaType(MediaType.parse("application/json")).build().execute(callback);

    }

    /**
     * get 请求 可设置超时 时间
     *
     * @param actions        actions
     * @param requestParams  请求参数
     * @param callback       callback
     * @param connectTimeOut 连接超时时间
     * @param readTimeOut    读取超时时间
     */
    public static void getWithTimeout(String actions,
                                      RequestParams requestParams, Callback callback, long connectTimeOut,
                                      long readTimeOut) {

        LogUtils.logDebug(
                "requestClient 请求方式： get  请求体为：  ",
                "http://server.example/actions/" + actions
                        + "  connectTimeOut: " + connectTimeOut + "  readTimeOut: " + readTimeOut);
        // The timeouts are applied to the built call, after build(), rather than to the builder.
        OkHttpUtils.get().url("http://server.example/actions/" + actions).params(requestParams.getMap()).build().connTimeOut(connectTimeOut).readTimeOut(readTimeOut).execute(callback);
    }

    /**
     * 文件上传
     *
     * @param actions
     * @param file
     * @param requestParams
     * @param callback
     */
    public static void uploadFile(String actions, File file, RequestParams requestParams, Callback callback) {

        // The file goes in the multipart part named "file" with the fixed file name pic.png,
        // whatever the File's own name is; the map entries become extra form fields, and this call
        // writes no debug log.
        OkHttpUtils.post()
                .addFile("file", "pic.png", file)
                .params(requestParams.getMap())
                .url("http://server.example/actions/" + actions)
                .build()
                .execute(callback);
    }

    /**
     * get请求
     *
     * @param actions
     * @param requestParams
     * @param callback
     */
    public static void get(String actions,
                           RequestParams requestParams, Callback callback) {
        LogUtils.logDebug(
                "requestClient 请求方式： get  请求体为：  ",
                "http://server.example/actions/" + actions);
        OkHttpUtils.get().url("http://server.example/actions/" + actions).params(requestParams.getMap()).build(). execute(callback);
    }
}
