package com.pelvira.fitdisplay2.util.bitmap;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

// memory cache of the images Volley's ImageLoader fetched, an eighth of the app's memory at most
public class JSBitmapCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {

    public JSBitmapCache() {
        super((int) (Runtime.getRuntime().maxMemory() / 1024 / 8));
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        return value.getByteCount() / 1024;
    }

    @Override
    public Bitmap getBitmap(String url) {
        return get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        put(url, bitmap);
    }
}
