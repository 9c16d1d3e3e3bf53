/*
 * Stand-in for the bitmapfun sample's ImageCache, which no registry serves: a named in-memory cache
 * that Volley's ImageLoader fills. Caches of the same name share their bitmaps.
 */
package com.example.android.bitmapfun.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

import java.util.HashMap;
import java.util.Map;

public class ImageCache implements ImageLoader.ImageCache {
	private static final Map<String, LruCache<String, Bitmap>> CACHES = new HashMap<String, LruCache<String, Bitmap>>();
	private final LruCache<String, Bitmap> cache;

	public ImageCache(Context context, ImageCacheParams params) {
		synchronized (CACHES) {
			LruCache<String, Bitmap> named = CACHES.get(params.uniqueName);
			if (named == null) {
				named = new LruCache<String, Bitmap>(64);
				CACHES.put(params.uniqueName, named);
			}
			cache = named;
		}
	}

	@Override
	public Bitmap getBitmap(String url) {
		return cache.get(url);
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap) {
		cache.put(url, bitmap);
	}

	public static class ImageCacheParams {
		public final String uniqueName;

		public ImageCacheParams(String uniqueName) {
			this.uniqueName = uniqueName;
		}
	}
}
