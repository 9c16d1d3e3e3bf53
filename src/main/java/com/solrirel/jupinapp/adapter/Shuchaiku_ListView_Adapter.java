/*
 * Lists shared posts, each row showing the post text, a nested grid of its images and a share
 * button. getView fills the row from the BeanForShuCaiKu at its position and builds a fresh
 * Shucaiku_girdView_adapter over that post's image array. Tapping a grid image opens
 * ViewPagerImageShow with all of the post's image addresses and the tapped index. The share button
 * clears Bimp.tempSelectBitmap, opens MainActivityphoto with the text, the addresses and
 * Application.cntBrandID, and finishes the current activity. Both handlers read the list again at
 * click time.
 */
package com.solrirel.jupinapp.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.solrirel.haoyilian.R;
import com.solrirel.jupinapp.Application;
import com.solrirel.jupinapp.activity.ViewPagerImageShow;
import com.solrirel.jupinapp.model.BeanForShuCaiKu;
import com.king.photo.activity.MainActivityphoto;
import com.king.photo.util.Bimp;

import java.util.ArrayList;

import org.json.JSONException;

public class Shuchaiku_ListView_Adapter extends BaseAdapter {

	private Context context;
	private ArrayList<BeanForShuCaiKu> beanForShuCaiKu;
	ViewHolder viewHolder;

	public Shuchaiku_ListView_Adapter(
			ArrayList<BeanForShuCaiKu> beanForShuCaiKu, Context context) {
		super();
		this.beanForShuCaiKu = beanForShuCaiKu;
		this.context = context;
	}

	@Override
	public int getCount() {

		return beanForShuCaiKu.size();
	}

	@Override
	public Object getItem(int position) {

		// Returns the position rather than the bean.
		return position;
	}

	@Override
	public long getItemId(int position) {

		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (null == convertView) {
			viewHolder = new ViewHolder();
			LayoutInflater layoutInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = layoutInflater.inflate(
					R.layout.activity_shucaiku_listview_item, null);

			viewHolder.tv_title = (TextView) convertView
					.findViewById(R.id.tv_title);

			viewHolder.gv_show_picture = (GridView) convertView
					.findViewById(R.id.gv_show_picture);
			viewHolder.btn_share = (Button) convertView
					.findViewById(R.id.btn_share);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Set on every bind, so a reused row shares the post it now shows.
		viewHolder.btn_share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Empties the static Bimp.tempSelectBitmap list before MainActivityphoto opens.
				Bimp.tempSelectBitmap.clear();
				Intent intent = new Intent(context, MainActivityphoto.class);
				ArrayList<String> imageUrls = new ArrayList<String>();
				// Copies the post's JSONArray of addresses into an ArrayList so it can travel as
				// an Intent extra; an entry whose getString fails is printed and skipped, so the
				// list can be shorter than the array.
				for (int i = 0; i < beanForShuCaiKu.get(position)
						.getShareimg().length(); i++) {
					try {
						imageUrls.add(beanForShuCaiKu.get(position).getShareimg()
								.getString(i));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				// The text goes under the key context and the address list under date, and
				// MainActivityphoto must read the same keys.
				intent.putExtra("context", beanForShuCaiKu
						.get(position).getContent());

				intent.putExtra("date", imageUrls);
				intent.putExtra("id", Application.cntBrandID);
				// context must be an Activity, because it is cast on the next line so this screen
				// can be finished right after the share screen starts.
				context.startActivity(intent);
				((Activity) context).finish();
			}
		});
		viewHolder.tv_title.setText(beanForShuCaiKu.get(position).getContent());
		// A new grid adapter is made on each bind, because a reused row may now show a different
		// post's image array.
		viewHolder.shucaiku_girdView_adapter = new Shucaiku_girdView_adapter(
				beanForShuCaiKu.get(position).getShareimg(), context);
		viewHolder.gv_show_picture
				.setAdapter(viewHolder.shucaiku_girdView_adapter);
		// The grid's click listener is also replaced on each bind; number is the tapped cell's
		// index and is passed on as currentPage.
		viewHolder.gv_show_picture
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent,
							View view, int number, long id) {
						ArrayList<String> imageUrls = new ArrayList<String>();
						Intent intent = new Intent(context,
								ViewPagerImageShow.class);

						for (int i = 0; i < beanForShuCaiKu.get(position)
								.getShareimg().length(); i++) {
							try {
								imageUrls.add(beanForShuCaiKu.get(position)
										.getShareimg().getString(i));
							} catch (JSONException e) {
								e.printStackTrace();
							}

						}
						intent.putExtra("date", imageUrls);
						intent.putExtra("currentPage", number);
						context.startActivity(intent);

					}
				});
		return convertView;

	}

	public class ViewHolder {
		public TextView tv_title;
		public Button btn_share;
		public Shucaiku_girdView_adapter shucaiku_girdView_adapter;
		public GridView gv_show_picture;

	}

}
