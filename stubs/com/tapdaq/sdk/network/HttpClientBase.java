/* Stand-in for the Tapdaq SDK's HTTP client base (not served here): the image answer. */
package com.tapdaq.sdk.network;

import android.graphics.Bitmap;

public class HttpClientBase {

    public interface ResponseImageHandler {
        void onSuccess(Bitmap bitmap);

        void onError(Exception exception);
    }
}
