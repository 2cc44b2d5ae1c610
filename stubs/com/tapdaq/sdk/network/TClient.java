/*
 * Stand-in for the Tapdaq SDK's HTTP client (not served here): fetches an image in the background
 * and answers on the main thread, scaled when a width and height are given.
 */
package com.tapdaq.sdk.network;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class TClient extends HttpClientBase {

    public void executeImageGET(Context context, String url, int width, int height, ResponseImageHandler handler) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try (InputStream in = new URL(url).openStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap == null) throw new IOException("Not an image: " + url);
                Bitmap result = width > 0 && height > 0 ? Bitmap.createScaledBitmap(bitmap, width, height, true) : bitmap;
                main.post(() -> handler.onSuccess(result));
            } catch (IOException e) {
                main.post(() -> handler.onError(e));
            }
        }).start();
    }
}
