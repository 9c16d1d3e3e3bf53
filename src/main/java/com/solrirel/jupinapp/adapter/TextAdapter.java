/*
 * Each row shows one map's content value. Two fields carry the selection across rows: selected
 * holds the chosen position, so getView paints that row black again after scrolling, and lastText
 * holds the view painted black last, so the next tap can turn it grey.
 */
package com.solrirel.jupinapp.adapter;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrirel.haoyilian.R;

import java.util.ArrayList;
import java.util.HashMap;

// 文字列表适配器，点击选择后复制该文字
public class TextAdapter extends BaseAdapter {
	private ArrayList<HashMap<String, Object>> list;
	private Context context;// 上下文

	private TextView lastText = null;
	/**
	 * -1 means nothing has been chosen yet; no position matches it, so every row starts grey.
	 */
	private int selected = -1;// 选中的行

	public TextAdapter(ArrayList<HashMap<String, Object>> list, Context context) {
		this.list = list;
		this.context = context;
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
	public View getView(final int position, View convertView, ViewGroup parent) {

		final ViewHolder mholder;
		if (convertView == null) {

			mholder = new ViewHolder();
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.item_class_room3_text,
					null);
			mholder.textmsg = (TextView) convertView
					.findViewById(R.id.item_classroom3_text);

			mholder.textselect = (TextView) convertView
					.findViewById(R.id.item_classroom3_selet);
			convertView.setTag(mholder);

		} else {
			mholder = (ViewHolder) convertView.getTag();

		}
		mholder.textmsg.setText(list.get(position).get("content").toString());
		// The colour is recomputed on each bind, because a reused row may still be black from
		// another position; 0xff999999 is an opaque grey.
		mholder.textmsg.setTextColor(position == selected ? Color.BLACK : 0xff999999);
		// The listener captures this call's position and holder, so it is replaced on each bind.
		mholder.textselect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Greys the row tapped before and then remembers this one; on the first tap there
				// is nothing to grey.
				if (lastText != null) {
					lastText.setTextColor(0xff999999);
					lastText = mholder.textmsg;
				} else
					lastText = mholder.textmsg;

				mholder.textmsg.setTextColor(Color.BLACK);
				selected = position;
				// setText replaces any earlier clipboard content with this row's text.
				ClipboardManager cmb = (ClipboardManager) context
						.getSystemService(Context.CLIPBOARD_SERVICE);
				cmb.setText(mholder.textmsg.getText().toString());
				System.out.println("已经复制");
			}
		});

		return convertView;
	}

	public static class ViewHolder {
		TextView textmsg, textselect;
	}
}
