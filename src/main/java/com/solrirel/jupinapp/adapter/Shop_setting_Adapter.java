/*
 * Shows one row per BrandsDetail_Model, with the brand name and a round logo taken from a network
 * address. getView reuses the row passed in when there is one and reads its views from the
 * ViewHolder tag; otherwise it inflates item_setting_shop_brands and tags the new row. Each bind
 * sets the name and passes the logo address to loadImage, which sets up an image fetcher with a
 * cache and loads the logo into the view.
 */
package com.solrirel.jupinapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.android.bitmapfun.util.ImageCache;
import com.example.android.bitmapfun.util.ImageFetcher;
import com.solrirel.haoyilian.R;
import com.solrirel.jupinapp.model.BrandsDetail_Model;
import com.solrirel.jupinapp.widget.CircleImageView;

import java.util.ArrayList;

public class Shop_setting_Adapter extends BaseAdapter {
	private Context mcontext; // 上下文
	private ArrayList<BrandsDetail_Model> list; // 数据

	public Shop_setting_Adapter(Context mcontext,
			ArrayList<BrandsDetail_Model> list) {
		this.mcontext = mcontext;
		this.list = list;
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A holder is created on every call, but it is only used when the row is new; for a reused
		// row the tag replaces it.
		ViewHolder view = new ViewHolder();
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) mcontext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.item_setting_shop_brands,
					null);
			view.brand_Name = (TextView) convertView
					.findViewById(R.id.item_setting_shop_name);
			view.brandHead = (CircleImageView) convertView
					.findViewById(R.id.item_setting_shop_image);
			convertView.setTag(view);
		} else {
			view = (ViewHolder) convertView.getTag();
		}
		// The name and the logo are both reset on each bind, so a recycled row never keeps the
		// previous brand.
		view.brand_Name.setText(list.get(position).getBrandName());
		loadImage(list.get(position).getLogo(), view.brandHead);
		return convertView;
	}

	private static class ViewHolder {
		TextView brand_Name;
		CircleImageView brandHead;
	}

	// 把网络图片地址转变为图片
	private void loadImage(String imgPath, ImageView img) {
		// The fetcher targets 300 by 300, and both fetcher and cache are rebuilt on every call
		// under the cache name menuImage.
		ImageFetcher mImageFetcher = new ImageFetcher(mcontext, 300, 300);
		ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams(
				"menuImage");
		ImageCache mImageCache = new ImageCache(mcontext, cacheParams);
		mImageFetcher.setImageCache(mImageCache);
		mImageFetcher.loadImage(imgPath, img);
	}
}
