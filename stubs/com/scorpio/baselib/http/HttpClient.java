// Stand-in for the maker's HTTP library (com.scorpio.baselib): builds a GET or form POST and runs it through
// OkHttp; the callback reads the reply off the main thread and gets its result on the main thread.
package com.scorpio.baselib.http;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.scorpio.baselib.http.callback.Callback;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class HttpClient {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** A GET with query parameters. */
    public RequestBuilder get() {
        return new RequestBuilder(false);
    }

    /** A GET with query parameters. */
    public RequestBuilder paramsBuilder() {
        return new RequestBuilder(false);
    }

    /** A form POST. */
    public RequestBuilder postForm() {
        return new RequestBuilder(true);
    }

    /** A form POST. */
    public RequestBuilder builder() {
        return new RequestBuilder(true);
    }

    public static class RequestBuilder {
        private final boolean post;
        private final Map<String, String> params = new LinkedHashMap<>();
        private String url;
        private Object tag;

        RequestBuilder(boolean post) {
            this.post = post;
        }

        public RequestBuilder url(String url) {
            this.url = url;
            return this;
        }

        /** A null value is left out of the request. */
        public RequestBuilder param(String name, String value) {
            if (value != null) {
                params.put(name, value);
            }
            return this;
        }

        public RequestBuilder addParam(String name, String value) {
            return param(name, value);
        }

        public RequestBuilder addParam(String name, int value) {
            return param(name, String.valueOf(value));
        }

        public RequestBuilder boolParam(String name, boolean value) {
            return param(name, String.valueOf(value));
        }

        public RequestBuilder intParam(String name, int value) {
            return param(name, String.valueOf(value));
        }

        public RequestBuilder attach(Activity activity) {
            tag = activity;
            return this;
        }

        public RequestBuilder tag(Object tag) {
            this.tag = tag;
            return this;
        }

        public RequestCall build() {
            Request.Builder request = new Request.Builder().tag(tag);
            if (post) {
                FormBody.Builder form = new FormBody.Builder();
                params.forEach(form::add);
                request.url(url).post(form.build());
            } else {
                HttpUrl.Builder query = HttpUrl.get(url).newBuilder();
                params.forEach(query::addQueryParameter);
                request.url(query.build());
            }
            return new RequestCall(request.build());
        }
    }

    public static class RequestCall {
        private final Request request;

        RequestCall(Request request) {
            this.request = request;
        }

        public <T> void execute(Callback<T> callback) {
            CLIENT.newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    MAIN.post(() -> callback.onError(call, e, 0));
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try (ResponseBody body = response.body()) {
                        Object result = callback.parseNetworkResponse(body == null ? "" : body.string());
                        MAIN.post(() -> callback.onResponse(result));
                    } catch (Exception e) {
                        MAIN.post(() -> callback.onError(call, e, response.code()));
                    }
                }
            });
        }
    }
}
