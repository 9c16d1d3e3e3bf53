/*
 * Bitmap cache for Volley's ImageLoader, keyed by the loader's request key, with
 * least-recently-used eviction.
 */
package com.solrirel.jupinapp.util;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * Volley's image cache, kept in memory up to an eighth of the heap.
 */
public class MemoryUtil implements ImageLoader.ImageCache {
	/**
	 * Capacity is in bytes because sizeOf returns each bitmap's byte count; on a 256 MB heap the
	 * limit is 32 MB.
	 */
	private LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
		@Override
		protected int sizeOf(String key, Bitmap bitmap) {
			return bitmap.getByteCount();
		}
	};

	@Override
	public Bitmap getBitmap(String url) {
		return cache.get(url);
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap) {
		cache.put(url, bitmap);
	}
}
