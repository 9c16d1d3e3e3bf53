/*
 * Stand-in for the bitmapfun sample's ImageFetcher, which no registry serves: loads a URL into an
 * ImageView at most w x h through Volley, keeping the bitmap in its ImageCache.
 */
package com.example.android.bitmapfun.util;

import android.content.Context;
import android.widget.ImageView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

public class ImageFetcher {
	private static RequestQueue queue;
	private final int width, height;
	private ImageLoader loader;

	public ImageFetcher(Context context, int width, int height) {
		synchronized (ImageFetcher.class) {
			if (queue == null) {
				queue = Volley.newRequestQueue(context.getApplicationContext());
			}
		}
		this.width = width;
		this.height = height;
	}

	public void setImageCache(ImageCache cache) {
		loader = new ImageLoader(queue, cache);
	}

	public void loadImage(String url, ImageView imageView) {
		loader.get(url, ImageLoader.getImageListener(imageView, 0, 0), width, height);
	}
}
