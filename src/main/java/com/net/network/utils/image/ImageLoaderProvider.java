/*
 * Loads a network image into an ImageView through one shared OkHttpClient. The placeholder shows
 * at once, the download and decode run on OkHttp's background thread, and the result is posted to
 * the main looper, the only thread allowed to touch views. An unparsable URL, a failed request, a
 * non-success status or bytes that cannot be decoded all end with the error image.
 */
package com.net.network.utils.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 网络图片加载：先显示占位图，后台下载解码后在主线程设置，失败或地址无效时显示错误图。
 */
public class ImageLoaderProvider {
    /**
     * Created eagerly as a singleton, so every caller shares one client and its connection pool.
     */
    private static final ImageLoaderProvider INSTANCE = new ImageLoaderProvider();
    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ImageLoaderProvider() {
    }

    public static ImageLoaderProvider getInstance() {
        return INSTANCE;
    }

    public void loadImage(Context context, final ImageView imageView, String url, int placeholderRes, final int errorRes) {
        imageView.setImageResource(placeholderRes);
        // HttpUrl.parse returns null for anything that is not a well-formed http or https URL,
        // such as a bare file path, so that case never reaches the network.
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        if (httpUrl == null) {
            imageView.setImageResource(errorRes);
            return;
        }
        client.newCall(new Request.Builder().url(httpUrl).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network failures such as no connection or a timeout take the same path as an
                // image that cannot be decoded.
                show(null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                Bitmap bitmap = null;
                if (response.isSuccessful()) {
                    // decodeStream returns null when the body is not a decodable image, which also
                    // leads to the error image.
                    bitmap = BitmapFactory.decodeStream(response.body().byteStream());
                }
                // Closing returns the connection to the pool; it comes after decoding because
                // closing first would cut off the stream.
                response.close();
                show(bitmap);
            }

            private void show(final Bitmap bitmap) {
                // OkHttp calls back on a worker thread, so the ImageView is changed only from a
                // Runnable on the main handler.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (bitmap != null) imageView.setImageBitmap(bitmap);
                        else imageView.setImageResource(errorRes);
                    }
                });
            }
        });
    }
}
