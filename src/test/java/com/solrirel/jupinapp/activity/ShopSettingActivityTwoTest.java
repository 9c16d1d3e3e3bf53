/*
 * Robolectric tests of the per-brand settings screen, which works on Application.cntBrandID. They
 * cover loading the stored name, description and toggle, saving then reloading, a refused save, a
 * save with no network, and back leading to the brand's page. setUp picks brand 1, and a test may
 * change it before creating the screen.
 */
package com.solrirel.jupinapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.widget.TextView;
import android.widget.EditText;
import android.widget.ToggleButton;

import com.solrirel.haoyilian.R;
import com.solrirel.jupinapp.Application;
import com.solrirel.jupinapp.Backend;
import com.solrirel.jupinapp.Waits;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShopSettingActivityTwoTest {
	@Rule
	public Backend backend = new Backend();

	@Before
	public void setUp() throws Exception {
		Application.cntBrandID = 1;
	}

	@Test
	public void showsTheStoredSettingsAndASaveIsWhatTheNextLoadShows() throws Exception {
		ShopSettingActivityTwo activity = Robolectric.setupActivity(ShopSettingActivityTwo.class);
		final EditText name = (EditText) activity.findViewById(R.id.edt_shop_name);
		EditText desc = (EditText) activity.findViewById(R.id.edt_shop_content);
		ToggleButton toggle = (ToggleButton) activity.findViewById(R.id.shop_setting_toggleButton);
		// The fields fill in only once the load response has been handled.
		Waits.until(() -> name.getText().length() > 0);
		assertEquals("花间集小铺", name.getText().toString());
		assertEquals("春夏新款每日上新", desc.getText().toString());
		assertTrue(toggle.isChecked());
		// The toggle's background shows its state, toggle_checkon while on.
		assertEquals(R.drawable.toggle_checkon, shadowOf(toggle.getBackground()).getCreatedFromResId());

		// The name holds & and %, which must survive the save for the reload to match.
		name.setText("新店名 & 100%");
		desc.setText("新描述");
		toggle.setChecked(false);
		// Unchecking swaps the background at once, before any save.
		assertEquals(R.drawable.toggle_checkoff, shadowOf(toggle.getBackground()).getCreatedFromResId());
		activity.findViewById(R.id.txt_save).performClick();
		// Waits for the success toast, so the server holds the new values before the second screen
		// loads.
		Waits.until(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));

		// A fresh screen for the same brand shows the values came back from the server, not from
		// the first screen's fields.
		ShopSettingActivityTwo again = Robolectric.setupActivity(ShopSettingActivityTwo.class);
		final EditText savedName = (EditText) again.findViewById(R.id.edt_shop_name);
		Waits.until(() -> savedName.getText().length() > 0);
		assertEquals("新店名 & 100%", savedName.getText().toString());
		assertEquals("新描述", ((EditText) again.findViewById(R.id.edt_shop_content)).getText().toString());
		assertTrue(!((ToggleButton) again.findViewById(R.id.shop_setting_toggleButton)).isChecked());
	}

	@Test
	public void aSaveTheServerRefusesToastsAFailure() throws Exception {
		// A brand id whose save the server refuses.
		Application.cntBrandID = 99;
		ShopSettingActivityTwo activity = Robolectric.setupActivity(ShopSettingActivityTwo.class);
		activity.findViewById(R.id.txt_save).performClick();
		Waits.until(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("保存失败", ShadowToast.getTextOfLatestToast());
		// Exactly one toast: the failure alone, with no success toast as well.
		assertEquals(1, ShadowToast.shownToastCount());
	}

	@Test
	public void savingWithNoNetworkToastsAnError() {
		ShopSettingActivityTwo activity = Robolectric.setupActivity(ShopSettingActivityTwo.class);
		ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, NetWorkUtil reports offline; the toast is checked at once, with
		// no wait for a request.
		shadowOf(manager).setActiveNetworkInfo(null);
		activity.findViewById(R.id.txt_save).performClick();
		assertEquals("网络连接错误", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void backButtonAndKeyOpenTheBrandsPageWithItsTitleWhichBackCloses() {
		Application.brand_name = "花间集";
		Intent protocol = null;
		// Runs once for the title-bar button and once for the back key; both must finish this
		// screen and open ProtocolActivity.
		for (boolean key : new boolean[] {false, true}) {
			ShopSettingActivityTwo activity = Robolectric.setupActivity(ShopSettingActivityTwo.class);
			if (key) {
				activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			} else {
				activity.findViewById(R.id.btn_back).performClick();
			}
			assertTrue(activity.isFinishing());
			protocol = shadowOf(activity).getNextStartedActivity();
			assertEquals(ProtocolActivity.class.getName(), protocol.getComponent().getClassName());
			// The page gets the brand id from cntBrandID and a type of 2.
			assertEquals(1, protocol.getIntExtra("id", 0));
			assertEquals(2, protocol.getIntExtra("type", 0));
		}
		// The last intent is reused to start the page, whose title must then be the brand_name set
		// above.
		ProtocolActivity page = Robolectric.buildActivity(ProtocolActivity.class, protocol).setup().get();
		assertEquals("花间集", ((TextView) page.findViewById(R.id.txt_title)).getText().toString());
		page.findViewById(R.id.btn_back).performClick();
		assertTrue(page.isFinishing());
	}
}
