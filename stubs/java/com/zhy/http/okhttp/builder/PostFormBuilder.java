// Stand-in for zhy okhttputils PostFormBuilder (not served by Maven Central): working replacement sending
// multipart/form-data with the params and the file parts, read when build() is called.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostFormBuilder {
    private String url;
    private Map<String, String> params;
    private final List<Object[]> files = new ArrayList<>();

    public PostFormBuilder url(String url) {
        this.url = url;
        return this;
    }

    public PostFormBuilder params(Map<String, String> params) {
        this.params = params;
        return this;
    }

    public PostFormBuilder addFile(String name, String filename, File file) {
        files.add(new Object[]{name, filename, file});
        return this;
    }

    public RequestCall build() {
        // Without any added file this stub still sends multipart/form-data, while okhttputils
        // sends a url-encoded form body in that case.
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                body.addFormDataPart(entry.getKey(), entry.getValue());
            }
        }
        for (Object[] f : files) {
            String filename = (String) f[1];
            String type = URLConnection.getFileNameMap().getContentTypeFor(filename);
            body.addFormDataPart((String) f[0], filename,
                    RequestBody.create(MediaType.parse(type != null ? type : "application/octet-stream"), (File) f[2]));
        }
        return new RequestCall(new Request.Builder().url(url).post(body.build()).build());
    }
}
