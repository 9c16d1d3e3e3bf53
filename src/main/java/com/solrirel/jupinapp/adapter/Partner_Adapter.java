/*
 * Binds a list of string-keyed maps to rows of the item_grade layout, one row per map. getView
 * inflates a row only when no recycled view is passed in and keeps its child views in a ViewHolder
 * stored as the view's tag. On every call it then fills the three text fields and the round head
 * image from the map at that position. The list and context are held by reference, so each bind
 * reads whatever the list holds at that moment.
 */
package com.solrirel.jupinapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.android.bitmapfun.util.ImageCache;
import com.example.android.bitmapfun.util.ImageFetcher;
import com.solrirel.haoyilian.R;
import com.solrirel.jupinapp.util.MyVolley;
import com.solrirel.jupinapp.widget.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;

public class Partner_Adapter extends BaseAdapter {
	/**
	 * Each map must hold the keys saleCounts, grandson, shName and imageUrl with non-null values,
	 * because getView calls toString on each and a missing key throws NullPointerException.
	 */
	private ArrayList<HashMap<String, Object>> list;
	private Context mcontext;

	public Partner_Adapter(ArrayList<HashMap<String, Object>> list,
			Context mcontext) {
		this.list = list;
		this.mcontext = mcontext;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id keeps its meaning only while the list is not
		// reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		final HashMap<String, Object> model = list.get(position);
		// A null convertView means there is no row to reuse, so one is inflated and its children
		// are looked up once; later calls reach them through the tag.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) mcontext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.item_grade, null);
			RelativeLayout relative_grade = (RelativeLayout) convertView
					.findViewById(R.id.relative_grade);
			// Makes the background fully opaque (alpha 255); the layout must give relative_grade a
			// background, or getBackground returns null here.
			relative_grade.getBackground().setAlpha(0xff);
			viewHolder = new ViewHolder();
			viewHolder.grade_head = (CircleImageView) convertView
					.findViewById(R.id.activity_grade_head);
			viewHolder.grade_count_text = (TextView) convertView
					.findViewById(R.id.grade_count_text);
			viewHolder.grade_text = (TextView) convertView
					.findViewById(R.id.grade_text);
			viewHolder.GrandSonText = (TextView) convertView
					.findViewById(R.id.grade_number_text);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Every bound value is rewritten on each call, because a recycled row still shows the
		// previous position's data.
		viewHolder.grade_count_text.setText(model.get("saleCounts").toString());
		viewHolder.GrandSonText.setText(model.get("grandson").toString());
		viewHolder.grade_text.setText(model.get("shName").toString());
		MyVolley.VolleySetImage(mcontext, model.get("imageUrl").toString(),
				viewHolder.grade_head);
		return convertView;
	}

	// 加载头像
	private void loadImage(String imgPath, ImageView img) {
		// Builds a new fetcher with a 480 by 300 target and a cache named menuImage on each call,
		// then starts loading imgPath into img.
		ImageFetcher mImageFetcher = new ImageFetcher(mcontext, 480, 300);
		ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams(
				"menuImage");
		ImageCache mImageCache = new ImageCache(mcontext, cacheParams);
		mImageFetcher.setImageCache(mImageCache);
		mImageFetcher.loadImage(imgPath, img);
	}

	// 定义变量
	public static class ViewHolder {
		CircleImageView grade_head;// 头像
		TextView grade_count_text, // 子佣金
		GrandSonText, // 子人数
		grade_text; // 姓名

	}
}
