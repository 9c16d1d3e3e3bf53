/*
 * Lazily builds one Volley RequestQueue and the ImageLoader over it, both static. VolleySetImage
 * calls getQueue first so imageLoader exists before use. stopVolley cancels whatever is queued.
 */
package com.solrirel.jupinapp.util;

import android.content.Context;
import android.widget.ImageView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * The one request queue for images, shared by all screens.
 */
public class MyVolley {
	private static RequestQueue queue;
	private static ImageLoader imageLoader;

	public static RequestQueue getQueue(Context context) {
		if (queue == null) {
			// Built on the application context, so the queue does not hold on to the screen that
			// first asked for it.
			queue = Volley.newRequestQueue(context.getApplicationContext());
			// The loader is made only together with a new queue, so the two stay paired; setting
			// queue to null makes the next call rebuild both.
			imageLoader = new ImageLoader(queue, new MemoryUtil());
		}
		return queue;
	}

	public static void VolleySetImage(Context context, String url, ImageView imageView) {
		getQueue(context);
		// Default and error images are 0, meaning none, so the view keeps what it shows until a
		// bitmap arrives.
		imageLoader.get(url, ImageLoader.getImageListener(imageView, 0, 0));
	}

	/**
	 * Cancels every image request still pending.
	 */
	public static void stopVolley() {
		if (queue != null) {
			queue.cancelAll(new RequestQueue.RequestFilter() {
				@Override
				public boolean apply(Request<?> request) {
					return true;
				}
			});
		}
	}
}
