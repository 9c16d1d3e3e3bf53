package com.solrirel.jupinapp.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solrirel.haoyilian.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TextAdapterTest {
	@Test
	public void selectCopiesTheRowsTextAndMakesOnlyItBlack() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		ArrayList<HashMap<String, Object>> texts = new ArrayList<HashMap<String, Object>>();
		for (String content : new String[] {"第一段文案", "第二段文案"}) {
			HashMap<String, Object> row = new HashMap<String, Object>();
			row.put("content", content);
			texts.add(row);
		}
		TextAdapter adapter = new TextAdapter(texts, activity);
		View first = adapter.getView(0, null, new FrameLayout(activity));
		View second = adapter.getView(1, null, new FrameLayout(activity));
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);

		first.findViewById(R.id.item_classroom3_selet).performClick();
		assertEquals("第一段文案", clipboard.getText().toString());
		assertEquals(0xFF000000, ((TextView) first.findViewById(R.id.item_classroom3_text)).getCurrentTextColor());

		second.findViewById(R.id.item_classroom3_selet).performClick();
		assertEquals("第二段文案", clipboard.getText().toString());
		assertEquals(0xFF000000, ((TextView) second.findViewById(R.id.item_classroom3_text)).getCurrentTextColor());
		assertEquals(0xff999999, ((TextView) first.findViewById(R.id.item_classroom3_text)).getCurrentTextColor());
	}
}
