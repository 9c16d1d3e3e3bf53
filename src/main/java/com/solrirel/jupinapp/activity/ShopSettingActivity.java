/*
 * Shows the shops from the shop-manage-home endpoint in a grid of logo and name cells, and opens
 * ShopSettingActivityTwo for the tapped shop. onCreate builds a Volley queue and ImageLoader,
 * wires the grid's click handler, then starts the request. The response fills the shared data
 * list, which both the adapter and the click handler read by position. The tapped brandId reaches
 * the next screen through Application.cntBrandID. The queue is stopped in onDestroy, and the back
 * key goes to the application's double-press exit.
 */
package com.solrirel.jupinapp.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;
import com.solrirel.haoyilian.R;
import com.solrirel.jupinapp.Application;
import com.solrirel.jupinapp.ExitApplication;
import com.solrirel.jupinapp.util.HttpUtil;
import com.solrirel.jupinapp.util.MemoryUtil;
import com.solrirel.jupinapp.widget.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShopSettingActivity extends BaseActivity
{
	private GridView ShopGV;
	/**
	 * Rows of brandName (String), brandlogo (URL String) and brandId (Integer), filled in response
	 * order; a grid position indexes straight into this list.
	 */
	private ArrayList<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
	private Context	context;
	ImageLoader			mImageLoader;
	RequestQueue		mQueue;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_shop);
		context = ShopSettingActivity.this;
		// One queue per activity; the ImageLoader built on it uses MemoryUtil as its image cache
		// and is shared by every grid cell.
		mQueue = Volley.newRequestQueue(context); 
		mImageLoader = new ImageLoader(mQueue, new MemoryUtil());
		setBackBtn();
		// initView must run before the request so that ShopGV exists when the response sets its
		// adapter.
		initView();
		getShopListMsg();
		ExitApplication.getInstance().addActivity(this);
	}
	private void getShopListMsg() {
		startRequestAsyncTask("请稍后...", new Runnable() {
			@Override
			public void run() {
				// The runnable parses result as the response JSON for the URL passed as the last
				// argument.
				debug(result);
				try {
					JSONObject re = new JSONObject(result);
					// An rs of "300" sends the user to LoginActivity; any other code is taken as
					// success, and content must then be an array. A missing key or bad JSON
					// throws, is only printed, and leaves the grid without an adapter.
					if(!re.getString("rs").equals("300")){
						JSONArray content = re.getJSONArray("content");
						for (int i = 0; i < content.length(); i++) {
							JSONObject shopMsg = content.getJSONObject(i);
							HashMap<String, Object>map=new HashMap<String, Object>();
							map.put("brandName", shopMsg.getString("brandName"));
							map.put("brandlogo", shopMsg.getString("brandlogo"));
							// getInt stores brandId as an Integer, which the click handler casts
							// back.
							map.put("brandId",shopMsg.getInt("brandId"));
							data.add(map);
						}
						// The adapter is created only after data is filled; it keeps no list of
						// its own and reads the outer data field.
						ShopMsgAdapter adapter = new ShopMsgAdapter();
						ShopGV.setAdapter(adapter);
					}else {
						toAct(LoginActivity.class);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}, new String[] {HttpUtil.BASE_URL + "api/app/appBrandAction_shopManageHome" + HttpUtil.SplitParams(new String[] {"brandId=" + Application.BRAND_ID
				, "os=" + Application.OS, "ver=" + Application.VER, "token=" + Application.TOKEN, "sessionId=" + Application.sessionId}) });

	}

	/**
	 * Count and items come straight from data, and each item id is its position.
	 */
	public class ShopMsgAdapter extends BaseAdapter {
		private CircleImageView HeadImg;
		private TextView ShopName;

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A new Holder is made on every call but is replaced by the tag when convertView is
			// recycled, so views are looked up only when a cell is first inflated.
			Holder holder = null;
			if (holder == null) {
				holder = new Holder();
				if (convertView == null) {
					LayoutInflater minflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					convertView = minflater.inflate(R.layout.item_setting_shop_brands, null);
					holder.iv_shoplogo = (NetworkImageView) convertView.findViewById(R.id.item_setting_shop_image);
					holder.tv_shopname = (TextView) convertView.findViewById(R.id.item_setting_shop_name);
					
					convertView.setTag(holder);
				} else {
					holder = (Holder) convertView.getTag();
				}
				if (data.get(position).get("brandName").toString() != null) {
					holder.tv_shopname.setText(data.get(position).get("brandName").toString());
				}
				// A recycled cell gets this position's URL, so NetworkImageView loads the right
				// logo through the shared cache.
				holder.iv_shoplogo.setImageUrl(data.get(position).get("brandlogo").toString(),mImageLoader);
				
			}
			return convertView;
		}
	}

	private void initView() {
		ShopGV = (GridView) findViewById(R.id.setting_shop_girdView);
		ShopGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The cast holds because brandId was stored with getInt; ShopSettingActivityTwo
				// reads this static field.
				Application.cntBrandID = (Integer) data.get(position).get("brandId");
				openAct(ShopSettingActivityTwo.class);
			}
		});
	}
	
	@Override
	protected void onDestroy() {
		// Stopping the queue halts pending logo and data requests once the activity is gone.
		mQueue.stop();
		super.onDestroy();
	}

	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to the app's double-press exit. The method returns false for every key and
        // does not call super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	Application.exitBy2Click(this);
        }
        return false;
    }
	
	/**
	 * Per-cell view references, kept in the cell's tag.
	 */
	public static class Holder {
		public NetworkImageView iv_shoplogo;
		public TextView			tv_shopname;
	}
}
