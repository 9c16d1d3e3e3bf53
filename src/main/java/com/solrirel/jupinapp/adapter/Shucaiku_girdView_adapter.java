/*
 * Feeds a grid with one image per entry of a JSONArray of image addresses. getView inflates
 * activity_shucaiku_girdview_item when no row is given, keeps its ImageView in a ViewHolder tag,
 * and loads the address at that position through MyVolley. When a row is reused, the bitmap it
 * still shows is recycled before the new address is loaded.
 */
package com.solrirel.jupinapp.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.android.volley.RequestQueue;
import com.solrirel.haoyilian.R;
import com.solrirel.jupinapp.util.MyVolley;

import org.json.JSONArray;
import org.json.JSONException;

public class Shucaiku_girdView_adapter extends BaseAdapter {
	/**
	 * Holds the holder of the row bound last; getView overwrites it on each call.
	 */
	ViewHolder viewHolder;
	private JSONArray imageUrls;
	private Context context;
	RequestQueue mQueue;

	public Shucaiku_girdView_adapter(JSONArray imageUrls, Context context) {
		this.imageUrls = imageUrls;
		this.context = context;
		// The images' shared queue, so that no grid starts one of its own.
		mQueue = MyVolley.getQueue(context);
	}

	@Override
	public int getCount() {
		return imageUrls.length();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the address, so a caller gets an index into
		// imageUrls.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			viewHolder = new ViewHolder();
			LayoutInflater layoutInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = layoutInflater.inflate(
					R.layout.activity_shucaiku_girdview_item, null);
			viewHolder.iv_picture = (ImageView) convertView
					.findViewById(R.id.iv_picture);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
			// Only a BitmapDrawable carries a Bitmap to recycle; any other drawable, or none,
			// skips this step.
			if (viewHolder.iv_picture.getDrawable() instanceof BitmapDrawable) {
				Bitmap bitmap = ((BitmapDrawable) viewHolder.iv_picture
						.getDrawable()).getBitmap();
				bitmap.recycle(); 
			}
		}
		try {
			// getString throws JSONException when the index holds no usable value; the exception
			// is printed, and the row is returned without a new image.
			if (imageUrls.getString(position) != null)
				MyVolley.VolleySetImage(context,
						imageUrls.getString(position), viewHolder.iv_picture);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return convertView;
	}

	public class ViewHolder {

		public ImageView iv_picture;
	}
}
