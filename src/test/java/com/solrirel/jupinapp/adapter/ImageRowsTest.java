package com.solrirel.jupinapp.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrirel.haoyilian.R;
import com.solrirel.jupinapp.Backend;
import com.solrirel.jupinapp.Waits;
import com.solrirel.jupinapp.model.BrandsDetail_Model;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageRowsTest {
	private static final int LOGO1 = Color.rgb(0xE9, 0x1E, 0x63);

	@Rule
	public Backend backend = new Backend();
	private Activity activity;

	@Before
	public void setUp() throws Exception {
		Waits.newImageQueue();
		activity = Robolectric.setupActivity(Activity.class);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** Draws the row at 300 x 100 px, so its image is drawn as it shows. */
	private static Bitmap draw(View row) {
		row.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
		row.layout(0, 0, 300, 100);
		Bitmap bitmap = Bitmap.createBitmap(300, 100, Bitmap.Config.ARGB_8888);
		row.draw(new Canvas(bitmap));
		return bitmap;
	}

	@Test
	public void partnerRowShowsCountsNameAndARoundAvatar() throws Exception {
		HashMap<String, Object> partner = new HashMap<String, Object>();
		partner.put("saleCounts", 12);
		partner.put("grandson", 3);
		partner.put("shName", "小李");
		partner.put("imageUrl", backend.url() + "img/logo1.png");
		ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
		list.add(partner);
		final View row = new Partner_Adapter(list, activity).getView(0, null, new FrameLayout(activity));
		assertEquals("12", text(row, R.id.grade_count_text));
		assertEquals("3", text(row, R.id.grade_number_text));
		assertEquals("小李", text(row, R.id.grade_text));
		Waits.until(() -> ((ImageView) row.findViewById(R.id.activity_grade_head)).getDrawable() != null);

		View head = row.findViewById(R.id.activity_grade_head);
		Bitmap drawn = draw(row);
		int left = head.getLeft(), top = head.getTop(), size = head.getWidth();
		assertEquals(LOGO1, drawn.getPixel(left + size / 2, top + size / 2));
		assertEquals(Color.WHITE, drawn.getPixel(left + 1, top + 1)); // outside the circle: the row's background
	}

	@Test
	public void brandRowShowsTheNameAndLogo() throws Exception {
		ArrayList<BrandsDetail_Model> brands = new ArrayList<BrandsDetail_Model>();
		brands.add(new BrandsDetail_Model("花间集", backend.url() + "img/logo1.png"));
		final View row = new Shop_setting_Adapter(activity, brands).getView(0, null, new FrameLayout(activity));
		assertEquals("花间集", text(row, R.id.item_setting_shop_name));
		Waits.until(() -> ((ImageView) row.findViewById(R.id.item_setting_shop_image)).getDrawable() != null);
		View logo = row.findViewById(R.id.item_setting_shop_image);
		Bitmap drawn = draw(row);
		assertEquals(LOGO1, drawn.getPixel(logo.getLeft() + logo.getWidth() / 2, logo.getTop() + logo.getHeight() / 2));
	}

	@Test
	public void imageGridsShareOneRequestQueue() {
		assertSame(new Shucaiku_girdView_adapter(new JSONArray(), activity).mQueue, new Shucaiku_girdView_adapter(new JSONArray(), activity).mQueue);
	}
}
