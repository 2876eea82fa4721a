// Stand-in for OkGo's request builder (com.lzy.okgo.request.base): url, headers, form parameters
// or a JSON body, a tag for cancelTag, and execute, which runs the call on okhttp and hands the
// answer to the callback on the main thread.
package com.lzy.okgo.request.base;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.utils.OkLogger;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.RequestBody;

/**
 * Execute runs only asynchronously with a callback; OkGo's Request also has a blocking execute()
 * that returns the okhttp Response, and reports upload progress for bodies.
 */
public abstract class Request<T, R extends Request> {

    protected final String url;
    protected final Map<String, String> params = new LinkedHashMap<>();
    private final Headers.Builder headers = new Headers.Builder();
    private Object tag;

    /**
     * No common params or headers are copied from OkGo here, unlike OkGo's constructor.
     */
    protected Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R headers(String key, String value) {
        headers.set(key, value);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(Map<String, String> params) {
        if (params != null) this.params.putAll(params);
        return (R) this;
    }

    /** The request body, or null for a request without one. */
    protected abstract RequestBody body();

    public void execute(final Callback<T> callback) {
        callback.onStart(this);
        okhttp3.Request request;
        RequestBody body = body();
        try {
            request = new okhttp3.Request.Builder().url(url).headers(headers.build()).tag(tag)
                    .method(body == null ? "GET" : "POST", body).build();
        } catch (IllegalArgumentException e) {
            deliver(null, callback, null, e);
            return;
        }
        // Only the global retry count applies; OkGo's Request can also set one per request.
        enqueue(OkGo.getInstance().getOkHttpClient().newCall(request), callback, OkGo.getInstance().getRetryCount());
    }

    private void enqueue(final Call call, final Callback<T> callback, final int retriesLeft) {
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                if (retriesLeft > 0 && !c.isCanceled()) {
                    enqueue(c.clone(), callback, retriesLeft - 1);
                } else {
                    deliver(c, callback, null, e);
                }
            }

            @Override
            public void onResponse(Call c, okhttp3.Response response) {
                try {
                    if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                    deliver(c, callback, callback.convertResponse(response), null);
                } catch (Throwable e) {
                    deliver(c, callback, null, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    private void deliver(final Call call, final Callback<T> callback, final T body, final Throwable error) {
        if (error != null) OkLogger.printStackTrace(error);
        OkGo.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                if (call != null && call.isCanceled()) return;
                if (error == null) {
                    callback.onSuccess(new Response<>(body, null));
                } else {
                    callback.onError(new Response<T>(null, error));
                }
                callback.onFinish();
            }
        });
    }
}
