/*
 * Stand-in for the photo picker library's share screen, which no registry serves: shows the
 * "context" text and the "date" image URLs it is given.
 */
package com.king.photo.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.android.bitmapfun.util.ImageCache;
import com.example.android.bitmapfun.util.ImageFetcher;

public class MainActivityphoto extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView text = new TextView(this);
		text.setText(getIntent().getStringExtra("context"));
		layout.addView(text);
		ImageFetcher fetcher = new ImageFetcher(this, 200, 200);
		fetcher.setImageCache(new ImageCache(this, new ImageCache.ImageCacheParams("share")));
		for (String url : getIntent().getStringArrayListExtra("date")) {
			ImageView image = new ImageView(this);
			layout.addView(image, 200, 200);
			fetcher.loadImage(url, image);
		}
		setContentView(layout);
	}
}
