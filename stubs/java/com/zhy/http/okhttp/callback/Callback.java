// Stand-in for zhy okhttputils Callback (not served by Maven Central): working replacement; RequestCall
// calls parseNetworkResponse on the OkHttp thread and onResponse/onError on the main looper, with id 0.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class Callback<T> {
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
